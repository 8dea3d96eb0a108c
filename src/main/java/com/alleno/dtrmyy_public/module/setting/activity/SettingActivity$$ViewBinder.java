/*
 * Wires SettingActivity to its layout. Five views are stored in fields, and seven views get a
 * debouncing click listener that forwards to the activity's single onViewClicked. Two of the
 * listened views, logout and the device list, are also fields, while the other five have listeners
 * only. unbind nulls the five fields.
 */
package com.alleno.dtrmyy_public.module.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout missing any of these ids fails at bind time
    // with the quoted description naming the field or method.
    view = finder.findRequiredView(source, R.id.tv_about_app, "field 'tvAboutApp'");
    target.tvAboutApp = finder.castView(view, R.id.tv_about_app, "field 'tvAboutApp'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    // Each listener is its own debouncing wrapper, but all of them call the same handler, which
    // switches on the clicked view's id; a new id bound here needs a matching case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout_line_top, "field 'tvLogoutLineTop'");
    // The two divider lines are held as plain View, so they are assigned without a cast.
    target.tvLogoutLineTop = view;
    view = finder.findRequiredView(source, R.id.tv_logout_line_bottom, "field 'tvLogoutLineBottom'");
    target.tvLogoutLineBottom = view;
    view = finder.findRequiredView(source, R.id.ll_device_list, "field 'llDeviceList' and method 'onViewClicked'");
    target.llDeviceList = finder.castView(view, R.id.ll_device_list, "field 'llDeviceList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on views are looked up only to attach the click listener; no field keeps them.
    view = finder.findRequiredView(source, R.id.ll_setting_about_us, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Taps on hideView feed the activity's hidden tap counter.
    view = finder.findRequiredView(source, R.id.hideView, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_private, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind remain on the views, including the five
   * that have no field.
   */
  @Override public void unbind(T target) {
    target.tvAboutApp = null;
    target.tvLogout = null;
    target.tvLogoutLineTop = null;
    target.tvLogoutLineBottom = null;
    target.llDeviceList = null;
  }
}
