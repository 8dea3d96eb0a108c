package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView's OnDismissListener (not served).
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
