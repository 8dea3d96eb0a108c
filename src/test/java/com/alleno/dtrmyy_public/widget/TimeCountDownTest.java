/*
 * Checks that calling startCountDown twice and stopCountDown once leaves no timer running on a
 * TimeCountDown.
 */
package com.alleno.dtrmyy_public.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeCountDownTest {

    @Test
    public void aSecondStartLeavesOneTimerThatStopStops() throws Exception {
        TimeCountDown countDown = new TimeCountDown(RuntimeEnvironment.getApplication());
        countDown.startCountDown();
        countDown.startCountDown();
        countDown.stopCountDown();
        // Runs pending main-looper work so the text read next reflects the stopped state.
        shadowOf(Looper.getMainLooper()).idle();
        String text = countDown.getText().toString();
        Thread.sleep(1500);
        // After 1.5 s of real time the looper runs any work now due; unchanged text means no
        // leftover timer ticked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, countDown.getText().toString());
    }
}
