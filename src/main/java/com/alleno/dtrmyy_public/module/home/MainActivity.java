package com.alleno.dtrmyy_public.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.aspectj.ShowLock;
import com.alleno.dtrmyy_public.common.base.BaseActivity;
import com.alleno.dtrmyy_public.module.mdt.HybridWebFragment;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;

/**
 * Home screen: the web app's home page in a HybridWebFragment.
 */
@Route(path = "/wx8d35f6fa85988201/home")
public class MainActivity extends BaseActivity {
    private HybridWebFragment webFragment;

    @Override
    public int getPageIndex() {
        return R.layout.activity_mdt_web;
    }

    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public void onRefresh() {
        HybridActivityParams params = new HybridActivityParams().setUrl(getString(R.string.home_url)).setIsHomePage(true);
        webFragment = HybridWebFragment.newInstance(params);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, webFragment).commit();
    }

    @Override
    public void onLoadMore() {
        Bundle extras = getIntent().getExtras();
        checkLock(this, extras == null ? new Bundle() : extras);
    }

    /**
     * Gated by ShowLockAspect: with "show_lock" set it offers to set up, or asks for, the pattern.
     */
    @ShowLock(type = ShowLock.ParamType.BUNDLE)
    public void checkLock(Context context, Bundle extras) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (webFragment != null) {
            webFragment.clickBackButton();
        }
    }
}
