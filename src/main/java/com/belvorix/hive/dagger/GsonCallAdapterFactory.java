/*
 * Retrofit call adapter factory that decorates another factory. It asks the delegate factory for
 * an adapter, then wraps that adapter in RxErrorCallAdapter together with the Retrofit instance
 * and a Gson, so responses pass through the wrapper before reaching callers. Both constructor
 * arguments must be non-null and are kept for the factory's lifetime.
 */
package com.belvorix.hive.dagger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;

public final class GsonCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Delegate that produces the adapters being wrapped.
     */
    private final CallAdapter.Factory factory;
    private final com.google.gson.Gson gson;

    public GsonCallAdapterFactory(
            CallAdapter.Factory factory,
            com.google.gson.Gson gson) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(factory, "factory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gson, "gson");
        this.factory = factory;
        this.gson = gson;
    }

    // Wraps the adapter produced by the delegate factory.
    @Override
    public CallAdapter<?,?> get(Type returnType, Annotation[] annotations, retrofit2.Retrofit retrofit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(returnType, "returnType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(annotations, "annotations");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Delegation comes first, so this factory supports exactly the return types the delegate
        // supports.
        CallAdapter callAdapter = factory.get(returnType, annotations, retrofit);
        // If the delegate returns null, this throws NullPointerException, so this factory never
        // declines a return type.
        kotlin.jvm.internal.Intrinsics.checkNotNull(callAdapter);
        com.google.gson.Gson gson = this.gson;

        return new RxErrorCallAdapter<>(retrofit, callAdapter, gson);
    }
}
