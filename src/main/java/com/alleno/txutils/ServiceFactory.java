/*
 * Builds one shared Retrofit instance on the first createService call and reuses it. getRetrofit
 * is synchronized, so concurrent first calls cannot build two instances. The base url comes from
 * resources through TxManager's context, so TxManager.init must have run first. Service interfaces
 * get Gson conversion and may declare ApiCall as their return type through ApiCall.AdapterFactory.
 */
package com.alleno.txutils;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.session.SessionManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services against the server named by the string resource server_base_url.
 * Every request carries the signed-in user's access token as "Authorization: Bearer <token>".
 */
public class ServiceFactory {
    private static Retrofit retrofit;

    public static <T> T createService(Class<T> service) {
        return getRetrofit().create(service);
    }

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            final OkHttpClient client = new OkHttpClient();
            Context context = TxManager.getInstance().getContext();
            // Retrofit requires the base url to end with "/" and throws IllegalArgumentException
            // otherwise.
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_base_url))
                    // Retrofit makes the OkHttp call when the app enqueues it, on the app's thread,
                    // so the token is the one held when the app made the call, even if the session
                    // is cleared right after (logout's DELETE session).
                    .callFactory(new Call.Factory() {
                        @Override
                        public Call newCall(Request request) {
                            // The token is read on every request rather than once, so a sign-in or
                            // sign-out affects the next call without rebuilding Retrofit.
                            String token = SessionManager.getInstance().getAccessToken(TxManager.getInstance().getContext());
                            // Without a token the request goes out with no Authorization header.
                            if (!TextUtils.isEmpty(token)) {
                                // header replaces any Authorization value that the service method
                                // already set.
                                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                            }
                            return client.newCall(request);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new ApiCall.AdapterFactory())
                    .build();
        }
        return retrofit;
    }
}
