/*
 * Connects PersonalInfoActivity to its layout. bind finds the name, phone and ID-card text views
 * and the change-password row, and casts each into the activity's field. Each of these, plus the
 * e-card row, gets a click listener that calls onViewClicked with the tapped view. unbind clears
 * only the four fields.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_perInfo_name, "field 'tvPerInfoName' and method 'onViewClicked'");
    target.tvPerInfoName = finder.castView(view, R.id.tv_perInfo_name, "field 'tvPerInfoName'");
    // Every listener passes the clicked view through, so that onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener ignores further taps until the current one has been handled, so
        // a quick double tap opens the next screen once.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_perInfo_phone, "field 'tvPerInfoPhone' and method 'onViewClicked'");
    target.tvPerInfoPhone = finder.castView(view, R.id.tv_perInfo_phone, "field 'tvPerInfoPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_perInfo_id_card, "field 'tvPerInfoIdCard' and method 'onViewClicked'");
    target.tvPerInfoIdCard = finder.castView(view, R.id.tv_perInfo_id_card, "field 'tvPerInfoIdCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_modify_passwd, "field 'llModifyPasswd' and method 'onViewClicked'");
    target.llModifyPasswd = finder.castView(view, R.id.ll_modify_passwd, "field 'llModifyPasswd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The e-card row is looked up only to attach its listener; no activity field keeps it, which
    // is why unbind does not touch it.
    view = finder.findRequiredView(source, R.id.ll_e_card, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvPerInfoName = null;
    target.tvPerInfoPhone = null;
    target.tvPerInfoIdCard = null;
    target.llModifyPasswd = null;
  }
}
