/*
 * Checks how BaseSubscriber turns HTTP codes and transport failures into TxException messages.
 * Recorder overrides onError to keep each exception in call order, so assertions index errors by
 * the order of handleException and handleError calls. Both constructors are covered: the
 * no-argument one shows a toast for a network failure, while the (context, cacheEnable) one
 * reports the failure without one.
 */
package com.alleno.dtrmyy_public.network.subscriber;

import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alleno.txutils.TxManager;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.api.VersionService;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.TxUpdateResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class BaseSubscriberTest {

    /**
     * Subscriber whose only change is recording exceptions; everything else is BaseSubscriber's
     * own handling.
     */
    private static class Recorder extends BaseSubscriber<HttpResultNew<TxUpdateResult>> {
        final List<TxException> errors = new ArrayList<>();

        Recorder() {
        }

        Recorder(Context context, boolean cacheEnable) {
            super(context, cacheEnable);
        }

        @Override
        public void onError(TxException exception) {
            errors.add(exception);
        }
    }

    @Test
    public void httpErrors() {
        Recorder recorder = new Recorder();
        // 500 and 504 both map to the same network message. 20004 is turned into the EXPIRED_TOKEN
        // code, and 404 passes through with its code unchanged.
        recorder.handleException(new TxException(500, "Internal Server Error"));
        recorder.handleException(new TxException(504, "Gateway Timeout"));
        recorder.handleException(new TxException(20004, "token"));
        recorder.handleException(new TxException(404, "Not Found"));

        assertEquals("网络有问题，请稍后再试", recorder.errors.get(0).getDetailMessage());
        assertEquals("网络有问题，请稍后再试", recorder.errors.get(1).getDetailMessage());
        assertEquals(TxException.EXPIRED_TOKEN, recorder.errors.get(2).getResultCode());
        assertEquals(404, recorder.errors.get(3).getResultCode());
    }

    @Test
    public void failuresToReachTheServer() throws Exception {
        int closedPort;
        // Binds port 0 to get a free port and closes it at once, so a connection to that port is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        final Recorder recorder = new Recorder();
        // A real Retrofit client with the app's call adapter aims the version check at the closed
        // port, so the request fails before reaching any server.
        new Retrofit.Builder().baseUrl("http://127.0.0.1:" + closedPort + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ApiCall.AdapterFactory())
                .build().create(VersionService.class).checkVersion("1217patient", "android").subscribe(recorder);
        waitFor(() -> recorder.errors.size() == 1);
        String checkNetwork = TxManager.getInstance().getContext().getString(com.alleno.dtrmyy_public.R.string.please_check_network);
        assertEquals(checkNetwork, recorder.errors.get(0).getDetailMessage());
        // The connection failure both reaches onError and is shown as a toast with
        // please_check_network.
        assertTrue(ShadowToast.showedToast(checkNetwork));

        recorder.handleError(new SocketTimeoutException());
        recorder.handleError(new IllegalStateException("empty response body"));
        recorder.handleError(new IOException("Canceled"));
        // A timeout, an IllegalStateException and an IOException reading "Canceled" each get their
        // own text. The cancelled request gets a null detail message.
        assertEquals("网络连接较慢，请检查后重试", recorder.errors.get(1).getDetailMessage());
        assertEquals("数据加载失败，请稍后再试", recorder.errors.get(2).getDetailMessage());
        assertNull(recorder.errors.get(3).getDetailMessage());

        // Subscribers made with (context, cacheEnable) report the failure without a toast.
        int toasts = ShadowToast.shownToastCount();
        Recorder quiet = new Recorder(TxManager.getInstance().getContext(), false);
        quiet.handleError(new SocketTimeoutException());
        assertEquals("网络连接较慢，请检查后重试", quiet.errors.get(0).getDetailMessage());
        // No toast was added by the quiet subscriber.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
