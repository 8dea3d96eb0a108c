package com.alleno.txutils;

import android.content.Context;
import android.text.TextUtils;

import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.session.SessionManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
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
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String token = SessionManager.getInstance().getAccessToken(TxManager.getInstance().getContext());
                            if (!TextUtils.isEmpty(token)) {
                                request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            Context context = TxManager.getInstance().getContext();
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new ApiCall.AdapterFactory())
                    .build();
        }
        return retrofit;
    }
}
