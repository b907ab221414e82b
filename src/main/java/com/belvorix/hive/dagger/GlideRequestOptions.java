/*
 * Glide RequestOptions subclass whose overridden setters return GlideRequestOptions, so a chain of
 * option calls stays typed as this class. Each method forwards to RequestOptions and casts the
 * result. GlideRequestManager.setRequestOptions stores options in this type, copying plain
 * RequestOptions into a new instance through apply first.
 */
package com.belvorix.hive.dagger;

import android.graphics.Bitmap;

import com.bumptech.glide.request.BaseRequestOptions;

public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    /**
     * Fixes the decoded size in pixels, for example 100 by 100, whatever the size of the target.
     */
    @Override
    public GlideRequestOptions override(int overrideWidth, int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * Stores a typed option value under its Option key, so the value's type must match the key's
     * type parameter Y.
     */
    @Override
    public <Y> GlideRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions signature(com.bumptech.glide.load.Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    /**
     * The multiplier must lie between 0 and 1. For example, 0.25 on an 800 by 600 target decodes
     * at 200 by 150.
     */
    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * SafeVarargs is allowed only on methods that cannot be overridden, such as final ones, which
     * is why this override is final.
     */
    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions transforms(com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean isTransformationRequired) {
        return (GlideRequestOptions) super.useAnimationPool(isTransformationRequired);
    }

    /**
     * Copies every setting made on requestOptions onto this instance, and settings made later win
     * over earlier ones.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> requestOptions) {
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    /**
     * Locks these options, so that any later change produces a modified copy instead of altering
     * this shared instance.
     */
    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * Object.clone keeps the runtime class, so the copy is a GlideRequestOptions and the cast
     * holds.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy compressFormat) {
        return (GlideRequestOptions) super.downsample(compressFormat);
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }
}
