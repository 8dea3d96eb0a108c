/*
 * Connects VerifyCodeActivity's four view fields to the views in its layout and sends taps on the
 * next button and on the resend countdown to the activity's single onViewClicked handler; unbind
 * clears those fields again.
 */
package com.alleno.dtrmyy_public.module.security_verify;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.widget.TimeCountDown;

public class VerifyCodeActivity$$ViewBinder<T extends VerifyCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the bound
    // layout, so every id looked up here must exist in it.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_activity_next, "field 'tvActivityNext' and method 'onViewClicked'");
    target.tvActivityNext = finder.castView(view, R.id.tv_activity_next, "field 'tvActivityNext'");
    // Both click bindings call the same handler, and onViewClicked tells them apart by view id;
    // the debouncing wrapper ignores a second tap that lands before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = finder.castView(view, R.id.tv_resend, "field 'tvResend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.tvActivityNext = null;
    target.tvResend = null;
    target.editCode = null;
  }
}
