/*
 * Shows the launch screen for one second, then makes sure storage and phone-state permissions are
 * granted before starting crash reporting and the database and opening MainActivity. Below API 23
 * it skips permission handling entirely. On newer versions, if any permission is missing, an
 * uncancelable dialog explains this first and its button starts the request through
 * PermissionManager. If every permission is already held, the request starts without the dialog.
 * onRequestPermissionsResult hands the system's answer back to PermissionManager, which calls
 * onGranted or onDenied. The timer subscription is kept so onDestroy can cancel a tick that has
 * not yet fired.
 */
package com.alleno.dtrmyy_public.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alleno.dialog.CustomDialog;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.home.MainActivity;
import com.alleno.dtrmyy_public.permissions.PermissionSettings;
import com.alleno.dtrmyy_public.utils.CrashHandler;
import com.alleno.dtrmyy_public.utils.DatabaseManager;
import com.alleno.dtrmyy_public.utils.ScreenUtils;
import com.alleno.txutils.permission.PermissionCallback;
import com.alleno.txutils.permission.PermissionManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动页
 */
public class SplashActivity extends Activity {

    // 所有所需权限
    private String permissions[] = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Reused across onDenied calls. The CustomDialog local in checkPermissionsAndEnter is a
     * separate dialog with the same name.
     */
    private CustomDialog permissionDialog;

    private void checkPermissionsAndEnter() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasAllPermissions(this, permissions)) {
                // This local variable shadows the field of the same name; only the field is reused
                // by onDenied.
                CustomDialog permissionDialog = new CustomDialog(this).setConfirmButton("下一步", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, View view) {
                        dialog.dismiss();
                        requestAppPermissions(null);
                    }
                });
                // 以不可取消的方式显示
                permissionDialog.showDialogCancelable(false);
                //设置宽度
                if (permissionDialog.getWindow() != null) {
                    WindowManager.LayoutParams dialogParams = permissionDialog.getWindow().getAttributes();
                    // The dialog is widened to 95% of the screen after it is shown; for example, a
                    // 1080 px screen gives 1026 px.
                    dialogParams.width = (int) (ScreenUtils.getScreenWidth(this) * 0.95);
                    permissionDialog.getWindow().setAttributes(dialogParams);
                }
            } else {
                requestAppPermissions(null);
            }
        } else {
            // Below API 23 permissions are granted at install time, so the app goes straight to
            // MainActivity.
            initServices();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * The tag parameter is not read in the body; both callers just start the same request.
     */
    private void requestAppPermissions(String tag) {
        PermissionManager.getInstance().request(SplashActivity.this, permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                initServices();
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onDenied(String permission) {
                // The denial dialog is created once and reused, and the isShowing check keeps
                // repeated onDenied calls from stacking copies of it.
                if (permissionDialog == null) {
                    permissionDialog = new CustomDialog(SplashActivity.this)
                            .setTitleText("提示")
                            .setContentText("所需权限被禁止，请前往设置页面重新打开")
                            .setCancelButton("取消", new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, View view) {
                                    // Cancelling closes the splash, so the app does not continue
                                    // without the permissions.
                                    finish();
                                }
                            })
                            .setConfirmButton("去设置", new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, View view) {
                                    PermissionSettings permissionSettings = new PermissionSettings(SplashActivity.this);
                                    permissionSettings.openSettings();
                                    // The splash closes after opening settings, so returning from
                                    // settings does not resume this screen.
                                    finish();
                                }
                            });
                }
                if (!permissionDialog.isShowing()) {
                    permissionDialog.showDialogCancelable(false);
                }
            }
        });
    }

    private void initServices() {
        // These services start only on the paths that go on to MainActivity.
        CrashHandler.getInstance().init(SplashActivity.this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        DatabaseManager.getInstance().init(SplashActivity.this);
    }

    /**
     * 检查权限
     */
    public synchronized boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        // A null context counts as not granted.
        if (context == null) {
            return false;
        }

        return ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized boolean hasAllPermissions(Context context, String[] permissions) {
        boolean isAllPermission = true;
        for (String permission : permissions) {
            // The &= operator checks every permission without stopping at the first one that is
            // missing. An empty array returns true.
            isAllPermission &= hasPermission(context, permission);
        }
        return isAllPermission;
    }




    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // The timer emits once after one second. Because it is observed on the main thread, the
        // dialogs and startActivity run on the UI thread.
        subscription = Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // If the timer fails, the permission request goes ahead without the
                        // explanatory dialog.
                        requestAppPermissions("error");
                    }

                    @Override
                    public void onNext(Object o) {
                        checkPermissionsAndEnter();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing a pending timer prevents navigation after the splash has been destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the system's result here is how the callback registered in
        // requestAppPermissions gets its answer.
        PermissionManager.getInstance().handleResult(permissions, grantResults);
    }
}
