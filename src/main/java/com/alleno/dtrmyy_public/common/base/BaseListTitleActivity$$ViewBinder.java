/*
 * Binds the RecyclerView with id rv into BaseListTitleActivity's rv field, failing with the field
 * name if it is missing, and sets it to null on unbind.
 */
package com.alleno.dtrmyy_public.common.base;

import android.view.View;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;

public class BaseListTitleActivity$$ViewBinder<T extends com.alleno.dtrmyy_public.common.base.BaseListTitleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
  }
}
