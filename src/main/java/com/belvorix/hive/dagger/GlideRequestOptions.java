package com.belvorix.hive.dagger;

import android.graphics.Bitmap;

import com.bumptech.glide.r.a_2;

/**
 * Narrows the return type of each chained option call so chains keep the GlideRequestOptions type.
 */
public final class GlideRequestOptions extends com.bumptech.glide.r.f_2 implements Cloneable {
    @Override
    public GlideRequestOptions U(int overrideWidth, int overrideHeight) {
        // Each cast is sound only because the superclass returns this object or a clone of it; an
        // override returning a new base instance would break every cast.
        return (GlideRequestOptions) super.U(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestOptions V(int resourceId) {
        return (GlideRequestOptions) super.V(resourceId);
    }

    @Override
    public GlideRequestOptions X(com.bumptech.glide.g_2 priority) {
        return (GlideRequestOptions) super.X(priority);
    }

    @Override
    public <Y> GlideRequestOptions c0(com.bumptech.glide.load.i_2<Y> option, Y value) {
        return (GlideRequestOptions) super.c0(option, value);
    }

    @Override
    public GlideRequestOptions d0(com.bumptech.glide.load.g_2 key) {
        return (GlideRequestOptions) super.d0(key);
    }

    @Override
    public GlideRequestOptions e0(float sizeMultiplier) {
        return (GlideRequestOptions) super.e0(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions g0(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.g0(skipMemoryCache);
    }

    @Override
    public GlideRequestOptions h0(com.bumptech.glide.load.n_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.h0(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions l0(com.bumptech.glide.load.n_2<Bitmap>... transformations) {
        // Final because @SafeVarargs needs a method that cannot be overridden.
        return (GlideRequestOptions) super.l0(transformations);
    }

    @Override
    public GlideRequestOptions m0(boolean isTransformationRequired) {
        return (GlideRequestOptions) super.m0(isTransformationRequired);
    }

    @Override
    public GlideRequestOptions a(a_2<?> requestOptions) {
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions clone() {
        // The copy keeps this subclass type, which is what makes the cast valid.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions e(Class<?> resourceClass) {
        return (GlideRequestOptions) super.e(resourceClass);
    }

    @Override
    public GlideRequestOptions f(com.bumptech.glide.load.p.j_2 downsampleStrategy) {
        return (GlideRequestOptions) super.f(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions g(com.bumptech.glide.load.r.d.l_2 compressFormat) {
        return (GlideRequestOptions) super.g(compressFormat);
    }

    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }
}
