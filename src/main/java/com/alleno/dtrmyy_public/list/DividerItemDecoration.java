/*
 * Adds solid divider strips between RecyclerView items. getItemOffsets reserves space only for
 * positions between the header and footer ranges, on the right and bottom for grids, on the right
 * for horizontal lists and on the bottom for vertical lists. onDrawOver then paints a bottom strip
 * and a right strip beside every attached child, whatever the layout manager, using a shared
 * anti-aliased fill Paint.
 */
package com.alleno.dtrmyy_public.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表的分割线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerSize;
    private int dividerColor;
    private int headerCount;
    private int footerCount;
    private Context context;
    private Paint paint;

    public DividerItemDecoration(Context context) {
        // Defaults: a 1-pixel #dadada divider with no header or footer items excluded.
        this(context, 1, Color.parseColor("#dadada"));
    }

    public DividerItemDecoration(Context context, int dividerSize, int dividerColor) {
        this(context, dividerSize, dividerColor, 0, 0);
    }

    public DividerItemDecoration(Context context, int dividerSize, int dividerColor, int headerCount, int footerCount) {
        this.dividerSize = 1;
        this.dividerColor = Color.parseColor("#dadada");
        this.context = context;
        this.dividerSize = dividerSize;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        // Drawing reads only this Paint, so the color passed in here decides what appears on
        // screen.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(dividerColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (parent.getLayoutManager() != null) {
            // GridLayoutManager must be tested before LinearLayoutManager because it is a subclass
            // of it.
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                gridLayoutManager.getSpanCount();
                // The upper bound is inclusive here. With 10 items, 1 header and 1 footer, the
                // limit is 10-1-1=8, so positions 1 to 8 get a gap, one more than the linear
                // cases.
                if (!(itemPosition >= this.headerCount && itemPosition <= parent.getAdapter().getItemCount() - 1 - this.footerCount)) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, this.dividerSize, this.dividerSize);
                }
            } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
                int orientation = linearLayoutManager.getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    if (!this.isShowVertical(itemPosition, parent)) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        // Horizontal lists reserve space to the right of each item, matching the
                        // strip drawVertical paints there.
                        outRect.set(0, 0, this.dividerSize, 0);
                    }
                } else if (!this.isShowDivider(itemPosition, parent)) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    // Vertical lists reserve space below each item, matching the strip
                    // drawHorizontal paints there.
                    outRect.set(0, 0, 0, this.dividerSize);
                }
            }

        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawing over the children places the strips on top of item content. Both directions are
        // painted for every child, including headers and footers.
        this.drawHorizontal(c, parent);
        this.drawVertical(c, parent);
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            // The strip begins just below the child's bottom margin. For example, a bottom of 100,
            // a margin of 4 and a size of 1 give a strip from 104 to 105.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.dividerSize;
            if (this.paint != null) {
                c.drawRect(left, top, right, bottom, this.paint);
            }
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The strip starts at the child's right edge plus its right margin and spans its
            // height including the vertical margins.
            int left = child.getRight() + params.rightMargin;
            int right = left + this.dividerSize;
            if (this.paint != null) {
                c.drawRect(left, top, right, bottom, this.paint);
            }
        }

    }

    private boolean isShowVertical(int itemPosition, RecyclerView parent) {
        // For example, with 10 items, 1 header and 1 footer the limit is 10-1-1=8, so positions
        // 1 to 7 show.
        return itemPosition >= this.headerCount && itemPosition < parent.getAdapter().getItemCount() - this.footerCount - 1;
    }

    private boolean isShowDivider(int position, RecyclerView parent) {
        // For example, with 10 items, 1 header and 1 footer, positions 1 to 7 show.
        return position >= this.headerCount && position < parent.getAdapter().getItemCount() - this.footerCount - 1;
    }

}
