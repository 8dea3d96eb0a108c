/*
 * Shows a list of choices at the bottom of the screen in a plain Dialog. The setters only store
 * the title, items and listener. show builds a new vertical LinearLayout from them every time it
 * is called and makes it the dialog's content, so later setter calls take effect on the next show.
 * Rows are TextViews made by createRow, without a layout resource. The window is pinned to the
 * bottom at full width and given the AnimBottom animation style.
 */
package com.alleno.dtrmyy_public.widget.bottomlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;

import java.util.List;

/**
 * A list of choices that slides up from the bottom, with an optional title and a cancel row. A
 * tap on a choice closes the list and reports the choice.
 */
public class BottomListPopup {
    private final Context context;
    private final Dialog dialog;
    private CharSequence title;
    /**
     * Starts empty, so show without setItems still shows the title and cancel rows.
     */
    private CharSequence[] items = new CharSequence[0];
    private ItemClickListener itemClick;

    public BottomListPopup(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setItems(CharSequence[] items) {
        // Must not be null, because show iterates it directly.
        this.items = items;
    }

    public void setItems(List<String> items) {
        // Copies the list into an array, so later changes to the list are not seen.
        this.items = items.toArray(new CharSequence[0]);
    }

    public void setItemClick(ItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public void show() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // An empty or null title adds no title row. The title row has no click listener.
        if (!TextUtils.isEmpty(title)) {
            list.addView(createRow(title, Color.GRAY));
        }
        for (final CharSequence item : items) {
            TextView row = createRow(item, Color.parseColor("#333333"));
            // item is final, so each listener reports the text of its own row.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is dismissed before the listener runs, so the listener can open
                    // another dialog without this one still showing.
                    dialog.dismiss();
                    if (itemClick != null) {
                        itemClick.onClick(view, item);
                    }
                }
            });
            list.addView(row);
        }
        // The cancel row is always added last and only closes the list; the item listener is not
        // called.
        TextView cancel = createRow("取消", Color.parseColor("#666666"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        list.addView(cancel);
        dialog.setContentView(list);
        // Window settings are applied after setContentView and before show, so the first display
        // already uses the bottom gravity, full width and animation.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        dialog.show();
    }

    private TextView createRow(CharSequence text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels. For example, at density 3.0 this is 42 px on every side, while
        // setTextSize(16) above is in sp.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    public interface ItemClickListener {
        void onClick(View view, CharSequence item);
    }
}
