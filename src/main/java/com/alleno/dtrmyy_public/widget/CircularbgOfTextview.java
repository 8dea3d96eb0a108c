/*
 * A compound view that inflates a layout into itself, shows a number on a colored background with
 * a small white circle, and sizes the number's text by its character count.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.utils.ViewUtils;

public class CircularbgOfTextview extends FrameLayout {

  private FrameLayout container;
  private TextView numberView;
  private View smallCircle;

  public CircularbgOfTextview(Context context) {
    this(context, null);
  }

  public CircularbgOfTextview(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public void init(Context context) {
    // Inflation attaches to this view. The container and small-circle backgrounds must be
    // GradientDrawable, since both are cast; init colors the small circle white and the container
    // a default blue.
    View rootView = LayoutInflater.from(context).inflate(R.layout.circularbg_of_textview, this);
    container = (FrameLayout) rootView.findViewById(R.id.fl_parent);
    numberView = (TextView) rootView.findViewById(R.id.tv_num);
    smallCircle = rootView.findViewById(R.id.small_circle);
    GradientDrawable smallCircleBg = (GradientDrawable) smallCircle.getBackground();
    smallCircleBg.setColor(Color.WHITE);
    setCircleBgColor(Color.parseColor("#6baef4"));
  }

  /**
   * Replaces the container background with a plain color; after this, the GradientDrawable cast in
   * setCircleBgColor no longer holds for the container.
   */
  public void setCircleBackground(int color) {
    container.setBackgroundColor(color);
  }

  public void setCircleBgColor(int color) {
    GradientDrawable drawable = (GradientDrawable) container.getBackground();
    drawable.setColor(color);
  }

  public void setNumber(String number) {
    // Null or empty input leaves the view unchanged. One to three characters get sizes 32, 30 and
    // 26, and longer strings keep the previous size.
    if (!TextUtils.isEmpty(number)) {
      if (number.length() == 1) {
        numberView.setTextSize(32);
      } else if (number.length() == 2) {
        numberView.setTextSize(30);
      } else if (number.length() == 3) {
        numberView.setTextSize(26);
      }
      numberView.setText(number);
    }
  }

  public void setSquareLayout(int size) {
    ViewUtils.setViewSquareSize(container, size);
  }
}
