/*
 * Static helpers that start pages through ARouter. Three of them normalise the route path first: a
 * missing leading slash is added, then the fixed leading segment is prepended unless already
 * present. Any exception raised while building or navigating is printed instead of propagated.
 */
package com.alleno.txutils.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alleno.txutils.R;
import com.alleno.txutils.log.Logger;

import java.util.ArrayList;

/**
 * desc 页面跳转工具类
 **/
public class RouterUtils {

    /**
     * Opens the department list in selection mode for a result, passing the already-selected user
     * ids in the bundle; the outcome returns to the given activity under requestCode.
     */
    public static void selectDepartments(Activity activity, int requestCode, ArrayList<String> selectUserIds) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_select", true);
        bundle.putBoolean("for_result", true);
        bundle.putSerializable("select_user_ids", selectUserIds);
        ARouter.getInstance().build("/wx8d35f6fa85988201/contact/dept_list").with(bundle).navigation(activity, requestCode);
    }

    public static void navigate(String url) {
        Logger.log("router-url = " + url);
        // Example: "contact/list" becomes "/contact/list" here and then gains the leading segment
        // below; a null or empty url skips both steps.
        if (!TextUtils.isEmpty(url) && !url.startsWith("/")) {
            url = "/" + url;
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("/wx8d35f6fa85988201")) {
            url = "/wx8d35f6fa85988201" + url;
        }
        try {
            ARouter.getInstance().build(url).withTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigateWithBundle(String url, Bundle args) {
        Logger.log("router-url = " + url);

        if (!TextUtils.isEmpty(url) && !url.startsWith("/")) {
            url = "/" + url;
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("/wx8d35f6fa85988201")) {
            url = "/wx8d35f6fa85988201" + url;
        }
        try {
            ARouter.getInstance().build(url).with(args).withTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigateFromJs(String url, NavCallback callback) {
        Logger.log("router-url = " + url);

        if (!TextUtils.isEmpty(url) && !url.startsWith("/")) {
            url = "/" + url;
        }
        if (!TextUtils.isEmpty(url) && !url.startsWith("/wx8d35f6fa85988201")) {
            url = "/wx8d35f6fa85988201" + url;
        }
        try {
            // Marks the target with fromPage set to jssdk, passes a null context, and reports the
            // navigation outcome to callback.
            ARouter.getInstance().build(url)
                    .withString("fromPage", "jssdk")
                    .withTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom).navigation(null, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
