/*
 * RequestBuilder subclass whose chained calls return GlideRequestBuilder with the same transcode
 * type. GlideRequests.as creates every instance. The base RequestManager builds its builders
 * through as(), which is why the casts here and in GlideRequests hold. Each method delegates to
 * RequestBuilder and only narrows the return type.
 */
package com.alleno.dtrmyy_public.utils.ImageView;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;

/**
 * 请求构建器，链式调用时返回 GlideRequestBuilder 类型
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable
{
    /**
     * Package-private, so only code in this package, namely GlideRequests.as, can create a
     * builder.
     */
    GlideRequestBuilder( @NonNull Glide glide, @NonNull RequestManager requestManager,
                         @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context )
    {
        super( glide, requestManager, transcodeClass, context );
    }

    /**
     * Same scheme as GlideOptions. Named methods call super and cast, so chains keep the
     * GlideRequestBuilder type.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        // The given options are applied on top of the builder's current options, and the result
        // keeps this subclass type.
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Decides how the loaded resource appears, for example a cross-fade. The wildcard accepts
        // options written for any supertype of TranscodeType.
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // A null model is allowed: the request then ends as a failed load instead of fetching
        // anything.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * copyBuilder and clone both return a copy via the base clone(). clone never throws
     * CloneNotSupportedException.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone()
    {
        return copyBuilder();
    }
}
