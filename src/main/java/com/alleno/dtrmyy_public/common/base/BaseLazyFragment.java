/*
 * Fragment base that defers loadData until the views are set up and the fragment is visible to the
 * user, and then runs it at most once per instance. onActivityCreated sets ready and
 * setUserVisibleHint sets userVisible. Whichever of the two comes last triggers the load through
 * loadIfReady.
 */
package com.alleno.dtrmyy_public.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.common.refresh.PageView;
import com.alleno.txutils.network.ApiCall;

/**
 * Description : 懒加载Fragment版本
 */

public abstract class BaseLazyFragment extends Fragment implements PageView {
    protected ApiCall request;
    protected View rootView;

    private boolean ready; // 初始化完毕
    /**
     * Nothing sets this back to true, so a second load needs the subclass to call loadData itself.
     */
    private boolean needsLoad = true; // 需要加载数据，如果不需要，则为false
    protected boolean userVisible; // fragment可见

    public void onArgumentsReady(Bundle args) {
    }

    protected void onHidden() {
    }

    protected void onVisible() {
        loadIfReady();
    }

    protected void loadIfReady() {
        if (ready && userVisible && needsLoad) {
            loadData();
            // Cleared only after loadData returns, so a throwing loadData leaves the load pending.
            needsLoad = false;
        }
    }

    @Override
    public View getView() {
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onArgumentsReady(getArguments());
        initViews();
        ready = true;
        loadIfReady();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            // A layout id of 0 gives no view, yet binding below still runs with a null root.
            rootView = null;
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }



    @Override
    public void onDestroyView() {
        if (request != null) {
            request.cancel();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the hint back from the superclass rather than using the argument.
        if (getUserVisibleHint()) {
            userVisible = true;
            // A subclass overriding onVisible without calling super stops lazy loading.
            onVisible();
        } else {
            userVisible = false;
            onHidden();
        }

    }
}
