/*
 * Plain AppCompat base activity. onCreate sets the layout from getLayoutId, registers the page
 * with ActivityManager, then runs initViews and initData; onDestroy unregisters it.
 */
package com.alleno.txutils.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alleno.txutils.activity.contract.BasicPage;
import com.alleno.txutils.util.ActivityManager;

/**
 * desc ：FragmentActivity抽象类
 **/
public abstract class NormalAcitivity extends AppCompatActivity implements BasicPage {

    protected String getActivityName() {
        String activityName = toString();
        // Takes the text between the last dot and the '@' of the default toString; for example,
        // com.a.MainActivity@3c4d gives MainActivity.
        activityName = activityName.substring(activityName.lastIndexOf(".") + 1, activityName.indexOf("@"));
        return activityName;
    }

    protected void registerActivity() {
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        registerActivity();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }
}
