/*
 * Checks TxCallback's hook order and its error mapping against the stub server. A successful
 * version check must fire loading, dismiss, result and finish in that order. MissingApi requests a
 * path the stub server doesn't serve, which must arrive in onError as a 404. The test then calls
 * handleError and onTokenExpired directly, and checks how TxException picks its detail message.
 */
package com.alleno.txutils.network.callback;

import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.api.VersionService;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.TxUpdateResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class TxCallbackTest {

    interface MissingApi {
        /**
         * Path the stub server answers with 404.
         */
        @GET("nowhere")
        ApiCall<HttpResultNew> get();
    }

    @Test
    public void aReplyPassesTheStagesInOrder() throws Exception {
        server();
        final List<String> stages = new ArrayList<>();
        ServiceFactory.createService(VersionService.class).checkVersion("1217patient", "android")
                .subscribe(new TxCallback<HttpResultNew<TxUpdateResult>>() {
                    @Override
                    public void showLoading(Call<HttpResultNew<TxUpdateResult>> call) {
                        stages.add("loading");
                    }

                    @Override
                    public void dismissLoading() {
                        stages.add("dismiss");
                    }

                    @Override
                    public void onSuccess(HttpResultNew<TxUpdateResult> result) {
                        stages.add("result " + result.getData().getVersion());
                    }

                    @Override
                    public void onFinish() {
                        stages.add("finish");
                    }

                    @Override
                    public void onError(TxException exception) {
                        stages.add("error");
                    }
                });
        waitFor(() -> stages.contains("finish"));
        // Loading is dismissed before onSuccess runs, finish comes last, and onError is never
        // called.
        assertEquals(Arrays.asList("loading", "dismiss", "result 1.0", "finish"), stages);
    }

    @Test
    public void failuresReachOnError() throws Exception {
        server();
        final List<TxException> errors = new ArrayList<>();
        // Only onError is overridden, so every other stage uses TxCallback's own behaviour.
        TxCallback<HttpResultNew> callback = new TxCallback<HttpResultNew>() {
            @Override
            public void onError(TxException exception) {
                errors.add(exception);
            }
        };
        ServiceFactory.createService(MissingApi.class).get().subscribe(callback);
        waitFor(() -> errors.size() == 1);
        assertEquals(404, errors.get(0).getResultCode());

        callback.handleError(new IOException("connection reset"));
        // An IOException's own message becomes the detail message unchanged.
        assertEquals("connection reset", errors.get(1).getDetailMessage());

        callback.onTokenExpired();
        assertEquals(TxException.EXPIRED_TOKEN, errors.get(2).getResultCode());
        // A token expiry is reported as EXPIRED_TOKEN with its own message.
        assertEquals("登录已过期，请重新登录", errors.get(2).getDetailMessage());

        // The server's text wins; without one the code's own text is used.
        assertEquals("密码错误", new TxException(TxException.WRONG_USERNAME, "密码错误").getDetailMessage());
        assertEquals("用户名或密码错误", new TxException(TxException.WRONG_USERNAME, "").getDetailMessage());
        // With a null message and NEED_VERFY the detail falls back to 未知错误.
        assertEquals("未知错误", new TxException(TxException.NEED_VERFY, null).getDetailMessage());
    }
}
