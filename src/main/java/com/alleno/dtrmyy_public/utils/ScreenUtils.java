/*
 * Screen and window helpers that return the screen width in pixels and set window alpha and the
 * brightness of the current window.
 */
package com.alleno.dtrmyy_public.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alleno.txutils.util.SpUtils;

public class ScreenUtils {

    /**
     * 获取屏幕宽度
     * @param context
     *
     * @return
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 设置窗口透明度
     *
     * @param activity
     * @param alpha
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        // Changes only this Activity's window, and the new alpha takes effect once the attributes
        // are set back.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置当前屏幕亮度
     * @param brightness 1 - 255
     *
     * @param activity
     *
     */
    public static void setScreenBrightness(Activity activity,int brightness){
        // Brightness is applied only when a "system_light" value other than -1 is stored through
        // SpUtils; otherwise the call does nothing.
        int systemBrightness = (int) SpUtils.get(activity,"system_light",-1);
        if (-1 != systemBrightness) {
            if (brightness < 1) {
                brightness = 1;
            } else if (brightness > 255) {
                brightness = 255;
            }

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // The clamped 1..255 value is mapped to the window's 0..1 range: 255 gives 1.0, 128
            // gives about 0.50, and an input of 0 is raised to 1, about 0.004. This overrides
            // brightness for this window only, not the system setting.
            lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
            activity.getWindow().setAttributes(lp);
        }


    }
}
