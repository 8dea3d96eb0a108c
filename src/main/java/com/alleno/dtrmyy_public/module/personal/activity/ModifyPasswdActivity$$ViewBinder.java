/*
 * Connects ModifyPasswdActivity to its layout. bind looks up the three password inputs and the
 * forgot-password text by id and casts each into the matching activity field. It also hooks a
 * click listener on that text view that calls onViewClicked. unbind clears the same four fields,
 * so the fields are usable only between the two calls.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;

public class ModifyPasswdActivity$$ViewBinder<T extends ModifyPasswdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_oldPasswd, "field 'etOldPasswd'");
    target.etOldPasswd = finder.castView(view, R.id.et_oldPasswd, "field 'etOldPasswd'");
    view = finder.findRequiredView(source, R.id.et_newPasswd, "field 'etNewPasswd'");
    target.etNewPasswd = finder.castView(view, R.id.et_newPasswd, "field 'etNewPasswd'");
    view = finder.findRequiredView(source, R.id.et_newPasswd2, "field 'etNewPasswd2'");
    target.etNewPasswd2 = finder.castView(view, R.id.et_newPasswd2, "field 'etNewPasswd2'");
    view = finder.findRequiredView(source, R.id.tv_forget_old_pwd, "field 'tvForgetOldPwd' and method 'onViewClicked'");
    target.tvForgetOldPwd = finder.castView(view, R.id.tv_forget_old_pwd, "field 'tvForgetOldPwd'");
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap opens the reset screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etOldPasswd = null;
    target.etNewPasswd = null;
    target.etNewPasswd2 = null;
    target.tvForgetOldPwd = null;
  }
}
