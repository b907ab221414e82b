/*
 * Dagger factory for LinkHelper, which needs no dependencies. SingletonHolder holds one shared
 * factory instance, created lazily, while each get() builds a new LinkHelper.
 */
package com.belvorix.hive.presenter;

import dagger.internal.Factory;

public final class LinkHelperProvider implements Factory<LinkHelper> {

    public static LinkHelperProvider getInstance() {
        return LinkHelperProvider.SingletonHolder.instance;
    }

    public static LinkHelper newInstance() {
        return new LinkHelper();
    }

    @Override
    public LinkHelper get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        private static final LinkHelperProvider instance = new LinkHelperProvider();
    }
}
