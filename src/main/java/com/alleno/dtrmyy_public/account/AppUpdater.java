/*
 * Checks the server for a newer build, asks the user to update, downloads the APK with a progress
 * dialog, and launches the system installer. The check result goes to showUpdateDialog. Confirming
 * the update requests storage permission, and only once it is granted does downloadApk start.
 * After the download, isSignedAsThisApp checks the file against the installed app, and installApk
 * opens it only if it passes. The showToast flag decides whether failures and "already newest" are
 * reported to the user or stay silent.
 */
package com.alleno.dtrmyy_public.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.network.subscriber.BaseSubscriber;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.txutils.FileDownloader;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.TxManager;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.network.callback.DownloadCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.TxUpdateResult;
import com.alleno.txutils.network.api.VersionService;
import com.alleno.txutils.permission.PermissionCallback;
import com.alleno.txutils.permission.PermissionManager;
import com.alleno.txutils.util.AppUtils;
import com.alleno.txutils.util.NetworkUtils;

import java.io.File;
import java.util.Arrays;

public class AppUpdater {

    /**
     * Read only by checkUpdate's early-return test.
     */
    private static boolean updateChecking = false;

    public static void checkUpdate(final Activity context) {
        checkUpdate(context, false);
    }

    public static void checkUpdate(final Activity activity, final boolean showToast) {

        // The check is skipped only when updateChecking is set and the device is not on Wi-Fi.
        if (updateChecking && !NetworkUtils.isWifiConnected(activity)) {
            return;
        }
        BaseSubscriber<HttpResultNew<TxUpdateResult>> subscriber = new BaseSubscriber<HttpResultNew<TxUpdateResult>>(showToast) {
            @Override
            public void onError(TxException e) {
                Logger.log("onError");
                if (showToast) {
                    ToastUtils.show(activity, e.getMessage());
                }
            }

            @Override
            public void onSuccess(HttpResultNew<TxUpdateResult> data) {
                if (data.getCode() == 0) {//从接口得到相关数据
                    TxUpdateResult result = data.getData();
                    showUpdateDialog(activity, result, showToast);
                } else {
                    // A non-zero server code is handled like a network error, so it is toasted
                    // only when showToast is true.
                    onError(new TxException(data));
                }
            }
        };
        VersionService versionService = ServiceFactory.createService(VersionService.class);
        versionService.checkVersion("1217patient", "android").subscribe(subscriber);
    }

    private static void showUpdateDialog(final Activity activity, final TxUpdateResult result, final boolean showToast) {
        // A null result does nothing at all, not even the "already newest" toast.
        if (result != null) {
            // Compares integer version codes: installed 12 and server 13 shows the dialog;
            // installed 13 and server 13 falls through to the toast branch.
            if (AppUtils.getVersionCode(activity) < result.getVersionCode()) {
                new MaterialDialog.Builder(activity)
                        .title("检测到新版本 " + result.getVersion())
                        .content(TextUtils.concat("更新内容：\n", result.getDescription()))
                        .negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                        .positiveText("更新").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // External storage is needed because downloadApk saves under the shared
                        // storage directory.
                        PermissionManager.getInstance().request(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        downloadApk(activity, result.getClient_id(), result.getVersion(), result.getUrl());
                                    }

                                    @Override
                                    public void onDenied(String deniedPermission) {
                                        if (showToast) {
                                            ToastUtils.show(activity, "授权失败");
                                        }
                                    }
                                });
                    }
                }).show();
            } else if (showToast) {
                ToastUtils.show(activity, activity.getString(R.string.tx_already_newest_version));
            }
        }
    }

    /**
     * Accepts the APK only if it parses, carries signatures, has this app's package name, and its
     * signature array equals the installed one element by element and in order.
     */
    private static boolean isSignedAsThisApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] own = installed.signatures;
            return own != null && own.length > 0 && Arrays.equals(own, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String packageName = TxManager.getInstance().getContext().getPackageName();
            // The authority must match the provider declared as the package name plus
            // ".fileprovider", or getUriForFile throws.
            intent.setDataAndType(FileProvider.getUriForFile(context, packageName + ".fileprovider", apkFile),
                    "application/vnd.android.package-archive");
            Log.d("packageName", packageName);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void downloadApk(final Context context, String clientId, String version, final String fileUrl) {
        // A one-element array lets the download callbacks refer to the dialog after it is built,
        // since locals captured by anonymous classes must be effectively final.
        final MaterialDialog[] dialog = new MaterialDialog[1];
        dialog[0] = new MaterialDialog.Builder(context)
                .progress(false, 100)
                .cancelable(false)
                .autoDismiss(true)
                .canceledOnTouchOutside(false)
                .title("软件更新")
                .positiveText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Cancelling is keyed by URL, the same key later passed to
                        // FileDownloader.download.
                        FileDownloader.cancel(fileUrl);
                    }
                })
                .show();

        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File saveDir = new File(Environment.getExternalStorageDirectory(), "/download/" + context.getPackageName());
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            // The file name joins client id and version, e.g. client "c1" and version "2.0" give
            // "c1_2.0.apk" in download/<package>.
            FileDownloader.download(fileUrl, saveDir.getAbsolutePath(), clientId + "_" + version + ".apk", new DownloadCallback() {
                @Override
                public void onSuccess(File download) {
                    dialog[0].dismiss();
                    // A missing file or one that fails the signature check is deleted and never
                    // installed; the user sees the same toast as a failed download.
                    if (download == null || !isSignedAsThisApp(context, download)) {
                        if (download != null) {
                            download.delete();
                        }
                        ToastUtils.show(context, context.getString(R.string.tx_cancel_update));
                        return;
                    }
                    installApk(context, download);
                }

                @Override
                public void onProgress(int progress, long total) {
                    dialog[0].setProgress(progress);
                }

                @Override
                public void onError(TxException e) {
                    dialog[0].dismiss();
                    ToastUtils.show(context, context.getString(R.string.tx_cancel_update));
                }
            });
        } else {
            Logger.log("sd card not mounted!");
        }
    }
}
