/*
 * Waits for a delay, opens the launch activity of a given package, then stops itself. Each start
 * reads the delay and the package name from the intent extras and posts one delayed task on the
 * service's handler; the delay defaults to 2000 ms.
 */
package com.alleno.dtrmyy_public.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * @description: 延时重新启动指定包的应用，然后结束自身的服务
 */

public class KillSelfService extends Service {

    private String packageName;
    private Handler handler = new Handler();

    /**
     * Static, so each start command overwrites the delay shared by every instance.
     */
    private static long delayMillis = 2000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        delayMillis = intent.getLongExtra("Delayed", 2000);
        packageName = intent.getStringExtra("packageName");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent launchIntent = getPackageManager()
                        .getLaunchIntentForPackage(packageName);
                startActivity(launchIntent);
                // 自己杀死自己
                KillSelfService.this.stopSelf();
            }
        }, delayMillis);

        return START_REDELIVER_INTENT;
    }
}
