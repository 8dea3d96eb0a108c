/*
 * Binds BaseIconTabActivity's view pager and tab strip from the ids vp_main and tabs, failing with
 * the field name if either view is missing, and clears both fields on unbind.
 */
package com.alleno.dtrmyy_public.common.base;

import android.view.View;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;

public class BaseIconTabActivity$$ViewBinder<T extends com.alleno.dtrmyy_public.common.base.BaseIconTabActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
    target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
  }

  @Override
  public void unbind(T target) {
    target.vpMain = null;
    target.tabs = null;
  }
}
