/*
 * Configures Glide for the app. Modules declared in the manifest are ignored, and the memory cache
 * and bitmap pool are sized at half of Glide's calculated defaults. Image URLs are fetched through
 * the app component's OkHttpClient in place of Glide's default network loader.
 */
package com.belvorix.hive.dagger;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.belvorix.hive.HiveApplication;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class HiveGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip scanning the manifest for module declarations.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();

        timber.log.Timber.d("Memory cache size %d", defaultMemoryCacheSize);
        timber.log.Timber.d("Bitmap pool size %d", defaultBitmapPoolSize);

        // Use half of the default sizes for the memory cache and the bitmap pool.
        builder.setMemoryCache( new LruResourceCache(defaultMemoryCacheSize / 2));
        // Integer division rounds down; for example, a bitmap pool default of 10,000,001 bytes
        // gives a pool of 5,000,000 bytes.
        builder.setBitmapPool(new LruBitmapPool(defaultBitmapPoolSize / 2));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The application context must be a HiveApplication or the cast throws ClassCastException,
        // and the app component must be available whenever Glide first initializes.
        OkHttpClient okHttpClient = ((HiveApplication) context.getApplicationContext()).getAppComponent().okHttpClient();
        // replace drops Glide's existing GlideUrl-to-InputStream loaders, so every URL load uses
        // this client and its timeouts.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
