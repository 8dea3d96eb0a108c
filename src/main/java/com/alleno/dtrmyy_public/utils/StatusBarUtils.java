/*
 * Makes the status bar transparent or coloured and pads a root view so content is not hidden under
 * it. Both applyStatusBarPadding overloads set the window flags for the running Android version.
 * They then post a task that sets the view's top padding to the height read by getStatusBarHeight.
 * setStatusBarColor sets the same flags but leaves padding to the caller.
 */
package com.alleno.dtrmyy_public.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alleno.txutils.log.Logger;

import java.lang.reflect.Field;

public class StatusBarUtils {
    /**
     * 通过反射读取系统状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // Reads the internal dimen resource id by reflection and converts it to pixels with this
        // Activity's resources. Any failure is printed and 0 is returned, so callers then get no
        // top padding.
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = activity.getResources().getDimensionPixelSize(x);


        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 设置透明状态栏，并给根布局加上状态栏高度的上边距
     */
    public static void applyStatusBarPadding(final Activity activity,
                                             int rootViewId) {
        Logger.log("2" + rootViewId);
        // An id of 0 means no root view was given, so nothing changes, not even the window flags.
        if (rootViewId == 0) return;
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // From Lollipop on, the layout extends under a transparent status bar. On KitKat a
            // translucent bar is requested instead, and on older versions nothing is done.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //这两个函数结合在一起设置状态栏的颜色
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//增加窗口扩展标记
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }


            // The view is looked up by id, so it must exist in the current layout. The padding is
            // posted to run after pending layout work, and it resets the left, right and bottom
            // padding to 0.
            final ViewGroup viewById = (ViewGroup) activity.findViewById(rootViewId);
            //外部设置padding
            viewById.post(new Runnable() {
                @Override
                public void run() {
                    viewById.setPadding(0, getStatusBarHeight(activity), 0, 0);
                }
            });

        }


    }

    public static void applyStatusBarPadding(final Activity activity, final View viewById) {
        // Takes the same steps as the id-based overload for a view already in hand; a null view
        // changes nothing.
        if (viewById == null) return;
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//增加窗口扩展标记
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

            } else activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //外部设置padding
            viewById.post(new Runnable() {
                @Override
                public void run() {
                    viewById.setPadding(0, getStatusBarHeight(activity), 0, 0);
                }
            });

        }


    }


    public static void setStatusBarColor(Activity mActivity,int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // The colour is used only from Lollipop on, where the layout also extends under the
            // bar, so the caller must keep content clear of it. On KitKat only a translucent bar
            // is set and the colour is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //这两个函数结合在一起设置状态栏的颜色
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//增加窗口扩展标记
                mActivity.getWindow().setStatusBarColor(color);

            } else {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
