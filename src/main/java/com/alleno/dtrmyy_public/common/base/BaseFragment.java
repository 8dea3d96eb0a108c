/*
 * Base support fragment that inflates its page layout, binds views with ButterKnife, then runs the
 * PageView steps, and cancels its network call and Rx subscription when the view is destroyed. The
 * order is fixed: onCreateView builds rootView. Then onActivityCreated binds the views, delivers
 * the arguments, and setup runs initViews followed by loadData.
 */
package com.alleno.dtrmyy_public.common.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.common.refresh.PageView;
import com.alleno.dtrmyy_public.utils.StatusBarUtils;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.txutils.network.ApiCall;

import rx.Subscription;

public abstract class BaseFragment extends Fragment implements PageView {
    private static final Handler handler = new Handler();
    protected ApiCall request;
    public Subscription subscription;
    protected View rootView;

    protected <T extends View> T findView(int viewId) {
        // Reads from rootView through getView, so it only finds views after onCreateView has set
        // it; the unchecked cast fails at the caller if T does not match the view.
        return (T) getView().findViewById(viewId);
    }

    public void onArgumentsReady(Bundle args) {
    }

    public void showToast(String str) {
        ToastUtils.show(getActivity(), str);
    }


    public boolean hasTitle() {
        return false;
    }


    protected void setup() {
        initViews();
        loadData();
    }

    @Override
    public View getView() {
        // Returns rootView, which stays null when getLayoutId is 0.
        return rootView;
    }

    protected void initTitle() {
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ButterKnife.bind(this, rootView);
        onArgumentsReady(getArguments());
        setup();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a layout id of 0 nothing is inflated and the fragment returns no view.
        if (getLayoutId() != 0) {//如果子类的 layoutId 存在
            if(hasTitle()) {
                // In this branch the shared title layout is inflated instead of the layout from
                // getLayoutId, and only the title bar gets the status bar padding.
                rootView = inflater.inflate(R.layout.activity_root_title, container, false);
                StatusBarUtils.applyStatusBarPadding(getActivity(), rootView.findViewById(R.id.rl_title));
                initTitle();
            } else {
                rootView = inflater.inflate(getLayoutId(), container, false);
                // The padding goes on whatever view the subclass returns from getRootView.
                StatusBarUtils.applyStatusBarPadding(getActivity(), getRootView());
            }

        }
        return rootView;
    }



    @Override
    public void onDestroyView() {
        if (request != null) {
            request.cancel();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Runs after the request and subscription are stopped, so their callbacks stop before the
        // bound fields are cleared.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
