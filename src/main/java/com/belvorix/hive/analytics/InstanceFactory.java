/*
 * A Dagger factory for PermissionManager, which needs no dependencies. One shared factory is
 * created lazily through the nested holder class, and each get() call constructs a fresh
 * PermissionManager.
 */
package com.belvorix.hive.analytics;

import dagger.internal.Factory;

public final class InstanceFactory implements Factory<PermissionManager> {

    private static final class InstanceHolder {
        private static final InstanceFactory instance = new InstanceFactory();
    }

    public static InstanceFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static PermissionManager create() {
        return new PermissionManager();
    }

    @Override
    public PermissionManager get() {
        return create();
    }
}
