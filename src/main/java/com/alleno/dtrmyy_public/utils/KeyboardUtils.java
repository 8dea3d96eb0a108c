/*
 * Hides the soft keyboard, either for a given view or for whichever view has focus in an Activity.
 */
package com.alleno.dtrmyy_public.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboardForView(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding is requested only while the input method is active. Any exception, including
            // one from a null view, is swallowed, so the call fails silently.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏软键盘（可用于Activity，Fragment）
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        int softInputMode = activity.getWindow().getAttributes().softInputMode;
        // Nothing is done when the window already asks for a hidden keyboard or when no view has
        // focus. HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && activity.getCurrentFocus()!=null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
