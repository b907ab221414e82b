/*
 * Dagger factory that returns a new LabelSelectionPresenter on each get. create returns one shared
 * factory instance.
 */
package com.belvorix.hive.presenter;

import dagger.internal.Factory;

public final class ProfileSceneFactory implements Factory<LabelSelectionPresenter> {
   public static ProfileSceneFactory create() {
      return ProfileSceneFactory.SingletonHolder.INSTANCE;
   }

   public static LabelSelectionPresenter newInstance() {
      return new LabelSelectionPresenter();
   }

   @Override
   public LabelSelectionPresenter get() {
      return newInstance();
   }

   /**
    * The JVM creates INSTANCE only when the holder class is first used, which happens on the first
    * call to create.
    */
   private static final class SingletonHolder {
      private static final ProfileSceneFactory INSTANCE = new ProfileSceneFactory();
   }
}
