/*
 * Streams a response body to dir/fileName on an OkHttp background thread and posts every callback
 * to the main looper, so callbacks can touch views. All downloads share one static OkHttpClient.
 * Each request is tagged with its url string, and cancel searches the client's queued and running
 * calls for that tag. A download reports onProgress zero or more times and then either onSuccess
 * or onError. A cancelled call ends in onError, through onFailure or a read failure.
 */
package com.alleno.txutils;

import android.os.Handler;
import android.os.Looper;

import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.exception.TxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file in the background and reports progress and the result on the main thread.
 * Each download is tagged with its url, which cancel takes.
 */
public class FileDownloader {
    private static final OkHttpClient client = new OkHttpClient();

    public static void download(String url, String dir, String fileName, final DownloadCallback callback) {
        // The directory must already exist. Otherwise FileOutputStream throws
        // FileNotFoundException, which the catch below reports through onError. An existing file
        // is overwritten.
        final File file = new File(dir, fileName);
        Request request = new Request.Builder().url(url).tag(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, new TxException(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    postError(callback, new TxException(response.code(), response.message()));
                    // Closing releases the connection on this error path. On the success path,
                    // try-with-resources closes the body stream.
                    response.close();
                    return;
                }
                // contentLength is -1 when the server sends no length. Progress then stays at 0
                // while total reports -1.
                final long total = response.body().contentLength();
                // Starting at -1 makes the first computed value, even 0, differ, so at least one
                // progress update is posted.
                int reported = -1;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Multiplying in long before dividing keeps precision. For example, with
                        // total 1000000 and done 16384, 1638400 / 1000000 gives 1 percent.
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Only a change in percentage is posted, so at most 101 progress runnables
                        // reach the main thread, however many buffers are read.
                        if (progress != reported) {
                            reported = progress;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(progress, total);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    postError(callback, new TxException(e.getMessage()));
                    return;
                }
                // Posted after the try block has closed the output stream, so the file is fully
                // written when onSuccess sees it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(file);
                    }
                });
            }
        });
    }

    public static void cancel(Object tag) {
        // A call may still be waiting or already executing, so both lists are searched. The tag
        // must not be null, because equals is called on it.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static void postError(final DownloadCallback callback, final TxException exception) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(exception);
            }
        });
    }

    private static void post(Runnable runnable) {
        // The runnable runs on the main thread, in order after earlier posts from the same
        // download.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
