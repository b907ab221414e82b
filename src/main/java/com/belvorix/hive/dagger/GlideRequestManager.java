/*
 * Glide request manager subclass that makes the requests it starts come back as
 * GlideRequestBuilder, and keeps its stored options as GlideRequestOptions. The override of as is
 * the point where the builder type is chosen. asBitmap, asDrawable and the load helpers call the
 * superclass, which goes through as, so their casts to GlideRequestBuilder hold. setRequestOptions
 * converts any plain RequestOptions before storing them.
 */
package com.belvorix.hive.dagger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class GlideRequestManager extends com.bumptech.glide.RequestManager {

    public GlideRequestManager(
            com.bumptech.glide.Glide glide,
            com.bumptech.glide.manager.Lifecycle lifecycle,
            com.bumptech.glide.manager.RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // Options that are not already GlideRequestOptions are copied into one before being applied.
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // Options that already have the subtype are stored as given. Otherwise a fresh
        // GlideRequestOptions receives a copy of every setting through apply, and the caller's
        // object is left as it was.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }

    /**
     * Merges toApply into the manager's default options. The result is this manager, so the cast
     * always holds.
     */
    public synchronized GlideRequestManager applyDefaultOptions(
            com.bumptech.glide.request.RequestOptions toApply) {
        return (GlideRequestManager) super.applyDefaultRequestOptions(toApply);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(
            Class<ResourceType> resourceClass) {
        // Every typed request from this manager is built here, which is why the other methods can
        // cast their results to GlideRequestBuilder.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Non-overriding helpers under their own names that forward to RequestManager.load for a
     * Bitmap or a String and return a Drawable request.
     */
    public GlideRequestBuilder<Drawable> loadBitmap(Bitmap resourceName) {
        return (GlideRequestBuilder<Drawable>) super.load(
                resourceName);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer resourceName) {
        return (GlideRequestBuilder<Drawable>) super.load(
                resourceName);
    }

    public GlideRequestBuilder<Drawable> loadString(String resourceName) {
        return (GlideRequestBuilder<Drawable>) super.load(
                resourceName);
    }
}
