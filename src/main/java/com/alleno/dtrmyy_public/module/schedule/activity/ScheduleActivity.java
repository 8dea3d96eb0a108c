/*
 * Shows a seven-day duty roster below an animated wave header and a round avatar. initViews sets
 * the wave colors and starts an endless animator, loads the avatar, and fills the RecyclerView
 * with a ScheduleAdapter over locally built entries. buildDateLabels makes one label per day from
 * today onward using getWeekName, and mockSchedules pairs each label with randomly chosen morning
 * and afternoon values. onDestroy cancels the animator that initViews started.
 */
package com.alleno.dtrmyy_public.module.schedule.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.common.base.BaseTitleActivity;
import com.alleno.dtrmyy_public.list.DividerItemDecoration;
import com.alleno.dtrmyy_public.module.schedule.adapter.ScheduleAdapter;
import com.alleno.dtrmyy_public.module.schedule.model.Schedule;
import com.alleno.dtrmyy_public.utils.ImageView.ImageLoader;
import com.alleno.dtrmyy_public.widget.WaveView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Route(path = "/wx8d35f6fa85988201/schedule")
public class ScheduleActivity extends BaseTitleActivity {

    @Bind(R.id.rv_schedule)
    RecyclerView rv;
    @Bind(R.id.iv_schedule_avatar)
    ImageView ivScheduleAvatar;
    @Bind(R.id.wv_schedule)
    WaveView wvSchedule;
    /**
     * Kept in a field so onDestroy can cancel the infinite animation started in
     * startWaveAnimation.
     */
    private ObjectAnimator waveShiftAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through ScheduleActivity$$ViewBinder; initViews dereferences rv,
        // ivScheduleAvatar and wvSchedule, so they must be bound before it runs.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText("");
    }

    @Override
    public void initViews() {

        wvSchedule.setShowWave(true);
        wvSchedule.setWaveColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimaryLight));
        startWaveAnimation();

        ImageLoader.getInstance().loadCircle(this, ivScheduleAvatar, R.mipmap.ic_female);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this));
        ScheduleAdapter adapter = new ScheduleAdapter(R.layout.item_list_schedule, mockSchedules());
        rv.setAdapter(adapter);
    }

    /**
     * Maps a Calendar DAY_OF_WEEK constant (SUNDAY=1 through SATURDAY=7) to its label; any other
     * value falls to default and keeps the initial value.
     */
    private String getWeekName(int dayOfWeek) {
        String week = "";
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                week = "";
                break;
            case Calendar.TUESDAY:
                week = "";
                break;
            case Calendar.WEDNESDAY:
                week = "";
                break;
            case Calendar.THURSDAY:
                week = "";
                break;
            case Calendar.FRIDAY:
                week = "";
                break;
            case Calendar.SATURDAY:
                week = "";
                break;
            case Calendar.SUNDAY:
                week = "";
                break;
            default:
                break;
        }
        week = week + "";
        // When the given day is the current weekday, the switch result is replaced by a separate
        // label, so index 0 of buildDateLabels always takes this branch.
        if (dayOfWeek == Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            week = "";
        }
        return week;
    }

    private List<String> buildDateLabels() {
        List<String> dateList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            Calendar calendar = Calendar.getInstance();
            // A fresh Calendar per iteration starts from now, then moves i days ahead; Calendar is
            // lenient by default, so a day of year past the end rolls into the next year, e.g. day
            // 365 of a non-leap year plus 2 becomes day 2 of the following year.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + i);
            String str = getWeekName(calendar.get(Calendar.DAY_OF_WEEK));
            str = str + "\n" + format.format(calendar.getTime());
            dateList.add(str);
        }
        return dateList;
    }

    /**
     * 模拟排班数据
     */
    private List<Schedule> mockSchedules() {
        List<Schedule> schedules = new ArrayList<Schedule>();
        List<String> date = buildDateLabels();

        for (int i = 0; i < 7; i++) {
            // (int) (Math.random() * 10) gives 0 to 9, and each of the two values independently
            // takes the first branch on an even digit, e.g. 4 picks the first and 7 the second.
            // date.get(i) relies on buildDateLabels returning seven labels.
            Schedule schedulePOJO = new Schedule(date.get(i), (int) (Math.random() * 10) % 2 == 0 ? "" : "", (int) (Math.random() * 10) % 2 == 0 ? "" : "");
            schedules.add(schedulePOJO);
        }
        return schedules;
    }

    private void startWaveAnimation() {
        // ObjectAnimator calls WaveView's waveShiftRatio setter by reflection, moving it from 1 to
        // 0 every 3000 ms; the linear interpolator and infinite repeat keep the shift at a
        // constant speed.
        waveShiftAnim = ObjectAnimator.ofFloat(wvSchedule, "waveShiftRatio", 1f, 0f);
        waveShiftAnim.setRepeatCount(ObjectAnimator.INFINITE);
        waveShiftAnim.setDuration(3000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        waveShiftAnim.start();
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the endless animator stops updating the wave view
        // once the screen is gone.
        waveShiftAnim.cancel();
        super.onDestroy();
    }
}
