/*
 * Binds ComWebviewActivity's three @Bind fields to their views. bind looks up the web view, the
 * title text and the back image by id in the given source, treats each as required, and casts each
 * one to its field's type. unbind sets all three fields back to null, so the target no longer
 * holds those views.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;

public class ComWebviewActivity$$ViewBinder<T extends ComWebviewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.webviewCommon = finder.castView((View) finder.findRequiredView(source, R.id.webview_common, "field 'webviewCommon'"), R.id.webview_common, "field 'webviewCommon'");
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivLeft = finder.castView((View) finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'"), R.id.iv_left, "field 'ivLeft'");
    }

    @Override
    public void unbind(T target) {
        target.webviewCommon = null;
        target.tvTitle = null;
        target.ivLeft = null;
    }
}
