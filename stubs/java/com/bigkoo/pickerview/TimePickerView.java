package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not
 * served), written from this app's calls: a bottom dialog with a wheel for each date and time field
 * that setType turns on (year, month, day, hour, minute, second), kept inside the range given to
 * the builder. The submit button reports the chosen Date to the OnTimeSelectListener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private OnDismissListener onDismissListener;

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(context, builder.cancelText, builder.cancelColor);
        TextView title = button(context, builder.titleText, builder.titleColor);
        title.setTextSize(builder.titleSize);
        final TextView submit = button(context, builder.submitText, builder.submitColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        Calendar selected = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(i == 0 ? yearOf(builder.startDate, 1900) : (FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : offset));
            // The library limits every wheel to the given range and the day wheel to the month's
            // length. Here only the year wheel follows the range and the day wheel always runs to
            // 31, so a date outside the range is corrected only on submit.
            wheel.setMaxValue(i == 0 ? yearOf(builder.endDate, 2100) : maxOf(FIELDS[i]) + offset);
            wheel.setValue(selected.get(FIELDS[i]) + offset);
            wheel.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            wheelRow.addView(wheel);
        }
        root.addView(wheelRow);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TimePickerView.this.builder.listener.onTimeSelect(getChosenDate(), submit);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(TimePickerView.this);
                }
            }
        });
        dialog.setContentView(root);
        // The library shows the non-dialog style as an overlay in the activity's decor view. This
        // stub always uses a Dialog and only moves it to the bottom.
        dialog.getWindow().setGravity(builder.dialogStyle ? Gravity.CENTER : Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The date on the wheels, moved into the builder's range if it lies outside it.
     */
    private Date getChosenDate() {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(Calendar.YEAR, 1970);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                int value = wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                // Fields are set from the year down, so a day past the month's end is cut to the
                // month's last day, e.g. 31 with February 2023 becomes 28. The library's day wheel
                // would not offer it.
                chosen.set(FIELDS[i], Math.min(value, chosen.getActualMaximum(FIELDS[i])));
            }
        }
        if (builder.startDate != null && chosen.before(builder.startDate)) {
            return builder.startDate.getTime();
        }
        if (builder.endDate != null && chosen.after(builder.endDate)) {
            return builder.endDate.getTime();
        }
        return chosen.getTime();
    }

    private static int yearOf(Calendar calendar, int defaultYear) {
        return calendar == null ? defaultYear : calendar.get(Calendar.YEAR);
    }

    private static int maxOf(int field) {
        return Calendar.getInstance().getMaximum(field);
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 24, 32, 24);
        return view;
    }

    public TimePickerView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        private String titleText = "";
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;
        private int titleColor = Color.BLACK;
        private int titleSize = 18;
        private int titleBgColor = Color.LTGRAY;
        private int bgColor = Color.WHITE;
        private boolean dialogStyle;
        private boolean[] type = {true, true, true, false, false, false};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        /**
         * Text size of the two buttons; the wheels keep the platform's style.
         */
        public Builder setSubCalSize(int size) {
            // The size is dropped here, so the buttons keep the default text size; the library
            // applies it to the cancel and submit text.
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        /**
         * Text size of the wheels, which keep the platform's style.
         */
        public Builder setContentSize(int size) {
            // The size is dropped here; the library applies it to the wheel items.
            return this;
        }

        /**
         * Ignored: the wheels keep the platform's style.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        /**
         * Ignored: the wheels keep the platform's style.
         */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /**
         * Ignored: the wheels keep the platform's style.
         */
        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        /**
         * Gravity of the content: the wheels are always centred.
         */
        public Builder gravity(int gravity) {
            // The gravity is dropped here; the library applies it to the wheel text.
            return this;
        }

        /**
         * Which of year, month, day, hour, minute, second get a wheel; six flags.
         */
        public Builder setType(boolean[] type) {
            if (type.length != 6) {
                throw new IllegalArgumentException("type[] length is not 6");
            }
            this.type = type;
            return this;
        }

        /**
         * True shows the picker in the middle of the screen, false at the bottom.
         */
        public Builder isDialog(boolean dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        /**
         * Earliest and latest dates; either may be null.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * The date shown first; null shows now.
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
