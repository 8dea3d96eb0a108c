/*
 * Fills the extras the base about page takes, which are the app name and logo resource ids and the
 * installed version name, then hands the intent to the base class.
 */
package com.alleno.dtrmyy_public;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.alleno.txutils.activity.TxAboutUsActivity;

/**
 * The library's about page, showing this app's name, icon and version.
 */
public class AboutActivity extends TxAboutUsActivity {

    @Override
    public void readIntent(Intent intent) {
        intent.putExtra("extra_app_name", R.string.app_name);
        intent.putExtra("extra_logo", R.mipmap.ic_launcher);
        try {
            intent.putExtra("extra_version_name", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        super.readIntent(intent);
    }
}
