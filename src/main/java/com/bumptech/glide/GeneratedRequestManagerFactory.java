package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belvorix.hive.dagger.GlideRequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The request manager factory that Glide's annotation processor generates for an app with an
 * AppGlideModule: Glide builds every request manager through it, so Glide.with(...) returns a
 * GlideRequestManager, which GlideProvider's casts rely on. Handed to Glide by
 * GeneratedAppGlideModuleImpl.getRequestManagerFactory().
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Has to stay GlideRequestManager. Any other RequestManager here makes the callers' casts
        // throw ClassCastException.
        return new GlideRequestManager(glide, lifecycle, treeNode, context);
    }
}
