/*
 * RequestManager subclass that returns GlideRequestBuilder from its load and as methods, and
 * always stores its default options as GlideOptions. as() constructs every builder. The base
 * asBitmap, asGif, asDrawable and load methods reach their builders through as(), so casting their
 * results back to GlideRequestBuilder holds. The load overrides route to named Drawable methods
 * that return the narrower type.
 */
package com.alleno.dtrmyy_public.utils.ImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * 请求管理，返回 GlideRequestBuilder 类型的构建器
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide,@NonNull Lifecycle lifecycle,@NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * load(Object) and load(String) forward to named methods so that calls through the base type
     * still yield GlideRequestBuilder.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.RequestBuilder<Drawable> load(@Nullable Object o) {
        // Both load(Object) and load(String) load as Drawable.
        return loadDrawable(o);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.RequestBuilder<Drawable> load(@Nullable String s) {
        return loadDrawableFromString(s);
    }

    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        // An instance that is already a GlideOptions is stored as given. Any other instance is
        // copied into a new GlideOptions through apply, so the object stored is not the caller's.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // 普通选项先包装成 GlideOptions
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadDrawable(@Nullable Object model) {
        // super.load goes through asDrawable and then the overridden as(), which is what makes
        // this cast valid.
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadDrawableFromString(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // glide and context are inherited fields. Passing this as the manager ties the builder's
        // requests to this manager's lifecycle.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The base version calls as(Bitmap.class) and then adds bitmap-only decoding, so the
        // object it returns was built by as() above.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

}
