package com.belvorix.hive.dagger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m.c_2;

/**
 * Decorates another factory's adapters with RxErrorCallAdapter, which receives the Gson instance.
 */
public final class GsonCallAdapterFactory extends c_2.a_2 {

    private final c_2.a_2 factory;
    private final c.c.b.f_2 gson;

    public GsonCallAdapterFactory(
            c_2.a_2 factory,
            c.c.b.f_2 gson) {
        // Both arguments are checked here, so a null fails at construction and not on the first
        // request.
        h.p.c.i_2.e(factory, "factory");
        h.p.c.i_2.e(gson, "gson");
        this.factory = factory;
        this.gson = gson;
    }

    // Wraps the adapter produced by the delegate factory.
    @Override
    public c_2<?,?> a(Type returnType, Annotation[] annotations, m.n_2 retrofit) {
        h.p.c.i_2.e(returnType, "returnType");
        h.p.c.i_2.e(annotations, "annotations");
        h.p.c.i_2.e(retrofit, "retrofit");
        // The delegate must return an adapter for every type it is asked about; a null result
        // fails the check below instead of being skipped.
        c_2 callAdapter = factory.a(returnType, annotations, retrofit);
        h.p.c.i_2.c(callAdapter);
        c.c.b.f_2 gson = this.gson;

        // Every adapter from this factory is wrapped; none is passed through unchanged.
        return new RxErrorCallAdapter<>(retrofit, callAdapter, gson);
    }
}
