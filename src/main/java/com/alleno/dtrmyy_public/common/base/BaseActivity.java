/*
 * Base activity that tracks network calls, an optional EventBus registration and one Rx
 * subscription, and releases all of them in onDestroy. The requests list is created in onPreCreate
 * before the superclass step runs. Registration happens in initAll, and only if enableEventBus was
 * called before then.
 */
package com.alleno.dtrmyy_public.common.base;

import android.os.Bundle;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import com.alleno.txutils.network.ApiCall;

import rx.Subscription;

public abstract class BaseActivity extends BaseTxActivity {
    private boolean eventBusEnabled = false;
    protected ApiCall request;
    protected ArrayList<ApiCall> requests;
    protected Subscription subscription;

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        requests = new ArrayList<>();
        super.onPreCreate(savedInstanceState);
        afterPreCreate();
    }

    private void afterPreCreate() {
    }

    @Override
    protected void initAll() {
        // A call to enableEventBus after initAll has run does not register the activity.
        if (eventBusEnabled) {
            EventBus.getDefault().register(this);
        }
        super.initAll();
    }

    public void enableEventBus() {
        eventBusEnabled = true;
    }

    @Override
    public boolean hasTitleBar() {
        //关闭所有Activity的标题栏
        return false;
    }

    @Override
    protected void onDestroy() {
        // Every tracked call is cancelled and the list emptied, so cancelled calls are not kept.
        if (requests != null && requests.size() > 0) {
            for (ApiCall apiCall : requests) {
                apiCall.cancel();
            }
            requests.clear();
        }
        if (request != null) {
            request.cancel();
        }
        // Tests the actual registration rather than the flag, so unregistering also covers
        // registration made elsewhere.
        if (EventBus.getDefault().isRegistered(this)) {
            //退出解绑
            EventBus.getDefault().unregister(this);
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
