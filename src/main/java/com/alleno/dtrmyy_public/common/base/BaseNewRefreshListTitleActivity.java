/*
 * Titled activity base that shows a pull-to-refresh list of T built from server items of type S.
 * initViews sets up the XRecyclerView and the subclass adapter, and loadData starts a refresh
 * whose listener clears header views and calls refreshData. refreshData passes the subclass
 * loadData a ListResultSubscriber. That subscriber replaces items with convertData's result, or
 * adds an error header on empty or failed results, and always ends the refresh in onFinish.
 */
package com.alleno.dtrmyy_public.common.base;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.list.adapter.BaseAdapter;
import com.alleno.dtrmyy_public.common.refresh.RefreshList;
import com.alleno.dtrmyy_public.network.subscriber.ListResultSubscriber;
import com.alleno.txutils.network.exception.TxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNewRefreshListTitleActivity<T, S> extends BaseTitleActivity
        implements BaseAdapter.OnItemClickListener, RefreshList<T, S> {

    @Bind(R.id.xrv)
    protected XRecyclerView xrv;
    @Bind(R.id.fl_base_refresh)
    protected FrameLayout flBaseRefresh;

    /**
     * Holds the subscriber of the latest refresh; each refresh replaces it.
     */
    protected ListResultSubscriber<S> callback;
    /**
     * Set in initViews and used by the refresh callback.
     */
    protected BaseAdapter adapter;
    protected List<T> items = new ArrayList<>();

    protected View createErrorView(String str) {
        // Returns null while xrv is not bound.
        View view = null;

        if (xrv == null) {
            return view;
        }

        view = LayoutInflater.from(this)
                .inflate(R.layout.tx_error_view, (ViewGroup) xrv.getParent(), false);

        // The tx_error_view layout is expected to contain tv_error; the text is shown at 16sp on
        // white.
        TextView tvError = (TextView) view.findViewById(R.id.tv_error);
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvError.setBackgroundColor(Color.WHITE);
        tvError.setText(str);

        return view;
    }

    public void onAdapterCreated(BaseAdapter<T> adapter) {
    }

    public void onAdapterBound(BaseAdapter<T> adapter, XRecyclerView rv) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_refresh;
    }

    @Override
    public void initViews() {
        xrv.setLayoutManager(new LinearLayoutManager(this));
        // A subclass returning null adds no decoration; the method is called twice, so it should
        // return the same object both times.
        if (getItemDecoration() != null) {
            xrv.addItemDecoration(getItemDecoration());
        }

        xrv.setRefreshProgressStyle(7);
        // With loading more off, onLoadMore below is never reached.
        xrv.setLoadingMoreEnabled(false);//暂时无加载功能

        xrv.setArrowImageView(R.drawable.iconfont_downgrey);//设置下拉箭头小图片



        xrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Removes the previous error header before the new request starts.
                xrv.clearHeaderViews();
                refreshData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // Kept in the field that refreshData's callback uses, so initViews must run before any
        // refresh result arrives.
        adapter = getAdapter();
        adapter.setOnItemClickListener(this);
        xrv.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Starts the pull-to-refresh, which calls the onRefresh set in initViews and so leads to
        // refreshData.
        xrv.refresh();
    }

    protected void refreshData() {
        callback = new ListResultSubscriber<S>() {
            @Override
            protected void onDataLoaded(List<S> data) {
                // Both hooks run on every successful load, onAdapterBound before the items change
                // and onAdapterCreated after the adapter is notified.
                onAdapterBound(adapter, xrv);
                items.clear();
                // The whole list is replaced by the converted data; a null from convertData would
                // throw here.
                items.addAll(convertData(data));
                adapter.notifyDataSetChanged();
                onAdapterCreated(adapter);
            }

            @Override
            public void onFinish() {
                // Ends the refresh animation whatever the outcome, unless xrv was already unbound.
                super.onFinish();
                if (xrv != null) {
                    xrv.refreshComplete();
                }
            }

            @Override
            protected void onEmpty() {
                items.clear();

                if (xrv != null) {
                    // The empty case shows the no_data string as a single header.
                    xrv.addSingleHeaderView(createErrorView(getResources().getString(R.string.no_data)));
                }
            }

            @Override
            public void onError(TxException e) {
                items.clear();
                if (xrv != null) {
                    xrv.addSingleHeaderView(createErrorView(e.getMessage()));
                }
            }
        };
        // The subclass starts the request and reports its result to this subscriber.
        loadData(callback);
    }

}
