/*
 * A LinearLayout whose height is forced from its width and a width-to-height ratio read from the
 * GridLinearLayout styleable, defaulting to 1.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alleno.dtrmyy_public.R;

public class GridLinearLayout extends LinearLayout {

  private float ratio = 1.0f;

  /**
   * Built without attributes, the ratio stays 1.0.
   */
  public GridLinearLayout(Context context) {
    super(context);
  }

  public GridLinearLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context
        .obtainStyledAttributes(attrs, R.styleable.GridLinearLayout);
    ratio = typedArray.getFloat(0, 1.0f);
    typedArray.recycle();
  }

  public GridLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context
        .obtainStyledAttributes(attrs, R.styleable.GridLinearLayout);
    ratio = typedArray.getFloat(0, 1.0f);
    typedArray.recycle();
  }

  /**
   * Height becomes EXACTLY the width minus horizontal padding, divided by ratio and rounded half
   * up: width 400, padding 20 on each side and ratio 1.5 give 360 / 1.5 = 240. The ratio must be
   * non-zero.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    //固定长宽比
    super.onMeasure(widthMeasureSpec,
        View.MeasureSpec.makeMeasureSpec(
            (int) ((View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / ratio + 0.5f),
            View.MeasureSpec.EXACTLY));
  }
}
