/*
 * Glide transformation that redraws the whole bitmap at its original size with rounded corners,
 * ignoring the requested output size. The radius is converted from dp to pixels once, at
 * construction, using the system display density. equals, hashCode and the disk cache key are all
 * derived from that pixel radius.
 */
package com.alleno.dtrmyy_public.utils.ImageView;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角化显示
 */

public class RoundedCornersTransform extends BitmapTransformation
{

    /** px */
    private float radius = 0f;

    public RoundedCornersTransform()
    {
        // Defaults to 4 dp.
        this( 4 );
    }

    public RoundedCornersTransform( int dp )
    {
        // Converts dp to pixels. With density 2.0 and 4 dp, the radius is 8 px.
        // Resources.getSystem() supplies the device density, not any per-context override.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private Bitmap roundCrop( BitmapPool bitmapPool, Bitmap source )
    {
        if ( source == null )
        {
            return null;
        }

        // The result has the same size as the source, since only the corners change.
        Bitmap result = bitmapPool.get( source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888 );
        if ( result == null )
        {
            result = Bitmap.createBitmap( source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888 );
        }

        Canvas canvas = new Canvas( result );
        Paint paint = new Paint();
        paint.setShader( new BitmapShader( source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP ) );
        paint.setAntiAlias( true );
        RectF rectF = new RectF( 0f, 0f, source.getWidth(), source.getHeight() );
        // The same radius on both axes gives circular corners. Pixels outside the rounded
        // rectangle stay transparent in ARGB_8888.
        canvas.drawRoundRect( rectF, radius, radius, paint );
        return result;
    }

    public float getRadius()
    {
        return radius;
    }

    @Override
    protected Bitmap transform( BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight )
    {
        return roundCrop( bitmapPool, bitmap );
    }

    @Override
    public boolean equals( Object o )
    {
        return o instanceof RoundedCornersTransform
                && ( ( RoundedCornersTransform ) o ).getRadius() == getRadius();
    }

    @Override
    public int hashCode()
    {
        // Joins the class name with the rounded radius, for example 8.0 px gives the name followed
        // by "8". Equal radii always give equal hashes.
        return ( getClass().getName() + Math.round( radius ) ).hashCode();
    }

    @Override
    public void updateDiskCacheKey( @NonNull MessageDigest messageDigest )
    {
        // Only the truncated radius is written, with no class name. Radii of 8.4 and 8.9 px both
        // write 8.
        messageDigest.update( ByteBuffer.allocate( 4 ).putInt( ( int ) radius ).array() );
    }
}
