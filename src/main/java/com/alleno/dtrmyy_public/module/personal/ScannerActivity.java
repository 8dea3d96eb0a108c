/*
 * Runs a camera QR scanning screen. Its ZXingView reports back through the QRCodeView.Delegate
 * callbacks implemented here. onStart opens the camera and starts spotting, onStop closes the
 * camera, and onDestroy releases the view. A code found by the camera, or decoded in
 * onActivityResult from one image picked through Boxing, goes to onScanQRCodeSuccess. That method
 * vibrates and then either returns the text to the caller or resumes scanning. The isNativeResult
 * flag, which startForResult sets and onCreate reads, chooses between those two outcomes.
 */
package com.alleno.dtrmyy_public.module.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.utils.StatusBarUtils;
import com.alleno.txutils.activity.TxImagePickerActivity;

import java.util.ArrayList;

public class ScannerActivity extends AppCompatActivity implements QRCodeView.Delegate {
    private static final String TAG = ScannerActivity.class.getSimpleName();
    public static final Integer TAG_HASH = TAG.hashCode();

    private ZXingView zxingView;

    private ImageView ivLeft;
    private TextView tvTitle;
    private TextView tvRight;

    /**
     * Because the key equals TAG, callers read the scanned text from the result intent under the
     * class's simple name.
     */
    public static final String RESULT_KEY = TAG;

    /**
     * Sets is_native_result to true, so a successful scan ends this screen with RESULT_OK instead
     * of scanning on. The caller receives the result in onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScannerActivity.class).putExtra("is_native_result", true), requestCode);
    }

    /**
     * Stays false unless the launching intent carried is_native_result. An activity started some
     * other way keeps scanning after each hit.
     */
    private boolean isNativeResult = false;


    private void vibrate() {
        //参数是震动时间(long类型)
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Gives a fixed 200 ms pulse for every successful decode, whether it came from the camera
        // or from a picked image.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    /**
     * The scanner view calls this for a camera decode, and onActivityResult calls it directly for
     * a picked image. In native-result mode the text is put under RESULT_KEY and the activity
     * finishes. Otherwise spotting restarts so the next code can be read. The value is passed on
     * exactly as the decoder returned it.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrate();
        if (isNativeResult) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY, result));
            finish();
        } else {
            zxingView.startSpot();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts spotting and the scan frame on every return from another activity, whatever the
        // result code, so the scanner is live again even when the picker was cancelled.
        zxingView.startSpotAndShowRect();
        // 666 matches the request code given to Boxing in the album button's listener. Results for
        // any other request are ignored.
        if (resultCode == RESULT_OK && requestCode == 666) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            // With an empty or missing selection nothing is decoded, and the scanner simply keeps
            // running.
            if (medias == null || medias.size() <= 0) {
                return;
            }
            // Only the first item is used, because the picker was configured for a single image.
            String imagePath = medias.get(0).getPath();
            // Decodes synchronously on the calling thread, then follows the same path as a camera
            // hit, including the vibration and the native-result check.
            onScanQRCodeSuccess(QRCodeDecoder.syncDecodeQRCode(imagePath));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        StatusBarUtils.applyStatusBarPadding(this, R.id.rl_title);

        zxingView = (ZXingView) findViewById(R.id.zxingview);
        // Registers this activity to receive the view's decode callbacks and camera-error
        // callbacks.
        zxingView.setDelegate(this);

        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);

        tvTitle.setText("扫一扫");
        // The back button closes the camera before finishing, rather than waiting for onStop.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zxingView.stopCamera();
                finish();
            }
        });
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("相册");
        // The album button opens Boxing in single-image mode using TxImagePickerActivity, under
        // request code 666.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                        .withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image);
                Boxing.of(config)
                        .withIntent(ScannerActivity.this, TxImagePickerActivity.class)
                        .start(ScannerActivity.this, 666);
            }
        });

        // The flag is read last in onCreate. Scan results need it, and they can only arrive after
        // the camera starts in onStart.
        isNativeResult = getIntent().getBooleanExtra("is_native_result", false);
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view before the activity itself is torn down.
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened each time the activity becomes visible and closed again in onStop,
        // so it is held only while the screen is shown.
        zxingView.startCamera();

        zxingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        zxingView.stopCamera();
        super.onStop();
    }
}
