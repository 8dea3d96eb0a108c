/*
 * Binds UserCompleteInfoActivity's real-name, ID-card and ignore views by id, and sends clicks on
 * the ignore and commit views to its onViewClicked through debouncing listeners. unbind nulls the
 * three fields it set.
 */
package com.alleno.dtrmyy_public.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;

public class UserCompleteInfoActivity$$ViewBinder<T extends UserCompleteInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_real_name, "field 'mEditRealName'");
    target.mEditRealName = finder.castView(view, R.id.edit_real_name, "field 'mEditRealName'");
    view = finder.findRequiredView(source, R.id.edit_id_card, "field 'mEditIdCard'");
    target.mEditIdCard = finder.castView(view, R.id.edit_id_card, "field 'mEditIdCard'");
    view = finder.findRequiredView(source, R.id.tv_ignore, "field 'mTvIgnore' and method 'onViewClicked'");
    target.mTvIgnore = finder.castView(view, R.id.tv_ignore, "field 'mTvIgnore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit view has no field and only receives a listener, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The listeners stay attached to the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mEditRealName = null;
    target.mEditIdCard = null;
    target.mTvIgnore = null;
  }
}
