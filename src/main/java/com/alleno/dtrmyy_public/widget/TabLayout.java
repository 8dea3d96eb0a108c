/*
 * Horizontal row of equal-width text tabs separated by thin grey vertical dividers. Attributes are
 * read once in the constructor and set the text size and colour used by every later addTab call.
 * The same size feeds the paint that decides how far the dividers stay from the top and bottom.
 * Tabs must be added before setItemClickListener, which attaches click handlers only to the tabs
 * that exist at that moment.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.utils.ShadowUtils;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {

    private Paint indicatorPaint;
    private int textColor;
    private float textSize;
    private ArrayList<TextView> tabViews = new ArrayList<>();
    private Context context;
    private int tabCount;
    private OnItemClickListener itemClickListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; clearing this flag lets the dividers be drawn.
        setWillNotDraw(false);
        this.context = context;

        readAttributes(context, attrs);
        initPaint();
    }

    private void initPaint() {
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(Color.parseColor("#dadada"));
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setTextSize(textSize);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.TabLayout);
        // The fallback of 18 is raw pixels, and addTab applies textSize in px units to match.
        textSize = a.getDimension(R.styleable.TabLayout_tab_text_size, 18);
        textColor = a.getColor(R.styleable.TabLayout_tab_text_color, Color.BLACK);
        a.recycle();
    }

    public void addTab(CharSequence title) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(title);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives each tab an equal share: three tabs in 900 px get 300 px
        // each.
        addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabViews.add(textView);
        tabCount++;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividers are inset by a third of the height left over after the text size: height 120
        // with text size 54 gives (120 - 54) / 3 = 22 px at each end.
        int indicatorMargin = (int) ((getHeight() - indicatorPaint.getTextSize()) / 3f);
        for (int i = 0; i < tabCount; i++) {
            // Each 2 px divider sits at the right edge of tab i: with width 900 and three tabs, x
            // = 300, 600 and 900. With no tabs the loop does not run, so there is no division by
            // zero.
            canvas.drawRect(new Rect(getWidth() * (i + 1) / tabCount, getPaddingTop() + indicatorMargin, getWidth() * (i + 1) / tabCount + 2, getHeight() - getPaddingBottom() - indicatorMargin), indicatorPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // If either dimension is AT_MOST, the height is fixed at ShadowUtils.dipToPx(context, 20)
        // plus vertical padding. Width always takes the spec size, and the spec height is kept
        // only when neither mode is AT_MOST.
        int contentHeight = new ShadowUtils().dipToPx(context, 20) + getPaddingTop() + getPaddingBottom();
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, contentHeight);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, contentHeight);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, contentHeight);
        } else {
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tabView = tabViews.get(i);
            final int index = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is copied into a final local so each handler reports its own position.
                    itemClickListener.onItemClick(tabView.getText().toString(), tabView, index);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String title, View view, int pos);
    }
}
