/*
 * Dagger factory for ReferralsPresenter, which takes no dependencies: get() and create() each
 * build a new presenter, and getInstance returns one shared factory held in the nested Holder
 * class.
 */
package com.belvorix.hive.presenter;

import dagger.internal.Factory;

public final class DataFactory implements Factory<ReferralsPresenter> {
  @Override
  public ReferralsPresenter get() {
    return create();
  }

  public static DataFactory getInstance() {
    return Holder.INSTANCE;
  }

  public static ReferralsPresenter create() {
    return new ReferralsPresenter();
  }

  private static final class Holder {
    private static final DataFactory INSTANCE;
    static {
      DataFactory factory = new DataFactory();
      INSTANCE = factory;
    }
  }
}
