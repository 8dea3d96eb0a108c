/*
 * Checks the device list screen against the stub server. list() starts a fresh DeviceListActivity
 * and returns its xrv list. The list fills only after the server replies, so tests wait on
 * visibleTexts or answered before reading it.
 */
package com.alleno.dtrmyy_public.module.setting.activity;

import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static com.alleno.dtrmyy_public.TestSupport.visibleTexts;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.account.AccountService;
import com.alleno.stubserver.StubServer;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    private static View list() {
        return start(DeviceListActivity.class, new Intent()).findViewById(R.id.xrv);
    }

    /**
     * Whether list shows the server's answer: its refresh row (adapter position 0) is laid out and
     * gone, and something shows. While it refreshes, the row's 正在刷新... is a visible text too.
     */
    private static boolean answered(View list) {
        // Adapter position 0 is the pull-to-refresh row; it is null until that row has been laid
        // out.
        RecyclerView.ViewHolder refreshRow = ((RecyclerView) list).findViewHolderForAdapterPosition(0);
        return refreshRow != null && refreshRow.itemView.getVisibility() == View.GONE && !visibleTexts(list).isEmpty();
    }

    @Test
    public void listsOneRowPerDevice() throws Exception {
        StubServer server = server();
        signIn("13900139000");
        AccountService.registerDevice("ios-7f3a", "", "");
        // Each registration is waited for before the next, so the server holds the devices in a
        // fixed order.
        waitFor(() -> server.user("13900139000").getAsJsonArray("devices").size() == 2);
        AccountService.registerDevice("a1b2c3", "", "");
        waitFor(() -> server.user("13900139000").getAsJsonArray("devices").size() == 3);

        View xrv = list();
        waitFor(() -> visibleTexts(xrv).size() == 3);
        // Rows follow registration order. The device already on the account at sign-in comes
        // first, then the ios-7f3a id shown as iPhone设备, then the other id shown as Android设备.
        assertEquals(Arrays.asList("Pixel:13", "iPhone设备", "Android设备"), visibleTexts(xrv));
    }

    @Test
    public void noDevicesShowsNoDataAndAServerErrorItsMessage() throws Exception {
        server();
        signIn("13800138000");
        View empty = list();
        waitFor(() -> answered(empty));
        assertEquals(Arrays.asList("暂无数据"), visibleTexts(empty));

        // Replacing the token with "expired" makes the server reject the next request, and the
        // list shows the server's message in place of rows.
        SessionManager.getInstance().saveAccessToken(TxManager.getInstance().getContext(), "expired");
        View failed = list();
        waitFor(() -> answered(failed));
        assertEquals(Arrays.asList("登录已失效，请重新登录"), visibleTexts(failed));
    }
}
