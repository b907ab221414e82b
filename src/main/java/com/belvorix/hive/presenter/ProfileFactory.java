/*
 * Dagger factory for OverlaySettingsPresenter with no dependencies; get() delegates to create(),
 * which builds a new presenter on each call, and getInstance returns the single factory held in
 * the Holder class.
 */
package com.belvorix.hive.presenter;

import dagger.internal.Factory;

public final class ProfileFactory implements Factory<OverlaySettingsPresenter> {
  @Override
  public OverlaySettingsPresenter get() {
    return create();
  }

  public static ProfileFactory getInstance() {
    return Holder.INSTANCE;
  }

  public static OverlaySettingsPresenter create() {
    return new OverlaySettingsPresenter();
  }

  private static final class Holder {
    private static final ProfileFactory INSTANCE;
    static {
      ProfileFactory factory = new ProfileFactory();
      INSTANCE = factory;
    }
  }
}
