/*
 * Checks that CrashHandler passes a crash on to the default handler that was in place before init,
 * even when init runs twice. The test installs a recording handler, clears CrashHandler's context
 * field by reflection, calls init twice, and sends a crash through the new default handler. It
 * then expects exactly that one throwable to arrive, and finally restores the original handler.
 */
package com.alleno.dtrmyy_public.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashReachesTheHandlerThatWasThereBefore() throws Exception {
        // An earlier test's SplashActivity may have set the handler up already; start afresh.
        Field context = CrashHandler.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(CrashHandler.getInstance(), null);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                passedOn.add(e);
            }
        });
        try {
            // SplashActivity calls init each time it opens.
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            // A second init on the same instance must not change where crashes are passed on.
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            RuntimeException crash = new RuntimeException("test crash");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // A single-element list means the crash reached the earlier handler once, neither
            // dropped nor repeated.
            assertEquals(Collections.singletonList(crash), passedOn);
        } finally {
            // Restores the default handler so later tests don't run with the recording one.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
