/*
 * Lazy-loading list fragment base holding items of type T, with item clicks and the setup of the
 * view passed to initStickView left to subclasses.
 */
package com.alleno.dtrmyy_public.common.base;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract  class BaseStickListFragment<T, S> extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener {

    protected List<T> items = new ArrayList<>();

    public abstract void initStickView(View stickView);


}
