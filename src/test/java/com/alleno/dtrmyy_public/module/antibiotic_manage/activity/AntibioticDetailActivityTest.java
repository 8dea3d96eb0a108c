/*
 * Fills in the antibiotic detail form reached through Page.navigateTo and checks its date rules.
 * Both dates start at today. Picking a start later than the end moves the end to it, a start
 * before today falls back to today, and an end before the start keeps its previous value. Dates
 * are set by finding the picker dialog's NumberPicker wheels in view order, turning them and
 * pressing 确定. Expected texts come from the same yyyy-MM-dd format the form shows.
 */
package com.alleno.dtrmyy_public.module.antibiotic_manage.activity;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.viewWithText;
import static com.alleno.dtrmyy_public.module.mdt.Page.navigateTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AntibioticDetailActivityTest {
    private AntibioticDetailActivity form;

    @Before
    public void setUp() throws Exception {
        form = navigateTo(AntibioticDetailActivity.class, "antibiotic/detail");
    }

    /**
     * A depth-first walk in child order, so found keeps layout order. pick relies on this to treat
     * the first three wheels as year, month and day.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Opens the picker from row, turns its year, month and day wheels to date and confirms.
     */
    private void pick(int row, Calendar date) {
        click(form.findViewById(row));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        // Calendar counts months from 0 while the wheel shows 1 to 12, hence the +1. March, for
        // example, is 2 in Calendar and 3 on the wheel.
        wheels.get(0).setValue(date.get(Calendar.YEAR));
        wheels.get(1).setValue(date.get(Calendar.MONTH) + 1);
        wheels.get(2).setValue(date.get(Calendar.DAY_OF_MONTH));
        // The dialog must close on 確定 before the form is read, which the next line asserts.
        click(viewWithText(picker.getWindow().getDecorView(), "确定"));
        assertFalse(picker.isShowing());
    }

    /**
     * Adding to DAY_OF_MONTH rolls over month and year ends, so date(40) is 40 days ahead even
     * across a month boundary.
     */
    private static Calendar date(int daysFromToday) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return date;
    }

    private static String day(int daysFromToday) {
        // Locale.CHINA fixes the formatting whatever the test machine's locale is, so expected
        // strings do not vary between machines.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date(daysFromToday).getTime());
    }

    @Test
    public void fillsNameGradeAndDateRange() {
        TextView start = form.findViewById(R.id.tv_start_time);
        TextView end = form.findViewById(R.id.tv_end_time);
        // A fresh form shows today for both ends of the range.
        assertEquals(day(0), start.getText().toString());
        assertEquals(day(0), end.getText().toString());

        ((EditText) form.findViewById(R.id.et_antibiotic_detail_name)).setText("张三");
        click(form.findViewById(R.id.ll_antibiotic_detail_degree));
        Dialog grades = ShadowDialog.getLatestDialog();
        // The grade dialog lists at least 一级 and 三级. Choosing 二级 closes it and copies that label
        // to the form.
        assertNotNull(viewWithText(grades.getWindow().getDecorView(), "一级"));
        assertNotNull(viewWithText(grades.getWindow().getDecorView(), "三级"));
        click(viewWithText(grades.getWindow().getDecorView(), "二级"));
        assertFalse(grades.isShowing());
        assertEquals("二级", ((TextView) form.findViewById(R.id.tv_antibiotic_detail_degree)).getText().toString());

        // A start after the end moves the end along.
        pick(R.id.ll_start_time, date(10));
        assertEquals(day(10), start.getText().toString());
        assertEquals(day(10), end.getText().toString());
        // An end after the start is kept as picked and leaves the start alone.
        pick(R.id.ll_end_time, date(40));
        assertEquals(day(10), start.getText().toString());
        assertEquals(day(40), end.getText().toString());
        // The name typed first survives all the dialogs, so picking dates does not reset the text
        // field.
        assertEquals("张三", ((EditText) form.findViewById(R.id.et_antibiotic_detail_name)).getText().toString());
    }

    @Test
    public void theStartCannotPrecedeTodayNorTheEndTheStart() {
        TextView start = form.findViewById(R.id.tv_start_time);
        TextView end = form.findViewById(R.id.tv_end_time);
        // Three days back is before today, so the start is expected to snap back to today.
        pick(R.id.ll_start_time, date(-3));
        assertEquals(day(0), start.getText().toString());

        pick(R.id.ll_start_time, date(10));
        // With the start at day 10, an end at day 5 is rejected. The end stays at day 10, where it
        // was moved when the start passed it.
        pick(R.id.ll_end_time, date(5));
        assertEquals(day(10), end.getText().toString());
    }
}
