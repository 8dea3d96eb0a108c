/*
 * Connects RegisterActivity's views to its fields and click handler. bind looks up each required
 * view by id in source, casts it to the field's type and assigns it on the target. It also hooks
 * the resend and done views to target.onViewClicked. unbind clears the five view fields so the
 * target no longer refers to them, while the click listeners stay attached to the views.
 */
package com.alleno.dtrmyy_public.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.widget.TimeCountDown;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The resend view is both a field and a click source, so a single lookup feeds both the cast
    // and the listener.
    view = finder.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = finder.castView(view, R.id.tv_resend, "field 'tvResend'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtPhone = finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'"), R.id.et_phone, "field 'mEtPhone'");
    target.mEditCode = finder.castView((View) finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'"), R.id.edit_code, "field 'mEditCode'");
    target.llAnim = finder.castView((View) finder.findRequiredView(source, R.id.ll_anim, "field 'llAnim'"), R.id.ll_anim, "field 'llAnim'");
    target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    // The done view gets only a listener and no field, because the activity declares no field for
    // it.
    view = finder.findRequiredView(source, R.id.tv_activity_done, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvResend = null;
    target.mEtPhone = null;
    target.mEditCode = null;
    target.llAnim = null;
    target.imageView = null;
  }
}
