/*
 * Wraps every layout set by resource id in a frame that also holds a toolbar, then installs that
 * toolbar as the action bar.
 */
package com.alleno.txutils.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * desc ： 带ToolBar的FragmentActivity抽象类
 **/
public abstract class ToolBarActivity extends AppCompatActivity {

    private ToolBarLayout layoutHelper;
    public Toolbar toolbar;

    public void decorateToolbar(Toolbar toolbar) {
        toolbar.setContentInsetsAbsolute(0, 0);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int resId) {
        layoutHelper = new ToolBarLayout(this, resId);
        toolbar = layoutHelper.getToolbar();
        // This calls the View overload, not itself. decorateToolbar runs after it and before
        // setSupportActionBar, so subclasses can add to the toolbar first.
        setContentView(layoutHelper.getRootLayout());
        decorateToolbar(toolbar);
        setSupportActionBar(toolbar);
    }
}
