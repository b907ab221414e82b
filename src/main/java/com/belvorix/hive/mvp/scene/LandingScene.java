/*
 * Marker presenter contract for LandingView, adding nothing to PresentedView.
 */
package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.PresentedView;

public interface LandingScene extends PresentedView<LandingView> {

}
