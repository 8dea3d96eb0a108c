package com.alleno.dtrmyy_public.utils.ImageView;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.e_2;
import com.bumptech.glide.h;
import com.bumptech.glide.i;
import com.bumptech.glide.j;

/**
 * 请求构建器，链式调用时返回 GlideRequestBuilder 类型
 */
public class GlideRequestBuilder<TranscodeType> extends h<TranscodeType> implements Cloneable
{
    /**
     * Package-private: in this code only GlideRequests.as creates it, passing itself as the
     * request manager.
     */
    GlideRequestBuilder( @NonNull e_2 glide, @NonNull i requestManager,
                         @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context )
    {
        super( glide, requestManager, transcodeClass, context );
    }

    /**
     * Same scheme as GlideOptions. Letter-named overrides forward to named methods, which call
     * super and cast, so chains keep the GlideRequestBuilder type. A named method must call super,
     * never its own letter override, or it recurses.
     */
    @Override
    @CheckResult
    @NonNull
    public h a(@Nullable com.bumptech.glide.d.d requestListener) {
        return listener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public h a(@NonNull com.bumptech.glide.d.e requestOptions) {
        return apply(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public h a(@NonNull j transitionOptions) {
        return transition(transitionOptions);
    }

    /**
     * There are three load overloads: Integer resource ids, Strings and any other Object. Which
     * one runs is chosen at compile time by the static argument type.
     */
    @Override
    @CheckResult
    @NonNull
    public h a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public h a(@Nullable Object model) {
        return load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public h a(@Nullable String string) {
        return load(string);
    }

    @Override
    @CheckResult
    public h b() {
        return copyBuilder();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> listener(@Nullable com.bumptech.glide.d.d<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.d.e requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transition(@NonNull j<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    @SuppressWarnings("unchecked")
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.a(string);
    }

    /**
     * copyBuilder and clone both return a copy via the base b(). clone never throws
     * CloneNotSupportedException.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException
    {
        return copyBuilder();
    }
}
