/*
 * A FrameLayout that, on construction, only records its context and holds a dotSize of 13; it adds
 * no children, drawing or measuring of its own.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RedDotView extends FrameLayout {

  private Context context;
  private int dotSize = 13;

  public RedDotView(Context context) {
    this(context, null);
  }

  public RedDotView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RedDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }
}
