/*
 * Glide bitmap transformation that cuts the centred square out of the source and draws it as a
 * circle, with an optional ring on top. transform passes the work to circleCrop, which ignores the
 * requested output size. equals, hashCode and the disk cache key all depend only on borderWidth,
 * so Glide's caches treat instances with equal widths as the same transformation.
 */
package com.alleno.dtrmyy_public.utils.ImageView;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆形裁剪显示
 */

public class CircleCropTransform extends BitmapTransformation
{
    private Paint borderPaint;
    private float borderWidth;

    private Bitmap circleCrop( BitmapPool bitmapPool, Bitmap source )
    {
        if ( source == null )
        {
            return null;
        }

        // The side is the shorter edge minus half the border width, truncated. A 300x200 source
        // with borderWidth 4 gives 200 - 2 = 198, then x = 51 and y = 1 centre the square.
        final int size = ( int ) ( Math.min( source.getWidth(), source.getHeight() ) - ( borderWidth / 2 ) );
        final int x = ( source.getWidth() - size ) / 2;
        final int y = ( source.getHeight() - size ) / 2;

        Bitmap squared = Bitmap.createBitmap( source, x, y, size, size );

        // A pooled bitmap of the right size is reused when one is available, otherwise a new one
        // is allocated. ARGB_8888 lets the corners outside the circle stay transparent.
        Bitmap result = bitmapPool.get( size, size, Bitmap.Config.ARGB_8888 );
        if ( result == null )
        {
            result = Bitmap.createBitmap( size, size, Bitmap.Config.ARGB_8888 );
        }

        Canvas canvas = new Canvas( result );
        Paint paint = new Paint();
        paint.setShader( new BitmapShader( squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP ) );
        paint.setAntiAlias( true );
        // A radius of half the side, centred at (r, r), makes the circle touch all four edges of
        // the square.
        float r = size / 2f;
        canvas.drawCircle( r, r, r, paint );

        if ( borderPaint != null )
        {
            // The ring radius is inset by half of borderWidth. With size 198 and width 4, r is 99
            // and the ring is drawn at 97.
            float borderRadius = r - ( borderWidth / 2 );
            canvas.drawCircle( r, r, borderRadius, borderPaint );
        }
        return result;
    }

    public float getBorderWidth()
    {
        return borderWidth;
    }

    @Override
    protected Bitmap transform( BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight )
    {
        return circleCrop( bitmapPool, bitmap );
    }


    @Override
    public boolean equals( Object o )
    {
        return o instanceof CircleCropTransform
                && ( ( CircleCropTransform ) o ).getBorderWidth() == getBorderWidth();
    }

    @Override
    public int hashCode()
    {
        // Adds the truncated width to a fixed string hash. Equal widths always hash alike, and so
        // do 2.0 and 2.7.
        return "com.bumptech.glide.transformations.GlideCircleTransform".hashCode() +
                ( int ) borderWidth;
    }

    @Override
    public void updateDiskCacheKey( @NonNull MessageDigest messageDigest )
    {
        messageDigest.update( "com.bumptech.glide.transformations.GlideCircleTransform".getBytes() );
        // The width is written as 4 bytes after the fixed string and truncated to int, so widths
        // that differ only in their fraction share a disk cache key.
        messageDigest.update( ByteBuffer.allocate( 4 ).putInt( ( int ) borderWidth ).array() );
    }
}
