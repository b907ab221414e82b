package com.belvorix.hive.dagger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Request manager that produces GlideRequestBuilder and keeps options as GlideRequestOptions.
 */
public class GlideRequestManager extends com.bumptech.glide.k_2 {

    public GlideRequestManager(
            com.bumptech.glide.c_2 glide,
            com.bumptech.glide.o.h_2 lifecycle,
            com.bumptech.glide.o.m_2 treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // Options that are not already GlideRequestOptions are copied into one before being applied.
    @Override
    protected void B(com.bumptech.glide.r.f_2 requestOptions) {
        // Options are copied into GlideRequestOptions so later casts of stored options to that
        // type hold.
        if (requestOptions instanceof GlideRequestOptions) {
            super.B(requestOptions);
        } else {
            super.B(new GlideRequestOptions().a(requestOptions));
        }
    }

    /**
     * Synchronized so concurrent callers cannot interleave default option changes on this manager.
     */
    public synchronized GlideRequestManager applyDefaultOptions(
            com.bumptech.glide.r.f_2 toApply) {
        return (GlideRequestManager) super.l(toApply);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> m(
            Class<ResourceType> resourceClass) {
        // Every builder type, including the n and o casts below, depends on this override
        // returning GlideRequestBuilder.
        return new GlideRequestBuilder<>(m, this, resourceClass, n);
    }

    @Override
    public GlideRequestBuilder<Bitmap> n() {
        return (GlideRequestBuilder<Bitmap>) super.n();
    }

    @Override
    public GlideRequestBuilder<Drawable> o() {
        return (GlideRequestBuilder<Drawable>) super.o();
    }

    public GlideRequestBuilder<Drawable> loadBitmap(Bitmap resourceName) {
        // Cast holds because the builder comes from m above.
        return (GlideRequestBuilder<Drawable>) super.u(
                resourceName);
    }

    @Override
    public GlideRequestBuilder<Drawable> v(Integer resourceName) {
        return (GlideRequestBuilder<Drawable>) super.v(
                resourceName);
    }

    public GlideRequestBuilder<Drawable> loadString(String resourceName) {
        return (GlideRequestBuilder<Drawable>) super.w(
                resourceName);
    }
}
