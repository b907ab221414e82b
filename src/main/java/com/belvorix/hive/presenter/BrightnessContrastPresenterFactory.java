/*
 * Supplies BrightnessContrastPresenter for dependency injection: create() returns one shared
 * factory, and get() builds a new presenter on each call because the presenter needs no
 * dependencies.
 */
package com.belvorix.hive.presenter;

import dagger.internal.Factory;

public final class BrightnessContrastPresenterFactory implements Factory<BrightnessContrastPresenter> {
    public static BrightnessContrastPresenterFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static BrightnessContrastPresenter newInstance() {
        return new BrightnessContrastPresenter();
    }

    @Override
    public BrightnessContrastPresenter get() {
        return newInstance();
    }

    /**
     * The holder class loads on the first create() call, and the JVM initialises it once, so
     * INSTANCE is built lazily and only once.
     */
    private static final class InstanceHolder {
        private static final BrightnessContrastPresenterFactory INSTANCE = new BrightnessContrastPresenterFactory();
    }
}
