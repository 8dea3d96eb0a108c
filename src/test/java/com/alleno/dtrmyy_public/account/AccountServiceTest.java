/*
 * Checks that a sign-in whose request cannot connect ends in the subscriber's onError. The test
 * replaces AccountService's static accountApi with a Retrofit client aimed at a closed local port.
 * tearDown clears that field again, so later tests in the same JVM do not inherit the unreachable
 * client.
 */
package com.alleno.dtrmyy_public.account;

import static com.alleno.dtrmyy_public.TestSupport.waitFor;

import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    @After
    public void tearDown() {
        // accountApi is static, so without this reset the client built for the failing test would
        // be seen by every test that runs after it.
        AccountService.accountApi = null;
    }

    @Test
    public void aSignInThatCannotReachTheServerTellsTheCaller() throws Exception {
        // Nothing listens on port 1.
        AccountService.accountApi = new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(new ApiCall.AdapterFactory())
                .build().create(com.alleno.txutils.network.api.AccountService.class);
        // A one-element array lets the anonymous subscriber hand the error back, because it can
        // only capture effectively final locals.
        final TxException[] error = new TxException[1];
        AccountService.signIn(RuntimeEnvironment.getApplication(), "13800138000", "1234",
                new BaseSubscriber<HttpResultNew<SessionResult>>() {
                    @Override
                    public void onError(TxException e) {
                        error[0] = e;
                    }
                });
        // The sign-in runs asynchronously. The test passes only once onError has stored an
        // exception, so a request that never fails would never satisfy this wait.
        waitFor(() -> error[0] != null);
    }
}
