package com.belvorix.hive.dagger;

import d.b.c_2;

/**
 * Hands out the m.q.a.h_2 from AppModule.provideRxCallAdapterFactory, passed through d.b.f_2.e.
 */
public final class ApiServiceProvider implements c_2<m.q.a.h_2> {

    /** Returns a supplier that provides the service. */
    public static ApiServiceProvider getInstance() {
        // The holder class is loaded on first call, so the one instance is built lazily and once.
        return SingletonHolder.INSTANCE;
    }

    @Override
    public m.q.a.h_2 get() {
        // Each get call builds anew through createService; only the provider itself is shared.
        return createService();
    }

    /** Creates the service. */
    public static m.q.a.h_2 createService() {

        return d.b.f_2.e(
                AppModule.provideRxCallAdapterFactory());
    }

    private static final class SingletonHolder {

        private static final ApiServiceProvider INSTANCE = new ApiServiceProvider();
    }
}
