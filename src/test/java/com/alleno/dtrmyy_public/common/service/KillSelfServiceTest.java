/*
 * Checks that KillSelfService reads a Delayed extra in milliseconds and a packageName extra. After
 * the delay has passed on the main looper, it launches that package's SplashActivity and stops
 * itself. The looper is advanced by hand, first to one millisecond short of the delay and then by
 * the last millisecond, so the test pins the exact moment.
 */
package com.alleno.dtrmyy_public.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alleno.dtrmyy_public.module.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KillSelfServiceTest {

    @Test
    public void startsThePackageAfterTheDelayAndStops() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        KillSelfService service = Robolectric.buildService(KillSelfService.class,
                new Intent().putExtra("Delayed", 500L).putExtra("packageName", packageName)).create().startCommand(0, 1).get();

        // At 499 of the 500 ms nothing may have happened yet: no launch and no stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(service).getNextStartedActivity());
        assertFalse(shadowOf(service).isStoppedBySelf());

        // This last millisecond reaches the 500 ms delay, so the posted work runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent launch = shadowOf(service).getNextStartedActivity();
        assertEquals(new ComponentName(packageName, SplashActivity.class.getName()), launch.getComponent());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
