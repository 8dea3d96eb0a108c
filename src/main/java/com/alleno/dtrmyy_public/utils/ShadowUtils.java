/*
 * Gives a view a white background with a shadow, taking sizes in dp and converting them to pixels
 * for the device's density.
 */
package com.alleno.dtrmyy_public.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewDrawable;

public class ShadowUtils {

    /**
     * 计算px
     *
     * @param dipValue dip值
     * @return
     */
    public int dipToPx(Context context,float dipValue) {
        float m = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 2 dp at density 2.75 is 5.5,
        // which becomes 6.
        return (int) (dipValue * m + 0.5f);
    }


    /**
     * 设置阴影
     *
     * @param context
     * @param v
     * @param shadow_radius 半径  阴影粗粗的感觉
     * @param shadow_side   某边阴影（ShadowViewHelper 1.0.1 无此设置，四边都画阴影）
     * @param shadow_rgb
     */
    public void setShadow(Context context, View v, int shadow_radius, int shadow_side, int shadow_rgb) {
        // The radius and a fixed 1 dp downward offset are converted to pixels before they are
        // passed to ShadowProperty.
        int shadowRadius = dipToPx(context, shadow_radius);

        ShadowProperty shadowProperty = new ShadowProperty()
                .setShadowColor(shadow_rgb)
                .setShadowDy(dipToPx(context, 1))
                .setShadowRadius(shadowRadius);

        ShadowViewDrawable shadowViewDrawable = new ShadowViewDrawable(shadowProperty, Color.WHITE, 0f, 0f);

        // Replaces any existing background, and the software layer set next makes the view draw
        // without hardware acceleration.
        v.setBackground(shadowViewDrawable);

        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
