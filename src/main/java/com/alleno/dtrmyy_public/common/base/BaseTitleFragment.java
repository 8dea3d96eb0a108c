/*
 * Gives fragments a title bar. initTitle finds the title views, inflates the subclass layout into
 * ll_root and lets the subclass set the title. It then registers a connectivity receiver on the
 * host activity, and that receiver passes each change to onNetStateChanged. onDestroyView
 * unregisters the receiver before the base teardown.
 */
package com.alleno.dtrmyy_public.common.base;

import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.txutils.receiver.NetStateReceiver;

/**
 * @description: 带有标题栏的Fragment基类
 */

public abstract class BaseTitleFragment extends BaseFragment {
    protected ImageView ivLeft;
    protected ImageView ivRight;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected LinearLayout rlTitle;
    protected NetStateReceiver netStateReceiver;
    @Override
    public boolean hasTitle() {
        return true;
    }

    protected abstract void setTitle(TextView tvTitle);

    /**
     * Reads through getView, so it is only usable once the fragment's view exists.
     */
    @Override
    public View getRootView() {
        return getView().findViewById(R.id.rl_title);
    }

    /**
     * Empty by default; subclasses override it to react to the status that NetStateReceiver
     * reports.
     */
    protected void onNetStateChanged(int status) {

    }

    @Override
    protected void initTitle() {
        ivLeft = findView(R.id.iv_left);
        ivRight = findView(R.id.iv_right);
        tvTitle = findView(R.id.tv_title);
        tvRight = findView(R.id.tv_right);
        rlTitle = findView(R.id.rl_title);
        LinearLayout root = (LinearLayout) getView().findViewById(R.id.ll_root);
        // 这样在代码里只需要设置子布局即可，无需重复设置整个布局
        root.addView(View.inflate(getActivity(), getLayoutId(), null),
                new LinearLayout.LayoutParams(root.getLayoutParams().width, root.getLayoutParams().height));
        setTitle(tvTitle);
        netStateReceiver = new NetStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registration is skipped when the fragment has no host activity at this point.
        if (getActivity() != null) {
            getActivity().registerReceiver(netStateReceiver, filter);
        }
        netStateReceiver.setOnNetStateListener(new NetStateReceiver.OnNetStateListener() {
            @Override
            public void onNetChange(final int status) {
                BaseTitleFragment.this.onNetStateChanged(status);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Mirrors the registration in initTitle; both the activity and the receiver are
        // null-checked first.
        if (getActivity() != null && netStateReceiver != null) {
            getActivity().unregisterReceiver(netStateReceiver);
        }
        super.onDestroyView();
    }
}
