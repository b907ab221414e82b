package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belvorix.hive.dagger.HiveGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor generates for the app's AppGlideModule (HiveGlideModule).
 * Glide looks it up by this name on first use, applies the module's options and components through
 * it, and builds request managers with GeneratedRequestManagerFactory.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final HiveGlideModule appGlideModule;

    /**
     * The Context is not used, but Glide creates this class by reflection with a Context argument,
     * so the signature has to stay.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new HiveGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Delegated, so HiveGlideModule decides whether Glide also reads modules declared in the
        // manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No library Glide modules are excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call. It holds no state.
        return new GeneratedRequestManagerFactory();
    }
}
