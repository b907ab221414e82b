/*
 * The presenter for SimpleScreenPresenter screens, with only the PresentedView lifecycle members.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.PresentedView;

public interface SimpleScreenView extends PresentedView<SimpleScreenPresenter> {
}
