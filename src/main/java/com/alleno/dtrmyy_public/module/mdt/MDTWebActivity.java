package com.alleno.dtrmyy_public.module.mdt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.common.base.BaseActivity;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.permission.PermissionManager;

/**
 * ARouter resolves this exact path string to this activity, so anything navigating by path must
 * use it unchanged.
 */
@Route(path = "/wx8d35f6fa85988201/hybrid/web_activity")
public class MDTWebActivity extends BaseActivity {
    private static final String TAG =MDTWebActivity.class.getSimpleName();
    private HybridWebFragment webFragment;

    /**
     * Puts the params into the intent, starts this activity and then, if asked, finishes the
     * caller. Null params still start the activity; initViews then gets null.
     */
    public static void start(Context context, HybridActivityParams activityParams) {
        Intent intent = new Intent(context, MDTWebActivity.class);
        // This key must match the one read back in initViews.
        intent.putExtra("activity_params", activityParams);
        context.startActivity(intent);
        if (activityParams != null) {
            HybridActivityParams.Params params = activityParams.getParams();
            if (params != null) {
                // The caller is finished only after startActivity has run, and only when it is an
                // Activity. An application or service context is never finished.
                if (params.isCloseCurrentWindow() && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain R.id.container, which initViews fills with the web fragment.
        return R.layout.activity_mdt_web;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        HybridActivityParams activityParams = (HybridActivityParams) intent.getSerializableExtra("activity_params");
        // Each call builds a new fragment. replace() keeps only one in the container, and
        // webFragment always points to the latest.
        webFragment = HybridWebFragment.newInstance(activityParams);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, webFragment).commit();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getRootViewId() {
        return 0;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go on to the fragment explicitly. Before initViews has set webFragment, they
        // reach only the base class.
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // Back handling belongs to the fragment alone. While webFragment is null, the key press
        // has no effect.
        if (webFragment != null){
            webFragment.clickBackButton();
        }
        //不调用父类的方法
    }


    /**
     * 将动态权限请求结果转交给权限工具处理。
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限数组
     * @param grantResults 各权限的授予结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only permissions and results are passed on; requestCode is not.
        PermissionManager.getInstance().handleResult(permissions, grantResults);
    }
}
