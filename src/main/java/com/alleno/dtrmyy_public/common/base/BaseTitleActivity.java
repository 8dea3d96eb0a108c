/*
 * Builds activities whose screen is a shared title-bar layout holding each subclass's own layout
 * in its ll_root container. setupRootLayout needs that root layout to be set already; it adds the
 * child layout and then wires the title bar, whose left icon cancels any pending request, hides
 * the keyboard and closes the activity.
 */
package com.alleno.dtrmyy_public.common.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.utils.KeyboardUtils;

/**
 * @description: 带有标题栏的Activity基类
 */

public abstract class BaseTitleActivity extends BaseActivity {
    protected ImageView ivLeft;
    protected TextView tvLeft;
    protected ImageView ivRight;
    protected TextView tvRight;
    protected TextView tvTitle;
    protected LinearLayout rlTitle;
    protected ImageView ivRight2;

    /**
     * Runs after the title views are looked up, so tvTitle is already set when subclasses fill it
     * in.
     */
    protected abstract void setTitle(TextView tvTitle);

    @Override
    public boolean hasTitleBar() {  // 直接返回true
        return true;
    }

    @Override
    protected void setupRootLayout() {
        // The child layout reuses ll_root's width and height params, so it takes the container's
        // size.
        LinearLayout root = (LinearLayout) findViewById(R.id.ll_root);
        // 这样在代码里只需要设置子布局即可，无需重复设置整个布局
        root.addView(View.inflate(this, getLayoutId(), null),
                new LinearLayout.LayoutParams(root.getLayoutParams().width, root.getLayoutParams().height));
        initTitleViews();
    }

    @Override
    public int getRootViewId() {
        return 0;
    }

    private void initTitleViews() {
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlTitle = (LinearLayout) findViewById(R.id.rl_title);
        ivRight2 = (ImageView) findViewById(R.id.iv_right2);
        setTitle(tvTitle);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inherited request is cancelled only when one exists, before the keyboard is
                // hidden and the activity finishes.
                if (BaseTitleActivity.this.request != null) {
                    BaseTitleActivity.this.request.cancel();
                }
                KeyboardUtils.hideKeyboard(BaseTitleActivity.this);
                BaseTitleActivity.this.finish();
            }
        });
    }
}
