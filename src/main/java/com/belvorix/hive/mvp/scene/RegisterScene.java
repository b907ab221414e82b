package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface RegisterScene extends BaseView2 {
    /**
     * Scene contract whose only added action is acceptTerms.
     */
    void acceptTerms();
}
