/*
 * Small view helpers for measuring text width and giving a view a square size.
 */
package com.alleno.dtrmyy_public.utils;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static int measureTextWidth(Paint paint, String text) {
        int length = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float widths[] = new float[len];
            paint.getTextWidths(text, widths);
            // Each character's width is rounded up before it is added, so widths of 5.2 and 5.2
            // give 12 rather than 10.4. Null or empty text gives 0.
            for (int j = 0; j < len; j++) {
                length += (int) Math.ceil(widths[j]);
            }
        }
        return length;
    }

    public static void setViewSquareSize(View v, int size) {
        // Needs the view to already have layout params, for example once it has been added to a
        // parent.
        ViewGroup.LayoutParams rlp = v.getLayoutParams();
        rlp.width = size;
        rlp.height = size;
        v.setLayoutParams(rlp);
    }
}
