/*
 * Wraps Glide's RequestBuilder so that each overridden chaining method returns GlideRequestBuilder
 * instead of the base type, which keeps a chain such as load, then placeholder, then override
 * typed as this class throughout. Every override forwards to the same method in RequestBuilder and
 * casts the result. GlideRequestManager.as creates these builders, and GlideRequestManager's
 * asBitmap, asDrawable and load variants reach them through that override. The builder keeps no
 * state of its own; all request settings live in the Glide superclass.
 */
package com.belvorix.hive.dagger;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so builders are made only from this package, for example by
     * GlideRequestManager.as with the requested resource class.
     */
    GlideRequestBuilder(Glide glide,
                                   com.bumptech.glide.RequestManager requestManager,
                                   Class<TranscodeType> transcodeClass,
                                   Context context ) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Appends a listener to those already registered on this request, unlike setRequestListener
     * below.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> addListener(
            RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(
            BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Object.clone keeps the runtime class, so the copy is still a GlideRequestBuilder and the
     * cast holds.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(
            Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(
            com.bumptech.glide.load.engine.DiskCacheStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(
            com.bumptech.glide.load.resource.bitmap.DownsampleStrategy compressFormat) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(compressFormat);
    }

    /**
     * Forwards to Glide's listener, which replaces any listeners set earlier with this one instead
     * of appending it the way addListener does.
     */
    public GlideRequestBuilder<TranscodeType> setRequestListener(
            RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Each load overload picks the matching RequestBuilder overload by the static type of its
     * argument, so a String here is treated as a string model, not as a generic Object.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(Bitmap resourceName) {
        return (GlideRequestBuilder<TranscodeType>) super.load(
                resourceName);
    }

    /**
     * The Integer is passed on as a resource id.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(Integer resourceName) {
        return (GlideRequestBuilder<TranscodeType>) super.load(
                resourceName);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object resourceName) {
        return (GlideRequestBuilder<TranscodeType>) super.load(
                resourceName);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String resourceName) {
        return (GlideRequestBuilder<TranscodeType>) super.load(
                resourceName);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Sets a fixed target size in pixels for the load, for example 200 by 100, instead of the size
     * taken from the target.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> override(int overrideWidth,
                                                          int overrideHeight) {
        return (GlideRequestBuilder<TranscodeType>) super.override(
                overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(
            com.bumptech.glide.load.Option<Y> option,
            Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(
            com.bumptech.glide.load.Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(key);
    }

    /**
     * Glide requires a multiplier from 0 to 1. For example, 0.5 on a 400 by 300 target loads at
     * 200 by 150.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Applies a single Bitmap transformation to the request.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> transform(
            com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Forwards the flag unchanged to Glide's useAnimationPool.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean isTransformationRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(
                isTransformationRequired);
    }
}
