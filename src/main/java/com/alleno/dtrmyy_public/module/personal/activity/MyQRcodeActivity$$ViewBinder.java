/*
 * Connects MyQRcodeActivity to its layout. bind finds the avatar image, the name, department and
 * level text views, and the QR image by id, and casts each into the activity's field, with no
 * click handling. unbind sets those five fields back to null, so they are usable only between the
 * two calls.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;

public class MyQRcodeActivity$$ViewBinder<T extends MyQRcodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.iv_zxing_avatar, "field 'ivZxingAvatar'");
    target.ivZxingAvatar = finder.castView(view, R.id.iv_zxing_avatar, "field 'ivZxingAvatar'");
    view = finder.findRequiredView(source, R.id.tv_zxing_username, "field 'tvZxingUsername'");
    target.tvZxingUsername = finder.castView(view, R.id.tv_zxing_username, "field 'tvZxingUsername'");
    view = finder.findRequiredView(source, R.id.tv_zxing_dept_name, "field 'tvZxingDeptName'");
    target.tvZxingDeptName = finder.castView(view, R.id.tv_zxing_dept_name, "field 'tvZxingDeptName'");
    view = finder.findRequiredView(source, R.id.tv_zxing_doc_level, "field 'tvZxingDocLevel'");
    target.tvZxingDocLevel = finder.castView(view, R.id.tv_zxing_doc_level, "field 'tvZxingDocLevel'");
    view = finder.findRequiredView(source, R.id.iv_zxing_image, "field 'ivZxingImage'");
    target.ivZxingImage = finder.castView(view, R.id.iv_zxing_image, "field 'ivZxingImage'");
  }

  @Override
  public void unbind(T target) {
    target.ivZxingAvatar = null;
    target.tvZxingUsername = null;
    target.tvZxingDeptName = null;
    target.tvZxingDocLevel = null;
    target.ivZxingImage = null;
  }
}
