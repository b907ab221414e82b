package com.belvorix.hive.dagger;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.d_2;

import com.bumptech.glide.c_2;

/**
 * Typed entry points to Glide; each casts the manager Glide returns to GlideRequestManager.
 */
public final class GlideProvider {

    public static GlideRequestManager with(Context context) {
        // The cast holds only while Glide builds its request managers as GlideRequestManager;
        // otherwise this throws ClassCastException.
        return (GlideRequestManager)c_2.t(context);
    }

    public static GlideRequestManager with(Fragment fragment) {
        return (GlideRequestManager)c_2.u(fragment);
    }

    public static GlideRequestManager with(d_2 activity) {
        return (GlideRequestManager)c_2.v(activity);
    }
}
