/*
 * BaseQuickAdapter subclass that renders each Schedule as one row: the library inflates
 * layoutResId for every item and calls convert, which copies the date, morning and afternoon
 * strings into the row's three text views.
 */
package com.alleno.dtrmyy_public.module.schedule.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.schedule.model.Schedule;

import java.util.List;

public class ScheduleAdapter extends BaseQuickAdapter<Schedule, BaseViewHolder> {

    public ScheduleAdapter(int layoutResId, List<Schedule> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Schedule item) {
        helper.setText(R.id.tv_list_schedule_data, item.getDate());
        helper.setText(R.id.tv_list_schedule_am, item.getAm());
        helper.setText(R.id.tv_list_schedule_pm, item.getPm());
    }
}
