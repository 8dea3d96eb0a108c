/*
 * Binds EditPhotoAcitvity's six @Bind fields and wires five of those views to its onViewClicked
 * handler. bind finds each required view by id in the source and casts it into the target's field.
 * For each button it also installs a DebouncingOnClickListener that forwards the clicked view to
 * target.onViewClicked, which then dispatches on the view id. unbind clears the fields to null,
 * but leaves the listeners attached to the views.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;
import com.edmodo.cropper.CropImageView;

public class EditPhotoAcitvity$$ViewBinder<T extends EditPhotoAcitvity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The crop view only gets a field. It has no click handler.
        target.cropImageView = finder.castView((View) finder.findRequiredView(source, R.id.cropImageView, "field 'cropImageView'"), R.id.cropImageView, "field 'cropImageView'");
        // One local is reused for each clickable view, so every listener is attached to the view
        // that was just found.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_edit_photo_close, "field 'tvEditPhotoClose' and method 'onViewClicked'");
        target.tvEditPhotoClose = finder.castView(view, R.id.tv_edit_photo_close, "field 'tvEditPhotoClose'");
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap normally runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // The rotate, reset, scale and finish buttons follow the same pattern. The anonymous
        // listeners can reach target because it is a final parameter.
        view = (View) finder.findRequiredView(source, R.id.iv_edit_phone_rotate, "field 'ivEditPhoneRotate' and method 'onViewClicked'");
        target.ivEditPhoneRotate = finder.castView(view, R.id.iv_edit_phone_rotate, "field 'ivEditPhoneRotate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_edit_phone_reset, "field 'ivEditPhoneReset' and method 'onViewClicked'");
        target.ivEditPhoneReset = finder.castView(view, R.id.iv_edit_phone_reset, "field 'ivEditPhoneReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_edit_phone_scale, "field 'ivEditPhoneScale' and method 'onViewClicked'");
        target.ivEditPhoneScale = finder.castView(view, R.id.iv_edit_phone_scale, "field 'ivEditPhoneScale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_edit_photo_finish, "field 'tvEditPhotoFinish' and method 'onViewClicked'");
        target.tvEditPhotoFinish = finder.castView(view, R.id.tv_edit_photo_finish, "field 'tvEditPhotoFinish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the fields only. The listeners set in bind still reference target for as long as
        // the views keep them.
        target.cropImageView = null;
        target.tvEditPhotoClose = null;
        target.ivEditPhoneRotate = null;
        target.ivEditPhoneReset = null;
        target.ivEditPhoneScale = null;
        target.tvEditPhotoFinish = null;
    }
}
