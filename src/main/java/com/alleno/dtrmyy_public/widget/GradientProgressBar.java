/*
 * Draws a labeled horizontal progress bar: a text row with a left caption and a right-aligned
 * caption, a rounded gray track, a gradient fill covering progressRatio of it, four white ticks
 * that split the track into fifths with percentage labels beneath, and end labels at 0 and 100%.
 * The constructor reads sizes and colors from the GradientBarAttr styleable, init scales them to
 * the screen and builds the paints, and onDraw lays everything out from the canvas size and the
 * label widths measured in init. Above threshold, the fill and the right caption switch from the
 * normal palette to the warn palette.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.utils.ViewUtils;

public class GradientProgressBar extends View {

  /**
   * Indices 0 and 5 are the end labels; indices 1 to 4 are drawn under the four ticks.
   */
  String[] labels = new String[]{"0", "20%", "40%", "60%", "80%", "100%"};
  Paint progressPaint;
  int tickWidth;
  int[] textWidths;
  int verticalMargin;
  int barBgColor;
  int labelColor;

  private Context context;
  private Paint textPaint;
  private Paint valuePaint;
  private float labelTextSize;
  private Paint barPaint;
  private Paint tickPaint;
  private int maxBarWidth, barHeight;
  private float threshold = 0.6f;//进度预警条件值
  private int[] defaultColors = new int[]{Color.GREEN, Color.parseColor("#fe751a"),
      Color.parseColor("#13be23"), Color.GREEN};
  private float progressRatio;//进度
  private String usedText = "已用：62346";
  private String totalText = "总额：63280";
  /**
   * In both palettes, index 0 starts the fill gradient and index 1 ends it and also colors the
   * right caption.
   */
  private int[] warnColors = new int[]{Color.parseColor("#ffdcac"), Color.parseColor("#fb6221")};
  private int[] normalColors = new int[]{Color.parseColor("#81dbfa"), Color.parseColor("#62c3f1")};


  public GradientProgressBar(Context context) {
    this(context, null);
  }

  public GradientProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    TypedArray typedArray = context
        .obtainStyledAttributes(attrs, R.styleable.GradientBarAttr);
    // Indices follow the attribute order of GradientBarAttr, and the defaults are pixel values.
    labelTextSize = typedArray.getDimension(0, 28);
    tickWidth = (int) typedArray.getDimension(1, 3);
    barHeight = (int) typedArray.getDimension(2, 15);
    verticalMargin = (int) typedArray.getDimension(3, 20);
    barBgColor = typedArray
        .getColor(4, Color.parseColor("#e8e8e8"));
    labelColor = typedArray
        .getColor(5, Color.parseColor("#818181"));
    progressRatio = typedArray.getFloat(6, 0.95f);
    typedArray.recycle();
    init();
  }

  private void init() {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // Scales against a 720x1080 reference using the tighter axis: a 1080x1920 screen gives
    // min(1.5, 1.78) = 1.5, turning text size 28 into 42 and bar height 15 into 23. Tick width and
    // vertical margin are not scaled.
    float screenRatio = Math
        .min(displayMetrics.widthPixels / 720F, displayMetrics.heightPixels / 1080F);
    labelTextSize = Math.round(labelTextSize * screenRatio);
    barHeight = Math.round(barHeight * screenRatio);

    barPaint = new Paint();
    barPaint.setAntiAlias(true);
    barPaint.setColor(barBgColor);
    barPaint.setStyle(Paint.Style.FILL);
    barPaint.setStrokeJoin(Paint.Join.ROUND);
    barPaint.setStrokeCap(Paint.Cap.ROUND);

    tickPaint = new Paint();
    tickPaint.setAntiAlias(true);
    tickPaint.setColor(Color.WHITE);
    tickPaint.setStyle(Paint.Style.FILL);

    textPaint = new Paint();
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(labelTextSize);
    textPaint.setColor(labelColor);

    valuePaint = new Paint();
    valuePaint.setAntiAlias(true);
    valuePaint.setTextSize(labelTextSize);

    progressPaint = new Paint();
    progressPaint.setAntiAlias(true);
    progressPaint.setStyle(Paint.Style.FILL);
    progressPaint.setStrokeJoin(Paint.Join.ROUND);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);

    // Measured after textPaint gets its scaled size; onDraw uses these widths to inset the track
    // and place the labels.
    textWidths = new int[labels.length];
    for (int i = 0; i < textWidths.length; i++) {
      textWidths[i] = ViewUtils.measureTextWidth(textPaint, labels[i]);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int canvasWidth = canvas.getWidth();
    int canvasHeight = canvas.getHeight();
    // Equals the track width, the right coordinate minus the left one in barCoords below.
    maxBarWidth = canvasWidth - textWidths[0] / 2 - textWidths[4] / 2;//进度长度

    //显示已用
    canvas.drawText(usedText, 0, textPaint.getTextSize(), textPaint);

    //显示总额
    int textColor;
    if (progressRatio > threshold) {
      textColor = warnColors[1];
    } else {
      textColor = normalColors[1];
    }
    valuePaint.setColor(textColor);
    // The caption is right-aligned by its measured width, with its baseline one text size down.
    canvas.drawText(totalText, canvasWidth - ViewUtils.measureTextWidth(textPaint, totalText),
        textPaint.getTextSize(), valuePaint);

    //绘制空白条
    int[] barCoords = new int[]{
        textWidths[0] / 2,   //left
        (int) textPaint.getTextSize() + verticalMargin,  //top
        canvasWidth - textWidths[4] / 2,//right
        barHeight + (int) textPaint.getTextSize() + verticalMargin  //bottom
    };
    RectF barRect = new RectF(barCoords[0], barCoords[1], barCoords[2], barCoords[3]);
    canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, barPaint);

    //根据进度绘制彩条
    if (progressRatio > 0.0f) {
      // A fill never shorter than the track's height keeps its round caps from overlapping; a
      // 23x600 track gives 0.038. The clamped value is written back into progressRatio, values
      // over 1 are capped, and zero or less draws no fill.
      float minWidth = barRect.height() / barRect.width();
      if (progressRatio < minWidth) {
        progressRatio = minWidth;
      } else if (progressRatio > 1.0f) {
        progressRatio = 1.0f;
      }
      int[] currentColors;
      if (progressRatio > threshold) {
        currentColors = warnColors;
      } else {
        currentColors = normalColors;
      }
      // The gradient runs from x 0 to the fill's length and mirrors beyond it.
      Shader shader = new LinearGradient(0, 0, maxBarWidth * progressRatio, 0,
          currentColors[0],
          currentColors[1],
          Shader.TileMode.MIRROR);
      progressPaint.setShader(shader);
      RectF progressRect = new RectF(
          barCoords[0],
          barCoords[1],
          barCoords[0] + maxBarWidth * progressRatio,
          barCoords[3]
      );
      canvas.drawRoundRect(progressRect, barHeight / 2, barHeight / 2, progressPaint);
    }

    //绘制空白条白色分割条
    int xSpacing = (maxBarWidth - (tickWidth * (labels.length - 2))) / 5;
    // xSpacing splits the track into five gaps around four ticks: with maxBarWidth 600 and
    // tickWidth 3 it is (600 - 12) / 5 = 117, so the ticks start 117, 237, 357 and 477 px past the
    // track's left edge.
    Rect tickRect = new Rect(
        (int) barRect.left + xSpacing,
        (int) barRect.top,
        (int) barRect.left + xSpacing + tickWidth,
        (int) barRect.bottom
    );
    for (int i = 0; i < labels.length - 2; i++) {
      // Each label is shifted left by half the difference between its width and the tick width,
      // which centers it under the tick when the label is wider. Its baseline sits one text size
      // plus half a margin below the track.
      canvas.drawRect(tickRect, tickPaint);
      //绘制白色分割条下方的文字
      canvas.drawText(
          labels[i + 1],
          tickRect.left - Math.abs(tickWidth - textWidths[i + 1]) / 2,
          barRect.bottom + textPaint.getTextSize() + verticalMargin / 2,
          textPaint
      );
      // Advances by one gap plus one tick width to reach the next tick.
      tickRect.left = tickRect.right + xSpacing;
      tickRect.right = tickRect.left + tickWidth;
    }

    //绘制左右y轴处text
    canvas.drawText(labels[0], 0, barRect.bottom + textPaint.getTextSize() + verticalMargin / 2,
        textPaint);
    // The 100% label is right-aligned by its own measured width.
    canvas.drawText(
        labels[labels.length - 1],
        canvasWidth - textWidths[5],
        barRect.bottom + textPaint.getTextSize() + verticalMargin / 2,
        textPaint
    );
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    // Allows one text row above the track and one below, plus two margins: bar height 23, margin
    // 20 and text size 42 give 147.
    int defaultHeight = (int) (barHeight + verticalMargin * 2 + textPaint.getTextSize() * 2);
    // If either side is AT_MOST, or the height is unspecified (as in a scrolling parent), the width
    // is the spec size and the height is the default; otherwise a square of the smaller size.
    if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST) {
      setMeasuredDimension(widthSize, defaultHeight);
    } else if (widthMode == View.MeasureSpec.AT_MOST) {
      setMeasuredDimension(widthSize, defaultHeight);
    } else if (heightMode != View.MeasureSpec.EXACTLY) {
      setMeasuredDimension(widthSize, defaultHeight);
    } else {
      setMeasuredDimension(Math.min(widthSize, heightSize), Math.min(widthSize, heightSize));
    }
  }
}
