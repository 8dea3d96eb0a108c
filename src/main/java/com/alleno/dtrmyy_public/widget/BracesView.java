/*
 * A TextView that, after drawing its text, strokes lines chosen by the comb string: "1" draws the
 * right edge from one third down to the bottom with a crossbar at one third, "2" the whole right
 * edge, "3" the right edge from the top to two thirds with a crossbar there, and any other value
 * nothing. setColor and setComb update state and call invalidate so onDraw runs again.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class BracesView extends TextView {

  private Paint paint;
  private String comb="0";

  public BracesView(Context context) {
    this(context,null);
  }

  public BracesView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,0);
  }

  public BracesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  private void initPaint() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(Color.BLACK);
    paint.setStyle(Paint.Style.FILL);
    paint.setStrokeWidth(3);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width=canvas.getWidth();
    int height=canvas.getHeight();
    // Lines sit one stroke width inside the edges so the 3px stroke is not clipped. Heights use
    // integer division, so a 100px view puts one third at 33 and two thirds at 66.
    float paintPx=paint.getStrokeWidth();
    switch (comb){
      case "1":
        canvas.drawLine(width-paintPx,height/3,width-paintPx,height-paintPx,paint);
        canvas.drawLine(paintPx,height/3,width-paintPx,height/3,paint);
        break;
      case "2":
        canvas.drawLine(width-paintPx,paintPx+5,width-paintPx,height-paintPx-5,paint);
        break;
      case "3":
        canvas.drawLine(width-paintPx,paintPx,width-paintPx,height/3*2,paint);
        canvas.drawLine(paintPx,height/3*2,width-paintPx,height/3*2,paint);
        break;
      default:
    }
  }

  public void setColor(int color){
    paint.setColor(color);
    invalidate();
  }
  public void setComb(String comb){
    this.comb=comb;
    invalidate();
  }
}
