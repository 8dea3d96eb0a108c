/*
 * Binds BaseNewRefreshListTitleActivity's refresh list xrv and its frame fl_base_refresh, failing
 * with the field name if either view is missing, and sets both fields to null when unbound.
 */
package com.alleno.dtrmyy_public.common.base;

import android.view.View;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;

public class BaseNewRefreshListTitleActivity$$ViewBinder<T extends com.alleno.dtrmyy_public.common.base.BaseNewRefreshListTitleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xrv, "field 'xrv'");
    target.xrv = finder.castView(view, R.id.xrv, "field 'xrv'");
    view = finder.findRequiredView(source, R.id.fl_base_refresh, "field 'flBaseRefresh'");
    target.flBaseRefresh = finder.castView(view, R.id.fl_base_refresh, "field 'flBaseRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.xrv = null;
    target.flBaseRefresh = null;
  }
}
