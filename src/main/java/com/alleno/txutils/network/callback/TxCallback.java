/*
 * Base callback in which every failure path ends at onError, the one method subclasses must
 * implement. handleResult forwards to onSuccess, which does nothing unless overridden. The
 * constructors that take cacheEnable ignore the flag and only store the context, if one is given.
 */
package com.alleno.txutils.network.callback;

import android.content.Context;

import com.alleno.txutils.network.exception.TxException;

import retrofit2.Call;

/**
 * Receives the outcome of an ApiCall on the main thread: showLoading when it starts, then
 * dismissLoading, then handleResult for a reply, handleException for an HTTP error or handleError
 * for a failure, and onFinish last.
 */
public abstract class TxCallback<T> {
    protected Context mContext;
    protected boolean mShowToast = true;

    public TxCallback() {
    }

    public TxCallback(Context context) {
        mContext = context;
    }

    public TxCallback(Context context, boolean cacheEnable) {
        this(context);
    }

    public TxCallback(boolean cacheEnable) {
    }

    public void setShowToast(boolean showToast) {
        mShowToast = showToast;
    }

    public void showLoading(Call<T> call) {
    }

    public void dismissLoading() {
    }

    public void handleResult(T result) {
        onSuccess(result);
    }

    public void handleException(TxException exception) {
        onError(exception);
    }

    public void handleError(Throwable throwable) {
        // The throwable's message may be null, so the TxException can carry no text.
        onError(new TxException(throwable.getMessage()));
    }

    public void onTokenExpired() {
        // Reported as a TxException with the EXPIRED_TOKEN code and no message, through the same
        // onError as other failures.
        onError(new TxException(TxException.EXPIRED_TOKEN, null));
    }

    public void onFinish() {
    }

    public void onSuccess(T result) {
    }

    public abstract void onError(TxException exception);
}
