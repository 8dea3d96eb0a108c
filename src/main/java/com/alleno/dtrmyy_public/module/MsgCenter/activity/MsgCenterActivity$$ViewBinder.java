/*
 * Connects the three cards in MsgCenterActivity's layout to the activity's card fields, and sends
 * every card click to onViewClicked. bind finds each view by id as a required view, casts it to
 * CardView, and attaches a debouncing listener that passes the clicked view on, so one handler can
 * switch on the id. unbind sets the fields back to null.
 */
package com.alleno.dtrmyy_public.module.MsgCenter.activity;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alleno.dtrmyy_public.R;

public class MsgCenterActivity$$ViewBinder<T extends MsgCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method, and it appears in the error raised
        // when the source has no view with this id.
        view = (View) finder.findRequiredView(source, R.id.cv_Appoint, "field 'cvAppoint' and method 'onViewClicked'");
        target.cvAppoint = (CardView) finder.castView(view, R.id.cv_Appoint, "field 'cvAppoint'");
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap does not route twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cv_pay_menzhen, "field 'cvPayMenzhen' and method 'onViewClicked'");
        target.cvPayMenzhen = (CardView) finder.castView(view, R.id.cv_pay_menzhen, "field 'cvPayMenzhen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cv_deposit_charge, "field 'cvDepositCharge' and method 'onViewClicked'");
        target.cvDepositCharge = (CardView) finder.castView(view, R.id.cv_deposit_charge, "field 'cvDepositCharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the references to the views. Any use of them after unbind
        // finds null.
        target.cvAppoint = null;
        target.cvPayMenzhen = null;
        target.cvDepositCharge = null;
    }
}
