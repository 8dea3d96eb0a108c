/*
 * Checks that TabLayout draws dividers between tabs at equal shares of its width. Three tabs are
 * laid out across 300 pixels, and a recording Canvas captures each drawRect call.
 */
package com.alleno.dtrmyy_public.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutTest {

    @Test
    public void drawsDividersBetweenItsTabs() {
        TabLayout tabs = new TabLayout(RuntimeEnvironment.getApplication());
        tabs.addTab("A");
        tabs.addTab("B");
        tabs.addTab("C");
        tabs.layout(0, 0, 300, 48);
        final List<Rect> dividers = new ArrayList<>();
        tabs.onDraw(new Canvas() {
            @Override
            public void drawRect(Rect rect, Paint paint) {
                dividers.add(new Rect(rect));
            }
        });
        // Each tab is 300 / 3 = 100 wide, so the dividers start at 100 and 200; only these two are
        // checked.
        assertEquals(100, dividers.get(0).left);
        assertEquals(200, dividers.get(1).left);
    }
}
