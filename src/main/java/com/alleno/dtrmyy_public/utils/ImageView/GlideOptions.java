package com.alleno.dtrmyy_public.utils.ImageView;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 请求选项，链式调用时返回 GlideOptions 类型
 */
public final class GlideOptions extends com.bumptech.glide.d.e implements Cloneable
{
    /**
     * Each letter-named override below forwards to a named method, which calls the matching super
     * method and casts. Chains started from either name therefore keep returning GlideOptions. The
     * casts hold only while the base returns this runtime type; otherwise they throw
     * ClassCastException.
     */
    @CheckResult
    public final GlideOptions copy()
    {
        return ( GlideOptions ) super.a();
    }

    @CheckResult
    @NonNull
    public final GlideOptions centerCrop()
    {
        return ( GlideOptions ) super.d();
    }

    @CheckResult
    @NonNull
    public final GlideOptions fitCenter()
    {
        return ( GlideOptions ) super.e();
    }

    @CheckResult
    @NonNull
    public final GlideOptions circleCrop()
    {
        return ( GlideOptions ) super.f();
    }

    @NonNull
    public final GlideOptions lock()
    {
        return ( GlideOptions ) super.g();
    }

    @NonNull
    public final GlideOptions autoClone()
    {
        return ( GlideOptions ) super.h();
    }

    /**
     * copy() must reach super.a(); if it called this.a() it would re-enter this override
     * endlessly.
     */
    @Override
    @CheckResult
    public com.bumptech.glide.d.e a()
    {
        return copy();
    }

    /**
     * sizeMultiplier is annotated 0.0 to 1.0, but nothing here checks the range.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e a( @FloatRange( from = 0.0, to = 1.0 ) float sizeMultiplier )
    {
        return sizeMultiplier( sizeMultiplier );
    }

    /**
     * a(int) maps to error while b(int) maps to placeholder; the letters are not interchangeable.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e a( @DrawableRes int resourceId )
    {
        return error( resourceId );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e a( int width, int height )
    {
        return override( width, height );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e a( @NonNull Priority priority )
    {
        return priority( priority );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e a( @NonNull com.bumptech.glide.d.e other )
    {
        return apply( other );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e a( @NonNull com.bumptech.glide.load.d option, @NonNull Object value )
    {
        return set( option, value );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e a( @NonNull h transformation )
    {
        return transform( transformation );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e a( @NonNull DownsampleStrategy strategy )
    {
        return downsample( strategy );
    }

    /**
     * a(boolean) is onlyRetrieveFromCache and b(boolean) is skipMemoryCache; these overloads
     * differ only by letter.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e a( boolean flag )
    {
        return onlyRetrieveFromCache( flag );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e b( @DrawableRes int resourceId )
    {
        return placeholder( resourceId );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e b( @NonNull com.bumptech.glide.load.c signature )
    {
        return signature( signature );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e b( @NonNull i strategy )
    {
        return diskCacheStrategy( strategy );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e b( @NonNull Class decodeClass )
    {
        return decode( decodeClass );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e b( boolean skip )
    {
        return skipMemoryCache( skip );
    }

    @CheckResult
    @NonNull
    public final GlideOptions sizeMultiplier( @FloatRange( from = 0.0, to = 1.0 ) float sizeMultiplier )
    {
        return ( GlideOptions ) super.a( sizeMultiplier );
    }

    @CheckResult
    @NonNull
    public final GlideOptions override( int width, int height )
    {
        return ( GlideOptions ) super.a( width, height );
    }

    @CheckResult
    @NonNull
    public final GlideOptions priority( @NonNull Priority priority )
    {
        return ( GlideOptions ) super.a( priority );
    }

    @CheckResult
    @NonNull
    public final GlideOptions apply( @NonNull com.bumptech.glide.d.e other )
    {
        return ( GlideOptions ) super.a( other );
    }

    /**
     * T ties value to the option's type; the erased a(option, Object) override bypasses that
     * compile-time check.
     */
    @CheckResult
    @NonNull
    public final <T> GlideOptions set( @NonNull com.bumptech.glide.load.d<T> option, @NonNull T value )
    {
        return ( GlideOptions ) super.a( option, value );
    }

    /**
     * This name accepts only Bitmap transformations, while the raw a(h) override takes any.
     */
    @CheckResult
    @NonNull
    public final GlideOptions transform( @NonNull h<Bitmap> transformation )
    {
        return ( GlideOptions ) super.a( transformation );
    }

    @CheckResult
    @NonNull
    public final GlideOptions downsample( @NonNull DownsampleStrategy strategy )
    {
        return ( GlideOptions ) super.a( strategy );
    }

    @CheckResult
    @NonNull
    public final GlideOptions error( @DrawableRes int resourceId )
    {
        return ( GlideOptions ) super.a( resourceId );
    }

    @CheckResult
    @NonNull
    public final GlideOptions signature( @NonNull com.bumptech.glide.load.c signature )
    {
        return ( GlideOptions ) super.b( signature );
    }

    @CheckResult
    @NonNull
    public final GlideOptions diskCacheStrategy( @NonNull i strategy )
    {
        return ( GlideOptions ) super.b( strategy );
    }

    @CheckResult
    @NonNull
    public final GlideOptions decode( @NonNull Class<?> decodeClass )
    {
        return ( GlideOptions ) super.b( decodeClass );
    }

    @CheckResult
    @NonNull
    public final GlideOptions onlyRetrieveFromCache( boolean flag )
    {
        return ( GlideOptions ) super.a( flag );
    }

    /**
     * Returns a copy via copy() and never actually throws CloneNotSupportedException.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }

    /**
     * d, e, f, g and h route to centerCrop, fitCenter, circleCrop, lock and autoClone. Each of
     * those then calls super, so there is no loop.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e d()
    {
        return centerCrop();
    }

    @CheckResult
    @NonNull
    public final GlideOptions placeholder( @DrawableRes int resourceId )
    {
        return ( GlideOptions ) super.b( resourceId );
    }

    @CheckResult
    @NonNull
    public final GlideOptions skipMemoryCache( boolean skip )
    {
        return ( GlideOptions ) super.b( skip );
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e e()
    {
        return fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.d.e f()
    {
        return circleCrop();
    }

    @Override
    @NonNull
    public com.bumptech.glide.d.e g()
    {
        return lock();
    }

    @Override
    @NonNull
    public com.bumptech.glide.d.e h()
    {
        return autoClone();
    }
}
