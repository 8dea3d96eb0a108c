package com.jcodecraeer.xrecyclerview.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the loading indicator bundled with XRecyclerView (not served): a square of the
 * indicator colour that keeps turning while shown.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff00b369);
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Which of the library's animations to play; this stand-in has only the turning square.
     */
    public void setIndicatorId(int indicatorId) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) / 2f;
        canvas.save();
        canvas.rotate((SystemClock.uptimeMillis() / 4) % 360, getWidth() / 2f, getHeight() / 2f);
        canvas.drawRect(getWidth() / 2f - size / 2, getHeight() / 2f - size / 2,
                getWidth() / 2f + size / 2, getHeight() / 2f + size / 2, paint);
        canvas.restore();
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
