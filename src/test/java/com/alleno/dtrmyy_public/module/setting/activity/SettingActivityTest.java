/*
 * Exercises the settings screen: which rows show when signed in or out, which screen each row
 * opens, clearing the cache, and logging out. setUp finishes every activity from earlier tests, so
 * ActivityManager tracks only this test's screens. The logout test depends on that when it expects
 * both of its open screens to finish. opens() clicks a row and returns the class name of the
 * activity that click started.
 */
package com.alleno.dtrmyy_public.module.setting.activity;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.nextStartedActivity;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static com.alleno.dtrmyy_public.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.alleno.dtrmyy_public.AboutActivity;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.module.mdt.HybridStorage;
import com.alleno.dtrmyy_public.module.personal.activity.PersonalInfoActivity;
import com.alleno.dtrmyy_public.module.personal.activity.PrivateActivity;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.util.ActivityManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Without this, screens left over from earlier tests stay on ActivityManager's list.
        ActivityManager.getInstance().finishAll();
        server = server();
    }

    private static String opens(SettingActivity setting, int row) throws Exception {
        click(setting.findViewById(row));
        return nextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreensAndSignedInRowsShowOnlyWhenSignedIn() throws Exception {
        SettingActivity signedOut = start(SettingActivity.class, new Intent());
        assertEquals(View.GONE, signedOut.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, signedOut.findViewById(R.id.ll_device_list).getVisibility());
        // The about row's label is shown even when signed out.
        assertEquals("关于患者服务", ((TextView) signedOut.findViewById(R.id.tv_about_app)).getText().toString());

        signIn("13800138000");
        SettingActivity setting = start(SettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_device_list).getVisibility());
        assertEquals(DeviceListActivity.class.getName(), opens(setting, R.id.ll_device_list));
        assertEquals(PrivateActivity.class.getName(), opens(setting, R.id.ll_private));
        assertEquals(AboutActivity.class.getName(), opens(setting, R.id.ll_about));
        // This about row opens AboutActivity, which shows the app name and the version name "1.0".
        click(setting.findViewById(R.id.ll_setting_about_us));
        AboutActivity about = start(AboutActivity.class, nextStartedActivity());
        assertEquals("患者服务", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void clearingTheCacheEmptiesCookiesWebStorageAndHybridStorage() throws Exception {
        SettingActivity setting = start(SettingActivity.class, new Intent());
        // Seeds the three stores the clear action must empty: a cookie for the stub server's
        // address, a HybridStorage entry, and a file under app_webview's Local Storage next to the
        // files directory.
        CookieManager.getInstance().setCookie("http://localhost:18321/", "sid=1");
        HybridStorage.putString(setting, "token", "abc");
        File stored = new File(setting.getFilesDir().getParent() + "/app_webview/Local Storage/leveldb/000003.log");
        // Both calls must return true, so the directory must not exist yet and the file must be
        // new.
        assertTrue(stored.getParentFile().mkdirs() && stored.createNewFile());

        click(setting.findViewById(R.id.ll_clear_cache));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clearing asks for confirmation first; nothing is cleared until dialog_confirm is
        // clicked.
        assertEquals("清除缓存？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        click(dialog.findViewById(R.id.dialog_confirm));

        // The success toast arrives after the clearing finishes, and only then are the dialog and
        // the three stores checked.
        waitForToast("缓存清除成功");
        assertFalse(dialog.isShowing());
        assertNull(CookieManager.getInstance().getCookie("http://localhost:18321/"));
        assertTrue(HybridStorage.getAll(setting).isEmpty());
        assertFalse(stored.exists());
    }

    /**
     * Records every String posted on the default EventBus. It is registered only during the logout
     * test and unregistered in a finally block, so it can't collect events from other tests.
     */
    public static class LogoutEvents {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    @Test
    public void logoutEndsTheSessionAndOpensHome() throws Exception {
        signIn("13800138000");
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent());
        SettingActivity setting = start(SettingActivity.class, new Intent());
        LogoutEvents listener = new LogoutEvents();
        EventBus.getDefault().register(listener);
        try {
            click(setting.findViewById(R.id.tv_logout));
            // The logout dialog is searched for a touchable TextView reading 退出. If several match,
            // the last one wins; if none match, exit stays null.
            ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            View exit = null;
            for (View row : rows.getTouchables()) {
                if (row instanceof TextView && "退出".equals(((TextView) row).getText().toString())) {
                    exit = row;
                }
            }
            click(exit);

            assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
            assertFalse(SessionManager.isLoggedIn());
            // Logout finishes every tracked screen, including PersonalInfoActivity opened before
            // settings.
            assertTrue(setting.isFinishing() && info.isFinishing());
            // Exactly one event, the string "logout", is posted.
            assertEquals("[logout]", listener.events.toString());
            // The server drops the account's token asynchronously, so the test waits for it.
            waitFor(() -> server.accessTokenOf("13800138000") == null);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
