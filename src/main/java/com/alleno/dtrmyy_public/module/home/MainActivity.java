/*
 * Starts the web container on the home url and, once data loading begins, runs the annotated lock
 * check with the launch extras.
 */
package com.alleno.dtrmyy_public.module.home;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.aspectj.ShowLock;
import com.alleno.dtrmyy_public.module.mdt.MDTWebActivity;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;

/**
 * Home screen: the web container on the web app's home page.
 */
@Route(path = "/wx8d35f6fa85988201/home")
public class MainActivity extends MDTWebActivity {

    @Override
    public void initViews() {
        // The params extra is put into the intent before super.initViews runs, so it is already
        // there during the parent's set-up.
        getIntent().putExtra("activity_params", new HybridActivityParams().setUrl(getString(R.string.home_url)).setIsHomePage(true));
        super.initViews();
    }

    @Override
    public void loadData() {
        Bundle extras = getIntent().getExtras();
        // A launch without extras gets an empty bundle, so checkLock never receives null.
        checkLock(this, extras == null ? new Bundle() : extras);
    }

    /**
     * Gated by ShowLockAspect: with "show_lock" set it offers to set up, or asks for, the pattern.
     */
    @ShowLock(type = ShowLock.ParamType.BUNDLE)
    public void checkLock(Context context, Bundle extras) {
    }
}
