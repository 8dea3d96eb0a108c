/*
 * Binds HybridWebFragment's view fields to views in its layout by id, and clears them again on
 * unbind, in ButterKnife's view binder form.
 */
package com.alleno.dtrmyy_public.module.mdt;

import android.view.View;

import butterknife.ButterKnife;

import com.alleno.dtrmyy_public.R;

public class HybridWebFragment$$ViewBinder<T extends HybridWebFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the source and puts the quoted field
        // text in its message. castView then casts the view to the field's declared type, here
        // DWebView.
        target.webView = finder.castView((View) finder.findRequiredView(source, R.id.bridge_view, "field 'webView'"), R.id.bridge_view, "field 'webView'");
        // Fields declared as plain View take the found view without a cast.
        target.loadingView = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
        target.ivClose = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.errorView = finder.findRequiredView(source, R.id.rl_error, "field 'errorView'");
        target.toastView = finder.findRequiredView(source, R.id.view_toast, "field 'toastView'");
        target.console = finder.findRequiredView(source, R.id.ll_console, "field 'console'");
        target.tvConsole = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_console, "field 'tvConsole'"), R.id.tv_console, "field 'tvConsole'");
        target.tvClear = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
        target.tvClose = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'"), R.id.tv_close, "field 'tvClose'");
        target.tvCopy = finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy'"), R.id.tv_copy, "field 'tvCopy'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field releases the views and makes the fragment's null checks on webView,
        // ivClose, console and loadingView see the unbound state.
        target.webView = null;
        target.loadingView = null;
        target.ivClose = null;
        target.errorView = null;
        target.toastView = null;
        target.console = null;
        target.tvConsole = null;
        target.tvClear = null;
        target.tvClose = null;
        target.tvCopy = null;
    }
}
