/*
 * Shared callback base for network requests. It shows an optional loading dialog while a call runs
 * and turns server result codes and transport exceptions into a TxException passed to onError. The
 * single-Context constructor builds the dialog, showLoading ties the dialog's cancel to the
 * Retrofit call, and dismissLoading closes it. handleException handles failures that carry a
 * result code, and handleError handles raw exceptions such as network errors.
 */
package com.alleno.dtrmyy_public.network.subscriber;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.dtrmyy_public.widget.LoadingDialog;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.callback.TxCallback;
import com.alleno.txutils.network.exception.TxException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;

public abstract class BaseSubscriber<T> extends TxCallback<T> {

    /**
     * Only the single-Context constructor creates this; the other constructors leave it null,
     * which makes showLoading and dismissLoading do nothing.
     */
    protected LoadingDialog loadingDialog;

    protected boolean loadingEnabled = false;

    public BaseSubscriber() {
    }

    public BaseSubscriber(Context context) {
        super(context);
        if (context != null) {
            loadingDialog = new LoadingDialog.Builder(mContext)
                    .build();

        }
    }

    public BaseSubscriber(Context context, boolean cacheEnable) {
        super(context,cacheEnable);
        // Requests built with this constructor report errors only through onError, without a
        // toast.
        setShowToast(false);
    }


    public BaseSubscriber(boolean cacheEnable) {
        super(cacheEnable);
    }

    @Override
    public void showLoading(final Call<T> call) {
        if (loadingDialog != null) {
            // Cancelling the dialog cancels the running call, so the request does not continue
            // after the user cancels the dialog.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    call.cancel();
                }
            });
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            Logger.log("cancel");
            loadingDialog.dismiss();
        }

    }

    @Override
    public void handleException(TxException ex) {
        Logger.log("eeeeeeeeeeeeeeeeee" + ex.getResultCode());
        // Codes 500 and 504 are replaced by a generic network message, so the server's own text is
        // not passed on. Code 20004 goes to onTokenExpired and never reaches onError.
        if (ex.getResultCode() == 504 || ex.getResultCode() == 500) {
            onError(new TxException("网络有问题，请稍后再试"));
        } else if (ex.getResultCode() == 20004) {
            onTokenExpired();
        } else {
            onError(ex);
        }
        ex.printStackTrace();
    }

    @Override
    public void handleError(Throwable ex) {
        Logger.log("===========request failure=========");
        Logger.log(ex.toString());
        Logger.log("===========request failure=========");

        String errMsg = null;

        if (ex instanceof IOException) {

            // Failures to connect or to resolve the host use the network-check string resource. It
            // is read from the TxManager context, so this subscriber needs no Context of its own.
            if (ex instanceof ConnectException || ex instanceof UnknownHostException) {
                errMsg = TxManager.getInstance().getContext().getString(R.string.please_check_network);
            } else if (ex instanceof SocketTimeoutException) {
                errMsg = "网络连接较慢，请检查后重试";
            } else if (ex.toString().contains("Canceled")) {

            }

        } else if (ex instanceof RuntimeException) {
            // An IllegalStateException gets a data-loading message, while other runtime exceptions
            // leave errMsg null.
            if (ex instanceof IllegalStateException) {
                errMsg = "数据加载失败，请稍后再试";
            }
        } else {
            String exMsg = ex.getMessage();
            if (!TextUtils.isEmpty(exMsg)) {
                if (exMsg.contains("token")) {
                }
            }
        }

        // The toast shows only while mShowToast is set, but onError is called either way with the
        // same message.
        if (mShowToast) {
            ToastUtils.show(errMsg);
        }
        onError(new TxException(errMsg));
    }

}
