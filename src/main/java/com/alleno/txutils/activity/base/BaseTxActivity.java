/*
 * Base activity without a title bar that drives a fixed creation order and releases per-page
 * resources. Subclasses can hook in before and after super.onCreate. After that the page is
 * registered, its layout set, ButterKnife bound, and initViews and initData run. On destroy, the
 * collected Rx subscriptions are cancelled and the page is unregistered; pause and resume are
 * reported to PageTracker.
 */
package com.alleno.txutils.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alleno.txutils.activity.contract.TitlePage;
import com.alleno.txutils.util.ActivityManager;
import com.alleno.txutils.util.tracker.PageTracker;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * desc ： 不带标题的Activity基类
 **/
public abstract class BaseTxActivity extends AppCompatActivity implements TitlePage {


    /**
     * Subscriptions that subclasses add here are unsubscribed in onDestroy if still active.
     */
    protected List<Subscription> subscriptions = new ArrayList<Subscription>();

    protected void initBeforeCreate(Bundle savedInstanceState) {

    }

    protected void initAfterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        initAfterCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // A layout id of 0 skips setContentView, and ButterKnife.bind then runs against whatever
        // content is already present.
        if (getContentLayout() != 0) {
            setContentView(getContentLayout());
        }
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Subscription s : subscriptions) {
            if (!s.isUnsubscribed()) {
                s.unsubscribe();
            }
        }
        ButterKnife.unbind(this);
        ActivityManager.getInstance().removeActivity(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        PageTracker.getInstance().onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        PageTracker.getInstance().onPageResume(this);
    }
}
