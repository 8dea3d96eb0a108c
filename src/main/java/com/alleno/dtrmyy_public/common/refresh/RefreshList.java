/*
 * Contract for a refreshable list: start a request that reports server items of type S to a
 * subscriber, convert them into display items of type T, and supply the adapter and an item
 * decoration.
 */
package com.alleno.dtrmyy_public.common.refresh;

import android.support.v7.widget.RecyclerView;

import com.alleno.dtrmyy_public.list.adapter.BaseAdapter;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.txutils.network.model.HttpResultNew;

import java.util.List;

public interface RefreshList<T, S> {

    void loadData(BaseSubscriber<HttpResultNew<List<S>>> subscriber);

    List<T> convertData(List<S> data);

    BaseAdapter<T> getAdapter();

    /**
     * May return null, in which case no decoration is added.
     */
    RecyclerView.ItemDecoration getItemDecoration();

}
