/*
 * Binds SimpleSearchView's four view fields by id from the inflated layout, and clears them again
 * on unbind.
 */
package com.alleno.dtrmyy_public.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;

public class SimpleSearchView$$ViewBinder<T extends SimpleSearchView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing; the quoted field name is used in that error
    // message.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.ll_search_tip, "field 'vSearchTip'");
    target.vSearchTip = view;
    view = finder.findRequiredView(source, R.id.iv_search_header, "field 'ivSearchHeader'");
    target.ivSearchHeader = view;
    view = finder.findRequiredView(source, R.id.iv_clear_text, "field 'ivClear'");
    target.ivClear = view;
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the view references once the search view detaches.
    target.etSearch = null;
    target.vSearchTip = null;
    target.ivSearchHeader = null;
    target.ivClear = null;
  }
}
