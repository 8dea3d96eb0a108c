/*
 * Binds ResetPwdActivity's annotated view fields to the views with matching ids in the given
 * source. Clicks on the done and resend views go through debouncing listeners to the activity's
 * single onViewClicked handler. bind must run before the activity reads any of these fields, and
 * unbind nulls them again when the views are released. findRequiredView throws when an id is
 * missing from the layout rather than handing back null, so a layout change that drops one of
 * these ids fails at bind time.
 */
package com.alleno.dtrmyy_public.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    // castView checks the found view against the field's declared type, so changing a field's type
    // in the activity without changing the layout fails here.
    target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.edit_re_pwd, "field 'editRePwd'");
    target.editRePwd = finder.castView(view, R.id.edit_re_pwd, "field 'editRePwd'");
    // The description names both the field and the method, because this one view serves as the
    // done field and as a click source.
    view = finder.findRequiredView(source, R.id.tv_activity_done, "field 'tvActivityDone' and method 'onViewClicked'");
    target.tvActivityDone = finder.castView(view, R.id.tv_activity_done, "field 'tvActivityDone'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one fast double tap cannot
    // submit the reset twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = finder.castView(view, R.id.tv_resend, "field 'tvResend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.edit_code, "field 'mEditCode'");
    view = finder.findRequiredView(source, R.id.ll_anim, "field 'llAnim'");
    target.llAnim = finder.castView(view, R.id.ll_anim, "field 'llAnim'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.editPwd = null;
    target.editRePwd = null;
    target.tvActivityDone = null;
    target.tvResend = null;
    target.mEtPhone = null;
    target.mEditCode = null;
    target.llAnim = null;
    target.imageView = null;
  }
}
