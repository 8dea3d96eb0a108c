package com.bigkoo.pickerview.b;

/**
 * Stand-in for Android-PickerView's OnDismissListener (not served): a is onDismiss.
 */
public interface b {
    void a(Object o);
}
