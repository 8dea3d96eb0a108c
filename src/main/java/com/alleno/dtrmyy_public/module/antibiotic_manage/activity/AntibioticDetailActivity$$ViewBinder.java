/*
 * Connects nine views in AntibioticDetailActivity's layout to its fields, sets up click handling
 * on three rows, and clears all nine fields on unbind. The degree row calls the no-argument
 * onViewClicked, which opens the degree list. The start-time and end-time rows call
 * onViewClicked(View), which picks the date picker by the clicked view's id. Views without a click
 * handler are found and cast in one expression. Clickable views are kept in the local view so
 * their listener can be attached.
 */
package com.alleno.dtrmyy_public.module.antibiotic_manage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.widget.TabLayout;
import com.alleno.txutils.widget.CleanableEditText;

public class AntibioticDetailActivity$$ViewBinder<T extends AntibioticDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView checks that the found view is of the field's type, here CleanableEditText, and
        // fails with the description when it is not.
        target.etAntibioticDetailName = (CleanableEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_antibiotic_detail_name, "field 'etAntibioticDetailName'"), R.id.et_antibiotic_detail_name, "field 'etAntibioticDetailName'");
        target.tvAntibioticDetailDegree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_antibiotic_detail_degree, "field 'tvAntibioticDetailDegree'"), R.id.tv_antibiotic_detail_degree, "field 'tvAntibioticDetailDegree'");
        view = (View) finder.findRequiredView(source, R.id.ll_antibiotic_detail_degree, "field 'llAntibioticDetailDegree' and method 'onViewClicked'");
        target.llAntibioticDetailDegree = (LinearLayout) finder.castView(view, R.id.ll_antibiotic_detail_degree, "field 'llAntibioticDetailDegree'");
        // This listener ignores a click that follows another too closely, so a double tap does not
        // open two degree popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.tvStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'"), R.id.tv_start_time, "field 'tvStartTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
        target.llStartTime = (LinearLayout) finder.castView(view, R.id.ll_start_time, "field 'llStartTime'");
        // Both time rows run the same handler body. The clicked view is passed so the target can
        // tell the start row from the end row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
        target.llEndTime = (LinearLayout) finder.castView(view, R.id.ll_end_time, "field 'llEndTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The cast is to the app's own TabLayout widget class, so the layout element must be of
        // that class.
        target.tlAntibioticDetail = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tl_antibiotic_detail, "field 'tlAntibioticDetail'"), R.id.tl_antibiotic_detail, "field 'tlAntibioticDetail'");
        target.llAntibioticDetailBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_antibiotic_detail_bottom, "field 'llAntibioticDetailBottom'"), R.id.ll_antibiotic_detail_bottom, "field 'llAntibioticDetailBottom'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here. A new bound field has to be added to both
        // methods.
        target.etAntibioticDetailName = null;
        target.tvAntibioticDetailDegree = null;
        target.llAntibioticDetailDegree = null;
        target.tvStartTime = null;
        target.llStartTime = null;
        target.tvEndTime = null;
        target.llEndTime = null;
        target.tlAntibioticDetail = null;
        target.llAntibioticDetailBottom = null;
    }
}
