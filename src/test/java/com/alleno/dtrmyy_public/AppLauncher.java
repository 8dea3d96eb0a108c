/*
 * Drives the app instead of checking it, through a polling loop. Each pass builds any newly
 * started activity, runs the main looper, takes the next started intent, and sleeps briefly. An
 * activity is printed and saved only when a newer one replaces it, or when the loop ends. The loop
 * stops once no start is pending and REST_MILLIS have passed since the last activity was built.
 */
package com.alleno.dtrmyy_public;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start command (see README): the stand-in server, then the launcher activity through
 * the launcher intent, with the main looper and its timers running; each activity that comes to
 * the front is printed with its visible texts, and saved as target/launcher/<n>-<Activity>.png,
 * until the app rests. Not a test: Surefire runs it only when named with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * How long, in milliseconds, the app must go without starting an activity before it counts as
     * at rest.
     */
    private static final long REST_MILLIS = 3000;

    @Test
    public void launch() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // The user allowed what the app asks for when it was installed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The same intent a home screen would send, so the first screen is the one the manifest
        // marks as launcher.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int shown = 0;
        Activity front = null;
        long lastChange = System.currentTimeMillis();
        // The loop keeps going while a start is pending, or while less than 3000 ms have passed
        // since the last activity was built. Example: after a splash screen at t=0 and a main
        // screen at t=800, the loop ends near t=3800 if nothing else starts.
        while (next != null || System.currentTimeMillis() - lastChange < REST_MILLIS) {
            if (next != null) {
                // The outgoing activity is saved just before it is replaced, so its picture shows
                // the state in which it started the next one.
                if (front != null) {
                    show(++shown, front);
                }
                // The class is looked up by name from the intent's component. setup() runs create,
                // start, resume and makes the window visible, so it can be drawn.
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                lastChange = System.currentTimeMillis();
            }
            // Runs the posted main-thread work, such as handlers, replies and expired timers,
            // which may start the next activity.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            // Real time passes for background threads and timers between passes, and the
            // REST_MILLIS clock moves forward.
            Thread.sleep(50);
        }
        show(++shown, front);
        System.out.println("The app rests.");
    }

    private static void show(int index, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + TestSupport.visibleTexts(root));
        // The latest dialog may come from an earlier screen, so it is printed only while it is
        // still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + TestSupport.visibleTexts(dialog.getWindow().getDecorView()));
        }
        File dir = new File("target/launcher");
        dir.mkdirs();
        // Both dimensions are at least 1 because createBitmap rejects zero sizes, for example a
        // window that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file name is the running index and the simple class name, for example
        // 2-MainActivity.png. The try block closes the stream even if compress fails.
        try (OutputStream out = new FileOutputStream(new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
