package com.belvorix.hive.mvp.contract;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter half of the password confirmation dialog: only the attach, start and stop hooks.
 */
public interface ConfirmPasswordPresenter extends PresentedView<ConfirmPasswordView> {
}
