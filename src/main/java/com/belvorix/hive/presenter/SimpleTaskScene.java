/*
 * Adds nothing to the base presenter: attach only hands the given scene on to BasePresenter's own
 * attach.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.mvp.view.SimpleScreenPresenter;
import com.belvorix.hive.mvp.view.SimpleScreenView;

public final class SimpleTaskScene extends BasePresenter<SimpleScreenPresenter> implements
  SimpleScreenView {

    @Override
    public void attach(SimpleScreenPresenter scene) {
        super.attach(scene);
    }
  
}
