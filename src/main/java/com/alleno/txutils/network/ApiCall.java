/*
 * Wraps a Retrofit call so that callers pass a TxCallback instead of a Retrofit Callback.
 * subscribe calls showLoading on the calling thread, enqueues the call, and moves each outcome
 * onto the callback executor. There, dismissLoading, exactly one handler and onFinish run in that
 * order. AdapterFactory is registered on the Retrofit builder and claims only return types whose
 * raw type is ApiCall. It wraps each created Call together with Retrofit's callback executor.
 */
package com.alleno.txutils.network;

import com.alleno.txutils.network.callback.TxCallback;
import com.alleno.txutils.network.exception.TxException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Return type of the Retrofit services: one request, run by subscribe and stopped by cancel. The
 * callback hears of the outcome through Retrofit's callback executor, the main thread on Android.
 */
public class ApiCall<T> {
    private final Call<T> call;
    private final Executor callbackExecutor;

    public ApiCall(Call<T> call, Executor callbackExecutor) {
        this.call = call;
        this.callbackExecutor = callbackExecutor;
    }

    /**
     * A Retrofit Call can be enqueued only once, so a second subscribe on the same ApiCall throws
     * IllegalStateException.
     */
    public void subscribe(final TxCallback<T> callback) {
        callback.showLoading(call);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.dismissLoading();
                        if (!response.isSuccessful()) {
                            // Any non-2xx status, such as 404, is reported with its code and
                            // message through handleException.
                            callback.handleException(new TxException(response.code(), response.message()));
                        } else if (response.body() == null) {
                            // A successful reply with no body, such as 204, is reported as an
                            // error instead of passing null to handleResult.
                            callback.handleError(new IllegalStateException("empty response body"));
                        } else {
                            callback.handleResult(response.body());
                        }
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onFailure(Call<T> c, final Throwable throwable) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.dismissLoading();
                        callback.handleError(throwable);
                        callback.onFinish();
                    }
                });
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    /**
     * Lets service methods declare ApiCall as their return type.
     */
    public static class AdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, final Retrofit retrofit) {
            if (getRawType(returnType) != ApiCall.class) {
                // Returning null tells Retrofit to try the next adapter factory for this return
                // type.
                return null;
            }
            // For ApiCall<User> this gives User, which the Gson converter uses to read the body. A
            // raw ApiCall with no type argument fails the ParameterizedType cast.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ApiCall<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public ApiCall<Object> adapt(Call<Object> call) {
                    return new ApiCall<>(call, retrofit.callbackExecutor());
                }
            };
        }
    }
}
