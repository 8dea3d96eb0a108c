/*
 * Builds the activity root: a full-size FrameLayout holding the inflated content with the toolbar
 * on top of it. The constructor order matters. The root must exist before content is added, and
 * the toolbar is inflated last so the frame draws it above the content. The top margin of the
 * content comes from the theme, so the content sits below the toolbar unless the theme makes the
 * action bar overlay it.
 */
package com.alleno.txutils.activity.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alleno.txutils.R;
import com.alleno.txutils.log.Logger;

public class ToolBarLayout {
    private Context context;
    private LayoutInflater inflater;
    private FrameLayout rootLayout;
    private View contentView;
    private Toolbar toolbar;

    /**
     * Read by index in inflateContent: index 0 is the overlay flag and index 1 is the action bar
     * height.
     */
    private static int[] themeAttrs = {R.attr.windowActionBarOverlay,
            R.attr.actionBarSize};

    public ToolBarLayout(Context context, int contentResId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        createRoot();
        inflateContent(contentResId);
        findToolbar();
    }

    // content布局设置
    private void inflateContent(int contentResId) {
        contentView = inflater.inflate(contentResId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TypedArray ta = context.getTheme().obtainStyledAttributes(themeAttrs);
        // 获取主题中 ActionBar 是否覆盖内容
        boolean overlay = ta.getBoolean(0, false);
        // 获取 action bar 高度
        int size = (int) ta.getDimension(
                1,
                (int) context.getResources().getDimension(
                        R.dimen.abc_action_bar_default_height_material));
        // 以便content不会被toolbar覆盖
        ta.recycle();
        // Example: with overlay off and a 56dp bar, the content starts 56dp down; with overlay on,
        // it starts at the top, under the toolbar.
        params.topMargin = overlay ? 0 : size;
        rootLayout.addView(contentView, params);
    }

    private void createRoot() {
        rootLayout = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Lets the root pad itself for system bars such as the status bar.
        rootLayout.setFitsSystemWindows(true);
        rootLayout.setLayoutParams(params);
    }

    // toolbar设置
    private void findToolbar() {
        // Inflating with a root attaches the toolbar and returns the root, so the toolbar is then
        // looked up inside that root.
        View bar = inflater.inflate(R.layout.gofast_toolbar, rootLayout);
        toolbar = (Toolbar) bar.findViewById(R.id.gofast_tool_bar);
        if (toolbar == null) {
            Logger.log("mToolBar == null");
        }
    }

    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
