/*
 * Paints a sine wave as a bitmap shader that can be slid sideways without being redrawn. Whenever
 * the size or the colours change, buildShader renders one wave period across the view width into a
 * bitmap, with a second wave shifted by half the width painted over it. onDraw then only moves
 * that shader with a matrix and fills the view. Nothing is drawn until setShowWave(true) is called
 * and a shader exists.
 */
package com.alleno.dtrmyy_public.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    private BitmapShader shader;
    private Paint paint;
    private Matrix matrix;

    private int waveColor;
    private int backgroundColor;
    private float viewWidth;
    private float amplitude;
    private double angularStep;
    private float centerY;
    // 是否展示波浪
    private boolean showWave;
    // 波浪的高度
    private float verticalScale = 0.05f;
    // 波浪的平铺度
    private float horizontalScale = 1f;
    // 整个波浪的便宜(0.5表示已经在正中位置)
    private float verticalOffset = 0.5f;
    // 波浪的波动比例
    private float waveShiftRatio = 0f;


    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    private void buildShader() {
        // One full sine period spans the view width, and an amplitude of half the height lets the
        // wave reach both top and bottom: with height 100, y runs from 0 to 100 around centerY 50.
        angularStep = 2 * Math.PI / getWidth();
        amplitude = getHeight() / 2;
        centerY = 0.5f * getHeight();
        viewWidth = getWidth();

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint wavePaint = new Paint();
        wavePaint.setStrokeWidth(2f);
        // 设置抗锯齿
        wavePaint.setAntiAlias(true);

        final int width = getWidth() + 1;
        final int height = getHeight() + 1;
        float[] waveY = new float[width];
        wavePaint.setColor(waveColor);
        // 正弦波线条
        for (int x = 0; x < width; x++) {
            float wy = (float) (centerY + amplitude * Math.sin(x * angularStep));
            // Each column is filled from the wave curve down to the bottom, giving a solid area
            // under the wave.
            canvas.drawLine(x, wy, x, height, wavePaint);
            waveY[x] = wy;
        }

        wavePaint.setColor(backgroundColor);
        // 第二条波浪错开半个视图宽度
        int shift = (int) (viewWidth / 2);
        for (int x = 0; x < width; x++) {
            // The second pass reads the first curve half a width further along, wrapping with %
            // width, and paints over the first in backgroundColor.
            canvas.drawLine(x, waveY[(x + shift) % width], x, height, wavePaint);
        }
        // REPEAT tiles the bitmap horizontally so any shift wraps around; CLAMP extends the edge
        // rows vertically.
        shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    public void setWaveColors(int waveColor, int backgroundColor) {
        this.waveColor = waveColor;
        this.backgroundColor = backgroundColor;
        // Before layout the colours are only stored; onSizeChanged builds the shader with them
        // later.
        if (getWidth() > 0 && getHeight() > 0) {
            shader = null;
            buildShader();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!showWave || shader == null) {
            // 当波浪停止运动的时候，不会绘制
            paint.setShader(null);
        } else {
            if (paint.getShader() == null) {
                paint.setShader(shader);
            }
            // With the default values both scale factors are 1 and the vertical translate is 0, so
            // only waveShiftRatio moves the wave: 0.25 on a 400 px view shifts it 100 px.
            matrix.setScale(horizontalScale / 1f, verticalScale / 0.05f, 0, centerY);
            matrix.postTranslate(waveShiftRatio * getWidth(), (0.5f - verticalOffset) * getHeight());
            shader.setLocalMatrix(matrix);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildShader();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        // Redraws only when the ratio actually changes; setShowWave does not invalidate, so its
        // change shows at the next draw.
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }
}
