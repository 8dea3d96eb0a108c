/*
 * Connects PrivateActivity to its layout. bind finds the phone switch and casts it into its field,
 * and stores the ll_private row as a plain View with no cast, since that field is declared as
 * View. unbind nulls both fields.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;

public class PrivateActivity$$ViewBinder<T extends PrivateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sc_phone, "field 'scPhoneState'");
    target.scPhoneState = finder.castView(view, R.id.sc_phone, "field 'scPhoneState'");
    view = finder.findRequiredView(source, R.id.ll_private, "field 'privateView'");
    target.privateView = view;
  }

  @Override
  public void unbind(T target) {
    target.scPhoneState = null;
    target.privateView = null;
  }
}
