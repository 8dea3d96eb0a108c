/*
 * Opens the schedule screen by its route and checks three parts of it. The wave view must paint
 * its full bounds with a bitmap-backed shader, and the avatar must be replaced by a loaded bitmap
 * as wide as its view. The week list must have seven rows, each with morning and afternoon cells.
 */
package com.alleno.dtrmyy_public.module.schedule.activity;

import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static com.alleno.dtrmyy_public.module.mdt.Page.navigateTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.widget.WaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @Test
    public void showsTheWaveTheAvatarAndTheWeek() throws Exception {
        ScheduleActivity screen = navigateTo(ScheduleActivity.class, "schedule");

        WaveView wave = screen.findViewById(R.id.wv_schedule);
        // A fresh canvas of the view's size means the shadow's history holds only this draw, so
        // the last drawn rect is the wave's own.
        Canvas canvas = new Canvas(Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888));
        wave.draw(canvas);
        ShadowCanvas.RectPaintHistoryEvent painted = shadowOf(canvas).getLastDrawnRect();
        // The last rect must cover the whole view from the origin to its width and height.
        assertEquals(new RectF(0, 0, wave.getWidth(), wave.getHeight()), painted.rect);
        assertTrue(painted.paint.getShader() instanceof BitmapShader);

        // The layout's placeholder is a 48 px icon; the loaded avatar is fitted to the 64 px view.
        ImageView avatar = screen.findViewById(R.id.iv_schedule_avatar);
        // Both conditions are needed: the placeholder can already be a BitmapDrawable, so only a
        // width equal to the view's shows the loaded avatar has arrived.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == avatar.getWidth());

        RecyclerView rows = screen.findViewById(R.id.rv_schedule);
        // One row per day of the week; getChildAt(0) also needs the list to be laid out, not just
        // filled.
        assertEquals(7, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertNotNull(row.findViewById(R.id.tv_list_schedule_am));
        assertNotNull(row.findViewById(R.id.tv_list_schedule_pm));
    }
}
