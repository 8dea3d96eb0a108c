/*
 * A TextView with centered text drawn over a filled circle that takes its color from a plain color
 * background.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class CircleTextView extends TextView {

  private Paint paint;

  public CircleTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  private void initView() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    setGravity(Gravity.CENTER);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int radius = Math.min(getWidth(), getHeight()) / 2;
    Drawable drawable = getBackground();
    // The first draw moves the background color into the paint and clears the background, so later
    // draws reuse that color. The circle, with a radius of half the shorter side, is drawn before
    // super.onDraw so the text lands on top.
    if (drawable instanceof ColorDrawable) {
      int bgColor = ((ColorDrawable) drawable).getColor();
      paint.setColor(bgColor);
      setBackgroundDrawable(null);
    }
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
    super.onDraw(canvas);
  }
}
