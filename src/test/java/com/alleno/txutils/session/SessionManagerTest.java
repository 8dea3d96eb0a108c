/*
 * Follows the login session through its life. Before signIn there is neither a login nor a user.
 * After signIn the stored User reads back and a device request comes back with code 0. After
 * clearSession the refresh token and user are gone, and the same request returns
 * TxException.INVALID_TOKEN. The request goes through ServiceFactory's AccountService, so its
 * reply code shows whether the saved session was applied to it.
 */
package com.alleno.txutils.session;

import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.network.api.AccountService;
import com.alleno.txutils.network.callback.TxCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.DeviceInfo;
import com.alleno.txutils.network.model.HttpResultNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /**
     * Subscribes to getDevices, blocks in waitFor until onSuccess stores the reply, then returns
     * the reply's code. Any onError fails the test, so a rejected token has to arrive as a
     * successful reply that carries a code.
     */
    private int devicesReplyCode() throws Exception {
        // A one-slot array, because the anonymous callback can only capture effectively final
        // locals.
        final HttpResultNew<?>[] reply = new HttpResultNew<?>[1];
        TxCallback<HttpResultNew<List<DeviceInfo>>> callback = new TxCallback<HttpResultNew<List<DeviceInfo>>>() {
            @Override
            public void onSuccess(HttpResultNew<List<DeviceInfo>> result) {
                reply[0] = result;
            }

            @Override
            public void onError(TxException exception) {
                throw new AssertionError(exception);
            }
        };
        ServiceFactory.createService(AccountService.class).getDevices().subscribe(callback);
        waitFor(() -> reply[0] != null);
        return reply[0].getCode();
    }

    @Test
    public void theSavedSessionSignsRequestsUntilCleared() throws Exception {
        // Called only for its effect, before any request is sent; its result is not used.
        server();
        Context context = TxManager.getInstance().getContext();
        assertFalse(SessionManager.isLoggedIn());
        assertNull(SessionManager.getUser(User.class));

        signIn("13800138000");
        assertTrue(SessionManager.isLoggedIn());
        assertEquals("张三", SessionManager.getUser(User.class).getName());
        assertEquals("13800138000", SessionManager.getUser(User.class).getPhone());
        // With the session saved the reply code is 0; after clearing, the same call returns
        // INVALID_TOKEN.
        assertEquals(0, devicesReplyCode());

        // clearSession is an instance method that needs a Context, unlike the static isLoggedIn
        // and getUser.
        SessionManager.getInstance().clearSession(context);
        assertFalse(SessionManager.isLoggedIn());
        assertNull(SessionManager.getInstance().getRefreshToken(context));
        assertNull(SessionManager.getUser(User.class));
        assertEquals(TxException.INVALID_TOKEN, devicesReplyCode());
    }
}
