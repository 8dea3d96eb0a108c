package com.alleno.txutils.network.callback;

import com.alleno.txutils.network.exception.TxException;

import java.io.File;

/**
 * Receives FileDownloader's outcome on the main thread: onProgress repeatedly, then one onSuccess
 * or onError.
 */
public interface DownloadCallback {
    void onSuccess(File file);

    /**
     * progress is a percentage of total bytes.
     */
    void onProgress(int progress, long total);

    void onError(TxException exception);
}
