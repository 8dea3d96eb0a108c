/*
 * Base activity with a toolbar that registers itself with ActivityManager on create and removes
 * itself on destroy. onCreate runs a fixed order: register, set the layout through the wrapping
 * setContentView of ToolBarActivity, then call bindTitle, initViews and initData.
 */
package com.alleno.txutils.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.alleno.txutils.activity.contract.BasicPage;
import com.alleno.txutils.util.ActivityManager;

/**
 * desc ：带Actionbar的FragmentActivity抽象类
 **/
public abstract class BaseTitleActivity extends ToolBarActivity implements BasicPage {

    private Context context;
    private TextView titleView;

    protected abstract void bindTitle(TextView titleView);


    protected void setupActivity() {
        registerActivity();
        context = this;
    }

    protected String getActivityName() {
        String activityName = toString();
        // Relies on the default toString form package.Class@hash: com.a.FooActivity@1f2e yields
        // FooActivity, while a string without '@' makes substring throw.
        activityName = activityName.substring(activityName.lastIndexOf(".") + 1, activityName.indexOf("@"));
        return activityName;
    }

    protected void registerActivity() {
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public abstract void initViews();

    @Override
    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        setContentView(getLayoutId());
        bindTitle(titleView);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }
}
