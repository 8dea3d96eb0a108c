/*
 * ButterKnife binder for the gesture lock screen. bind finds the pattern view, the tips, redraw
 * and commit texts, and the ll_show container by id, casts each to its field type and stores it on
 * the activity. unbind nulls the same five fields, which is why LockActivity checks
 * mPatternLockView for null. A missing id makes findRequiredView fail before any later field is
 * bound.
 */
package com.alleno.dtrmyy_public.module.security_verify;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.alleno.dtrmyy_public.R;

public class LockActivity$$ViewBinder<T extends LockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pattern_lock_view, "field 'mPatternLockView'");
    target.mPatternLockView = (PatternLockView) finder.castView(view, R.id.pattern_lock_view, "field 'mPatternLockView'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.tv_pain_again, "field 'tvPain'");
    target.tvPain = (TextView) finder.castView(view, R.id.tv_pain_again, "field 'tvPain'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
    // ll_show is stored as a plain View without a cast, since the activity only changes its
    // visibility.
    view = finder.findRequiredView(source, R.id.ll_show, "field 'viewShow'");
    target.viewShow = view;
  }

  @Override public void unbind(T target) {
    target.mPatternLockView = null;
    target.tvTips = null;
    target.tvPain = null;
    target.tvCommit = null;
    target.viewShow = null;
  }
}
