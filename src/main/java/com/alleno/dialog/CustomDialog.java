/*
 * Builds a message dialog whose setters each return the dialog, so calls can be chained before
 * showDialog or showDialogCancelable. The constructor inflates the layout, looks up the four text
 * views once and binds the confirm button straight away. Text setters hide their view when given
 * empty text. Both buttons get their label and click handling through bindButton, and the colour
 * setters parse a colour string onto a button.
 */
package com.alleno.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Message dialog with an optional title and up to two buttons. A button without a listener just
 * closes the dialog.
 */
public class CustomDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmButton;
    private final TextView cancelButton;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        confirmButton = (TextView) findViewById(R.id.dialog_confirm);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel);
        // Binding here means a dialog shown without calling setConfirmButton still has a labelled
        // confirm button that closes it.
        setConfirmButton(null, null);
    }

    public CustomDialog setTitleText(String title) {
        titleView.setText(title);
        // Null or empty text sets GONE, which removes the view from the layout instead of leaving
        // an empty title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomDialog setContentText(String content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * "left", "center" or "right"; anything else keeps the current alignment.
     */
    public CustomDialog setContentGravity(String align) {
        // Calling equals on the literal means a null align matches no branch and leaves the
        // gravity unchanged.
        if ("left".equals(align)) {
            contentView.setGravity(Gravity.START);
        } else if ("center".equals(align)) {
            contentView.setGravity(Gravity.CENTER);
        } else if ("right".equals(align)) {
            contentView.setGravity(Gravity.END);
        }
        return this;
    }

    public CustomDialog setConfirmButton(String text, OnDialogClickListener listener) {
        bindButton(confirmButton, text, "确定", listener);
        return this;
    }

    public CustomDialog setCancelButton(String text, OnDialogClickListener listener) {
        bindButton(cancelButton, text, "取消", listener);
        // This always makes the cancel button visible, even if setCancelVisibility hid it earlier,
        // so call setCancelVisibility afterwards to hide it again.
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setConfirmColor(String color) {
        setTextColor(confirmButton, color);
        return this;
    }

    public CustomDialog setCancelColor(String color) {
        setTextColor(cancelButton, color);
        return this;
    }

    /**
     * Takes one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public CustomDialog setCancelVisibility(int visibility) {
        cancelButton.setVisibility(visibility);
        return this;
    }

    public CustomDialog setTouchOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void showDialog() {
        show();
    }

    public void showDialogCancelable(boolean cancelable) {
        // Set before show. With false, the back key does not cancel the dialog.
        setCancelable(cancelable);
        show();
    }

    private void bindButton(TextView button, String text, String defaultText, final OnDialogClickListener listener) {
        // Null or empty text falls back to the default label passed in. Each call replaces the
        // button's earlier click listener.
        button.setText(TextUtils.isEmpty(text) ? defaultText : text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener takes the place of dismiss, so it must close the dialog itself
                // through the dialog it is given.
                if (listener != null) {
                    listener.onClick(CustomDialog.this, v);
                } else {
                    dismiss();
                }
            }
        });
    }

    private static void setTextColor(TextView button, String color) {
        // An empty colour leaves the current colour. Otherwise parseColor must accept the string,
        // such as "#FF0000" or "#80FF0000", or it throws IllegalArgumentException.
        if (!TextUtils.isEmpty(color)) {
            button.setTextColor(Color.parseColor(color));
        }
    }

    public interface OnDialogClickListener {
        void onClick(CustomDialog dialog, View view);
    }
}
