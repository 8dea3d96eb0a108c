/*
 * Subclass of Glide's RequestOptions whose fluent methods return GlideOptions, so a chain built
 * from this class keeps that type to the end. The class holds no state of its own, and each shown
 * method delegates to the base class. GlideRequests.setRequestOptions depends on this type: it
 * copies any other RequestOptions into a new GlideOptions before storing it.
 */
package com.alleno.dtrmyy_public.utils.ImageView;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 请求选项，链式调用时返回 GlideOptions 类型
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable
{
    /**
     * Each named method below calls the matching super method and casts, so chains keep returning
     * GlideOptions. The casts hold only while the base returns this runtime type; otherwise they
     * throw ClassCastException.
     */
    @CheckResult
    public final GlideOptions copy()
    {
        // The clone is a separate instance, so later changes to the copy leave this one unchanged.
        return ( GlideOptions ) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions centerCrop()
    {
        return ( GlideOptions ) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions fitCenter()
    {
        return ( GlideOptions ) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions circleCrop()
    {
        return ( GlideOptions ) super.circleCrop();
    }

    @Override
    @NonNull
    public final GlideOptions lock()
    {
        // Once locked, further changes throw IllegalStateException, unless autoClone is active. In
        // that case each change is made on a clone instead.
        return ( GlideOptions ) super.lock();
    }

    @Override
    @NonNull
    public final GlideOptions autoClone()
    {
        return ( GlideOptions ) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions sizeMultiplier( @FloatRange( from = 0.0, to = 1.0 ) float sizeMultiplier )
    {
        // The base method rejects a value outside 0 to 1 with IllegalArgumentException. For
        // example, 0.5f loads at half of the target size.
        return ( GlideOptions ) super.sizeMultiplier( sizeMultiplier );
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions override( int width, int height )
    {
        return ( GlideOptions ) super.override( width, height );
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions priority( @NonNull Priority priority )
    {
        return ( GlideOptions ) super.priority( priority );
    }

    @CheckResult
    @NonNull
    public final GlideOptions apply( @NonNull com.bumptech.glide.request.RequestOptions other )
    {
        // Settings present in other are copied onto this instance. Because the result stays a
        // GlideOptions, GlideRequests can use this method to wrap plain options.
        return ( GlideOptions ) super.apply( other );
    }

    /**
     * T ties value to the option's type.
     */
    @Override
    @CheckResult
    @NonNull
    public final <T> GlideOptions set( @NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value )
    {
        return ( GlideOptions ) super.set( option, value );
    }

    /**
     * This method accepts only Bitmap transformations.
     */
    @Override
    @CheckResult
    @NonNull
    public final GlideOptions transform( @NonNull Transformation<Bitmap> transformation )
    {
        return ( GlideOptions ) super.transform( transformation );
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions downsample( @NonNull DownsampleStrategy strategy )
    {
        return ( GlideOptions ) super.downsample( strategy );
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions error( @DrawableRes int resourceId )
    {
        return ( GlideOptions ) super.error( resourceId );
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions signature( @NonNull com.bumptech.glide.load.Key signature )
    {
        return ( GlideOptions ) super.signature( signature );
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions diskCacheStrategy( @NonNull DiskCacheStrategy strategy )
    {
        return ( GlideOptions ) super.diskCacheStrategy( strategy );
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions decode( @NonNull Class<?> decodeClass )
    {
        return ( GlideOptions ) super.decode( decodeClass );
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions onlyRetrieveFromCache( boolean flag )
    {
        // With true, a request whose resource is not already cached fails instead of being
        // fetched.
        return ( GlideOptions ) super.onlyRetrieveFromCache( flag );
    }

    @Override
    @CheckResult
    public GlideOptions clone()
    {
        // clone and copy are two entry points to the same copy, and both narrow the return type to
        // GlideOptions.
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions placeholder( @DrawableRes int resourceId )
    {
        return ( GlideOptions ) super.placeholder( resourceId );
    }

    @Override
    @CheckResult
    @NonNull
    public final GlideOptions skipMemoryCache( boolean skip )
    {
        // Only the memory cache is skipped; disk caching still follows diskCacheStrategy.
        return ( GlideOptions ) super.skipMemoryCache( skip );
    }
}
