/*
 * Sets up shared libraries and push registration when the process starts, and ties push delivery
 * to the signed-in user's name. TxManager.init must run first, because getAppContext returns null
 * until it has run.
 */
package com.alleno.dtrmyy_public;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alleno.dtrmyy_public.account.CurrentUser;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.util.SpUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class CustomApplication extends Application {

    public static Context getAppContext() {
        return TxManager.getInstance().getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TxManager.getInstance().init(this);
        ARouter.init(this);
        // The brightness that web pages can change the window's from and go back to.
        SpUtils.put(this, "system_light", Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128));
        MiPushClient.registerPush(this, getString(R.string.mipush_app_id), getString(R.string.mipush_app_key));
    }

    /**
     * Pushes addressed to the signed-in user's name reach this device from now on.
     */
    public void addPushAlias() {
        User user = CurrentUser.getCurrentUser();
        // With no signed-in user nothing happens. That makes removePushAlias effective only while
        // the user is still current, so it has to run before the user is cleared.
        if (user != null) {
            MiPushClient.setAlias(this, user.getUsername(), null);
        }
    }

    public void removePushAlias() {
        User user = CurrentUser.getCurrentUser();
        if (user != null) {
            MiPushClient.unsetAlias(this, user.getUsername(), null);
        }
    }
}
