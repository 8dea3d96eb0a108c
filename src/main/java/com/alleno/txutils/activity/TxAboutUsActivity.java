/*
 * Shows an about screen with a logo, an application name and an optional version string, all taken
 * from the launching intent. The base class calls readIntent before initViews, so the three fields
 * are filled by the time the views are bound.
 */
package com.alleno.txutils.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.txutils.R;
import com.alleno.txutils.activity.base.BaseTxTitleActivity;

/**
 * des 关于我们页面
 **/
public class TxAboutUsActivity extends BaseTxTitleActivity {
    private ImageView logoView;
    private TextView appNameView;
    private TextView versionView;

    private String versionName;
    private int logoResId;
    private int appNameResId;

    @Override
    public void readIntent(Intent intent) {
        // Missing extras fall back to 0 and null. A logo of 0 gives setBackgroundResource nothing
        // to draw, while a missing name is rejected below.
        logoResId = intent.getIntExtra("extra_logo", 0);
        appNameResId = intent.getIntExtra("extra_app_name", 0);
        versionName = intent.getStringExtra("extra_version_name");

        if (appNameResId == 0) {
            throw new NullPointerException("appName cannot be null, Did you forget set appName using 'putExtra TxConstants.EXTRA_APP_NAME'?");
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.tx_about_us);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_tx_about_us;
    }

    @Override
    public void initViews() {
        logoView = (ImageView) findViewById(R.id.iv_logo);
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        versionView = (TextView) findViewById(R.id.tv_version_name);
        logoView.setBackgroundResource(logoResId);
        appNameView.setText(appNameResId);
        // An empty or absent version leaves the text the layout already holds.
        if (!TextUtils.isEmpty(versionName)) {
            versionView.setText(versionName);
        }
    }

    @Override
    public void initData() {

    }
}
