package com.alleno.dtrmyy_public.utils.ImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.i;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.l;

/**
 * 请求管理，返回 GlideRequestBuilder 类型的构建器
 */
public class GlideRequests extends i {

    public GlideRequests(@NonNull e_2 glide,@NonNull h lifecycle,@NonNull l requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Letter overrides forward to named methods so that calls through the base type still yield
     * GlideRequestBuilder.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h a(@NonNull Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h a(@Nullable Object o) {
        // Both a(Object) and a(String) load as Drawable.
        return loadDrawable(o);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h a(@Nullable String s) {
        return loadDrawableFromString(s);
    }

    /**
     * Stored options are always GlideOptions, so its overrides and casts apply to every request,
     * even when a plain options object is passed in.
     */
    @Override
    protected void a(@NonNull com.bumptech.glide.d.e requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.a(requestOptions);
        } else {
            // 普通选项先包装成 GlideOptions
            super.a(new GlideOptions().apply(requestOptions));
        }
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadDrawable(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.a(model);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadDrawableFromString(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    /**
     * The casts in the methods below hold only if their builders are created here. Any other
     * builder type makes them throw ClassCastException.
     */
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h f() {
        return asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h g() {
        return asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.h h() {
        return asDrawable();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<com.bumptech.glide.load.resource.d.c> asGif() {
        return (GlideRequestBuilder<com.bumptech.glide.load.resource.d.c>) super.g();
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.h();
    }

}
