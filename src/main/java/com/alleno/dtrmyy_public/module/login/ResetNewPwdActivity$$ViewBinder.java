/*
 * Connects ResetNewPwdActivity's two password inputs and its done and skip views to the activity.
 * Each required view is looked up by id in source and cast to its field type. Both clickable views
 * route through debouncing listeners to target.onViewClicked, which tells them apart by id. unbind
 * nulls all four fields.
 */
package com.alleno.dtrmyy_public.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;

public class ResetNewPwdActivity$$ViewBinder<T extends ResetNewPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.editPwd = finder.castView((View) finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'"), R.id.edit_pwd, "field 'editPwd'");
    target.editPwdconfirm = finder.castView((View) finder.findRequiredView(source, R.id.edit_pwdconfirm, "field 'editPwdconfirm'"), R.id.edit_pwdconfirm, "field 'editPwdconfirm'");
    // findRequiredView fails with an error naming the field if the layout lacks this id, so the
    // layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.tv_activity_done, "field 'tvActivityDone' and method 'onViewClicked'");
    target.tvActivityDone = finder.castView(view, R.id.tv_activity_done, "field 'tvActivityDone'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editPwd = null;
    target.editPwdconfirm = null;
    target.tvActivityDone = null;
    target.tvSkip = null;
  }
}
