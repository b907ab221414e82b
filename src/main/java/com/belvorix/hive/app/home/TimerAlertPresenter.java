/*
 * Interface that adds nothing to BaseView; it types TimerAlertCard's presenter.
 */
package com.belvorix.hive.app.home;

import com.belvorix.hive.mvp.BaseView;

public interface TimerAlertPresenter extends BaseView {
}
