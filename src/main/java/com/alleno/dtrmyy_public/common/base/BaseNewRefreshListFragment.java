/*
 * Lazy-loading fragment base for a pull-to-refresh list: binds the XRecyclerView and its frame,
 * keeps the shown items, and leaves loading, conversion, adapter and clicks to subclasses.
 */
package com.alleno.dtrmyy_public.common.base;

import android.widget.FrameLayout;

import butterknife.Bind;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.list.adapter.BaseAdapter;
import com.alleno.dtrmyy_public.common.refresh.RefreshList;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract  class BaseNewRefreshListFragment<T, S> extends BaseLazyFragment implements BaseAdapter.OnItemClickListener, RefreshList<T, S> {
    @Bind(R.id.xrv)
    protected XRecyclerView xrv;
    @Bind(R.id.fl_base_refresh)
    protected FrameLayout flBaseRefresh;

    protected List<T> items = new ArrayList<>();
}
