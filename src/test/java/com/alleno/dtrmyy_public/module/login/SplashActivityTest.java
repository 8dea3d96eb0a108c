/*
 * Tests the splash screen's permission flow. An explanation dialog whose confirm reads "下一步" comes
 * before the runtime request for three permissions. Results are fed straight into
 * onRequestPermissionsResult. If all are granted, MainActivity opens and splash finishes. If one
 * is denied, a "提示" dialog appears whose confirm opens this app's system details page and finishes
 * splash.
 */
package com.alleno.dtrmyy_public.module.login;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Waits for the explanation dialog, taps its confirm, and returns the request the shadow
     * recorded so the test can answer it itself.
     */
    private ShadowActivity.PermissionsRequest askPermissions(SplashActivity splash) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView next = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm);
        assertEquals("下一步", next.getText().toString());
        click(next);
        return shadowOf(splash).getLastRequestedPermission();
    }

    @Test
    public void allPermissionsGrantedOpenHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = askPermissions(splash);
        // The splash screen requests three permissions in one call.
        assertEquals(3, request.requestedPermissions.length);

        // The grant array is matched position by position to requestedPermissions, and the
        // request's own code is passed back.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeniedPermissionOffersTheSettingsPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = askPermissions(splash);

        // Denying just the middle one of the three is enough to take the settings-page path.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.dialog_cancel)).getText().toString());
        click(dialog.findViewById(R.id.dialog_confirm));
        Intent settings = nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent's data is a package: URI naming this app.
        assertEquals("package:com.alleno.dtrmyy_public", settings.getDataString());
        assertTrue(splash.isFinishing());
    }
}
