/*
 * Marker view type for the landing screen, adding nothing to BaseView2.
 */
package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface LandingView extends BaseView2 {

}
