/*
 * Checks how GradientProgressBar measures and draws. bar() builds one with a given
 * gradient_progress_ratio attribute. NATIVE graphics mode makes Bitmap and Canvas real, so onDraw
 * can run against an actual canvas.
 */
package com.alleno.dtrmyy_public.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View.MeasureSpec;

import com.alleno.dtrmyy_public.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientProgressBarTest {

    private static GradientProgressBar bar(String ratio) {
        return new GradientProgressBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gradient_progress_ratio, ratio).build());
    }

    @Test
    public void inAScrollingParentKeepsItsOwnHeight() {
        GradientProgressBar bar = bar("0.5");
        int width = MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY);
        // Measures once with an AT_MOST height, then again with UNSPECIFIED as a scrolling parent
        // would; the height must match and the width stays at the exact 600.
        bar.measure(width, MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        int height = bar.getMeasuredHeight();
        bar.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(600, bar.getMeasuredWidth());
        assertEquals(height, bar.getMeasuredHeight());
    }

    @Test
    public void fillsItsShareOfTheBarFromTheBarsStart() {
        final List<RectF> rects = new ArrayList<>();
        // The Canvas subclass records every rounded rectangle drawn: the first is the empty track,
        // the second the fill.
        bar("0.1").onDraw(new Canvas(Bitmap.createBitmap(600, 120, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                rects.add(new RectF(rect));
            }
        });
        RectF empty = rects.get(0);
        RectF fill = rects.get(1);
        assertEquals(empty.left, fill.left, 0f);
        // The fill starts at the track's left edge and covers the ratio's share of its width. For
        // example, a track from 0 to 600 at ratio 0.1 gives a fill ending near 60, within half a
        // pixel.
        assertEquals(empty.left + empty.width() * 0.1f, fill.right, 0.5f);
    }
}
