package com.belvorix.hive.dagger;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.c_2;
import com.bumptech.glide.r.a_2;
import com.bumptech.glide.r.e_2;

/**
 * Narrows return types so chained request calls stay GlideRequestBuilder; GlideRequestManager.m is
 * its only creator in these files.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.j_2<TranscodeType> implements Cloneable {
    /**
     * Package-private, so instances come from GlideRequestManager rather than callers.
     */
    GlideRequestBuilder(c_2 glide,
                                   com.bumptech.glide.k_2 requestManager,
                                   Class<TranscodeType> transcodeClass,
                                   Context context ) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> n0(
            e_2<TranscodeType> requestListener) {
        // Casts rely on the superclass returning this builder or a clone of it.
        return (GlideRequestBuilder<TranscodeType>) super.n0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(
            a_2<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e(
            Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.e(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f(
            com.bumptech.glide.load.p.j_2 downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.f(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(
            com.bumptech.glide.load.r.d.l_2 compressFormat) {
        return (GlideRequestBuilder<TranscodeType>) super.g(compressFormat);
    }

    public GlideRequestBuilder<TranscodeType> setRequestListener(
            e_2<TranscodeType> requestListener) {
        // Forwards to A0, which is separate from n0; they are not interchangeable names for one
        // call.
        return (GlideRequestBuilder<TranscodeType>) super.A0(requestListener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> B0(Bitmap resourceName) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(
                resourceName);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> C0(Integer resourceName) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(
                resourceName);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> D0(Object resourceName) {
        return (GlideRequestBuilder<TranscodeType>) super.D0(
                resourceName);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> E0(String resourceName) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(
                resourceName);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U(int overrideWidth,
                                                          int overrideHeight) {
        return (GlideRequestBuilder<TranscodeType>) super.U(
                overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> V(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.V(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X(com.bumptech.glide.g_2 priority) {
        return (GlideRequestBuilder<TranscodeType>) super.X(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> c0(
            com.bumptech.glide.load.i_2<Y> option,
            Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d0(
            com.bumptech.glide.load.g_2 key) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(skipMemoryCache);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(
            com.bumptech.glide.load.n_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m0(boolean isTransformationRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.m0(
                isTransformationRequired);
    }
}
