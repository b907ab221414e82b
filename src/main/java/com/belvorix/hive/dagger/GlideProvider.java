/*
 * Static entry points that fetch Glide's request manager for a Context, Fragment or
 * FragmentActivity, then cast it to GlideRequestManager so callers get its narrowed return types.
 */
package com.belvorix.hive.dagger;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideProvider {

    public static GlideRequestManager with(Context context) {
        // The cast throws ClassCastException unless Glide is set up to create GlideRequestManager
        // instances.
        return (GlideRequestManager)Glide.with(context);
    }

    public static GlideRequestManager with(Fragment fragment) {
        return (GlideRequestManager)Glide.with(fragment);
    }

    public static GlideRequestManager with(FragmentActivity activity) {
        return (GlideRequestManager)Glide.with(activity);
    }
}
