package com.belvorix.hive.mvp.contract;

import com.belvorix.hive.mvp.BaseView2;

/**
 * View half of the password confirmation dialog. The dialog checks the password itself and hands
 * it to its parent fragment; getSelf gives the dialog as the presenter's view.
 */
public interface ConfirmPasswordView extends BaseView2 {
    /**
     * Returns the dialog itself, typed as the view the presenter attaches to.
     */
    ConfirmPasswordView getSelf();
}
