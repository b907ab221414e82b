/*
 * Marker presenter contract attached to a SplashView, adding no methods.
 */
package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.PresentedView;

public interface SplashContract extends PresentedView<SplashView> {
}
