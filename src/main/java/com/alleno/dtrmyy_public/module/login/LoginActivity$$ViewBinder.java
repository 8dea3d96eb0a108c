/*
 * Binds the login screen's views to LoginActivity through ButterKnife's Finder, and routes taps on
 * seven of them to the activity's single onViewClicked handler. bind looks up each id in source,
 * casts the view into the matching target field and, for the clickable ones, attaches a
 * DebouncingOnClickListener. unbind nulls the same ten fields. bind must run before the activity
 * reads any of those fields.
 */
package com.alleno.dtrmyy_public.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;

/**
 * The fields on LoginActivity are package-private, so this binder must stay in the same package to
 * assign them directly.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each clickable widget, so the listener goes on the same instance that was
    // stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_forget_passwd, "field 'tvForgetPasswd' and method 'onViewClicked'");
    target.tvForgetPasswd = finder.castView(view, R.id.tv_forget_passwd, "field 'tvForgetPasswd'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
    // The edit fields get no click handler, so each is found and cast in one expression without
    // going through view.
    target.editAccount = finder.castView(finder.findRequiredView(source, R.id.edit_account, "field 'editAccount'"), R.id.edit_account, "field 'editAccount'");
    target.editCode = finder.castView(finder.findRequiredView(source, R.id.edit_code, "field 'editCode'"), R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = finder.castView(view, R.id.tv_resend, "field 'tvResend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_sms, "field 'llLoginSms' and method 'onViewClicked'");
    target.llLoginSms = finder.castView(view, R.id.ll_login_sms, "field 'llLoginSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
    // editPwd sits between the two mode containers but takes no clicks, so it gets no listener.
    target.editPwd = finder.castView(finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'"), R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.ll_login_pwd, "field 'llLoginPwd' and method 'onViewClicked'");
    target.llLoginPwd = finder.castView(view, R.id.ll_login_pwd, "field 'llLoginPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_next, "field 'tvActivityNext' and method 'onViewClicked'");
    target.tvActivityNext = finder.castView(view, R.id.tv_activity_next, "field 'tvActivityNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switch_login_way, "field 'tvSwitchLoginWay' and method 'onViewClicked'");
    target.tvSwitchLoginWay = finder.castView(view, R.id.tv_switch_login_way, "field 'tvSwitchLoginWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The click listeners stay attached to the views
    // themselves.
    target.tvForgetPasswd = null;
    target.editAccount = null;
    target.editCode = null;
    target.tvResend = null;
    target.llLoginSms = null;
    target.editPwd = null;
    target.llLoginPwd = null;
    target.tvActivityNext = null;
    target.tvRegister = null;
    target.tvSwitchLoginWay = null;
  }
}
