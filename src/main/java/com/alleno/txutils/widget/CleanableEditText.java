/*
 * An EditText that shows a clear icon in the end (right) compound slot only while it has text. A
 * text watcher refreshes the icon after every edit. A touch that lifts over the icon's strip at
 * the right edge clears the text, and that clearing in turn hides the icon. Other compound
 * drawables are kept.
 */
package com.alleno.txutils.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear icon at its end while it holds text; a tap on the icon empties it.
 */
public class CleanableEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style attribute keeps the look of a plain EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds must be set because setCompoundDrawables uses the bounds as they are. Half the
        // intrinsic size keeps the icon small. The same width is used again in the touch hit test.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth() / 2, clearIcon.getIntrinsicHeight() / 2);
        // Run once here because text from the layout can already be set by the super constructor,
        // before the watcher below exists.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Slots are left, top, right, bottom, so only index 2 changes and the other drawables
        // stay.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs from the icon's left edge through the right padding. Example: width
        // 600, paddingRight 20 and icon width 48 give x >= 532. Only ACTION_UP is tested; other
        // events go to the super handler.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Clearing fires afterTextChanged, which removes the icon. Returning true consumes the
            // lift, so no click or cursor move follows.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
