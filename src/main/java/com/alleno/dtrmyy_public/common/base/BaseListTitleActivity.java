/*
 * Base titled activity for a RecyclerView list: items holds elements of type T, item clicks are
 * left to subclasses, and long clicks are declined.
 */
package com.alleno.dtrmyy_public.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alleno.dtrmyy_public.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListTitleActivity<T, S> extends BaseTitleActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @Bind(R.id.rv)
    protected RecyclerView rv;

    protected List<T> items = new ArrayList<>();

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
