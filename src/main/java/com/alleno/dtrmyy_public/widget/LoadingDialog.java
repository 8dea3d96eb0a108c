/*
 * A modal loading indicator: the dialog inflates a layout with a message label and an animated
 * indicator, then centres and dims its window once, inside the constructor. Builder creates the
 * dialog as soon as it is constructed, defaulting to the Loading_Progress style, and build hands
 * back that same instance.
 */
package com.alleno.dtrmyy_public.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog {

    private Context context;
    private TextView messageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        setupWindow();
    }

    private void setupWindow() {
        setContentView(createView());
        // The back button dismisses it, but taps outside the content do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.3f;
        // Gravity and dimAmount are written into the attributes object; setAttributes pushes them
        // to the window so the 0.3 dim takes effect.
        getWindow().setAttributes(lp);
    }

    private View createView() {
        View mProgressView = LayoutInflater.from(context).inflate(R.layout.progress_loading, null);
        mProgressView.setVisibility(View.VISIBLE);
        messageView = (TextView) mProgressView.findViewById(R.id.message);
        messageView.setText("加载中...");
        AVLoadingIndicatorView indicatorView = (AVLoadingIndicatorView) mProgressView.findViewById(R.id.loading_indicatorview);
        indicatorView.setIndicatorColor(Color.parseColor("#aa00b369"));
        indicatorView.setIndicatorId(8);
        return mProgressView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public static class Builder {

        private LoadingDialog dialog;

        public Builder(Context context) {
            this(context, R.style.Loading_Progress);
        }

        public Builder(Context context, int theme) {
            dialog = new LoadingDialog(context, theme);
        }

        /**
         * Returns the dialog made in the constructor, so calling build twice yields one shared
         * dialog.
         */
        public LoadingDialog build() {
            return dialog;
        }
    }
}
