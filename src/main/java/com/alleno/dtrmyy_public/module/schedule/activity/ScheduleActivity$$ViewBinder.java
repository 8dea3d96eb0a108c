/*
 * ButterKnife binder for the schedule screen: bind finds the list, the avatar image and the wave
 * view by resource id, casts each to its field type and stores it on the activity. unbind clears
 * the same three fields. findRequiredView fails as soon as an id is missing from the inflated
 * layout, so any later field stays unbound.
 */
package com.alleno.dtrmyy_public.module.schedule.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.widget.WaveView;

public class ScheduleActivity$$ViewBinder<T extends ScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_schedule, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv_schedule, "field 'rv'");
    view = finder.findRequiredView(source, R.id.iv_schedule_avatar, "field 'ivScheduleAvatar'");
    target.ivScheduleAvatar = (ImageView) finder.castView(view, R.id.iv_schedule_avatar, "field 'ivScheduleAvatar'");
    view = finder.findRequiredView(source, R.id.wv_schedule, "field 'wvSchedule'");
    target.wvSchedule = (WaveView) finder.castView(view, R.id.wv_schedule, "field 'wvSchedule'");
  }

  /**
   * Nulls exactly the fields bind set, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.rv = null;
    target.ivScheduleAvatar = null;
    target.wvSchedule = null;
  }
}
