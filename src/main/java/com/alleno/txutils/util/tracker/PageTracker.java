/*
 * A singleton that passes an activity's resume and pause straight to MobclickAgent. It keeps no
 * state of its own.
 */
package com.alleno.txutils.util.tracker;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports page visits to the analytics SDK.
 */
public class PageTracker {
    private static final PageTracker instance = new PageTracker();

    public static PageTracker getInstance() {
        return instance;
    }

    public void onPageResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public void onPagePause(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
