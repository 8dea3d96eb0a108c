/*
 * Draws a single column of light gray dots down the left edge, as many as fit in the height, in a
 * view measured exactly one dot wide.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alleno.dtrmyy_public.utils.ShadowUtils;

public class CircleVerticalView extends View {

  private Paint paint;
  private int radius = 8;
  private int spacing = 35;

  public CircleVerticalView(Context context) {
    this(context, null);
  }

  public CircleVerticalView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleVerticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initDrawing();
  }

  /**
   * Converts radius and spacing from dp to px in place through ShadowUtils, so it runs once, from
   * the constructor, and the fields hold pixels afterwards.
   */
  private void initDrawing() {
    radius = new ShadowUtils().dipToPx(getContext(), radius);
    spacing = new ShadowUtils().dipToPx(getContext(), spacing);

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(Color.parseColor("#e6e6e6"));
    paint.setStyle(Paint.Style.FILL);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int height = canvas.getHeight();
    int cx = radius, cy;
    int startYPos = radius;
    int endYPos = height;
    // Steps by one diameter plus spacing and stops once a dot's bottom would pass the height: with
    // radius 8, spacing 35 px and height 200, dots sit at 8, 59, 110 and 161.
    for (cy = startYPos; cy + radius <= endYPos; cy += (radius * 2 + spacing)) {
      canvas.drawCircle(cx, cy, radius, paint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int desiredWidth = radius * 2;

    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    setMeasuredDimension(desiredWidth, heightSize);
  }
}
