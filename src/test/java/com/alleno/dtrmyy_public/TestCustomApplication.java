/*
 * Prepares, before CustomApplication.onCreate runs, what the real start-up needs under
 * Robolectric. It writes an Android ID, seeds ARouter's route cache, and resets two static caches
 * through reflection. super.onCreate runs last, so the app's own set-up finds all of this ready.
 */
package com.alleno.dtrmyy_public;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/**
 * The application under Robolectric (which picks a "Test" + application class by name). ARouter
 * finds its route tables by scanning the APK's dex files, and Robolectric has none; so this fills
 * ARouter's own route-table cache, which ARouter.init reads when the app's version has not changed,
 * before the app starts. ARouter.init runs once per JVM and would keep the first test's
 * Application, so its "initialised" flag is cleared here for each test's new Application; likewise
 * FileProvider's cache of the app's directories, which are new for each test.
 */
public class TestCustomApplication extends CustomApplication {

    @Override
    public void onCreate() {
        // A device has an Android ID, which the app sends as its device id; Robolectric's is unset.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The file name, key names and stored values must be the ones ARouter itself reads, or
        // ARouter does not use this cache.
        SharedPreferences cache = getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
        cache.edit()
                .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(
                        "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
                        "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
                        "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
                        "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi")))
                .putString("LAST_VERSION_NAME", "1.0")
                .putInt("LAST_VERSION_CODE", 1)
                .commit();
        try {
            // Uses private field names of the libraries. If they are missing, start-up fails with
            // IllegalStateException instead of running on stale state.
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
            Field pathCache = FileProvider.class.getDeclaredField("sCache");
            pathCache.setAccessible(true);
            ((Map<?, ?>) pathCache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Called last, so the real start-up sees the Android ID, the route cache and the cleared
        // flags.
        super.onCreate();
    }
}
