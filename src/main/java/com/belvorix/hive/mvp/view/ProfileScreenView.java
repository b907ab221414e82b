package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Adds nothing beyond attach, start and stop for ProfileScreenPresenter.
 */
public interface ProfileScreenView extends PresentedView<ProfileScreenPresenter> {
}
