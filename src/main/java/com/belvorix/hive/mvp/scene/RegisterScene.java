package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.mvp.BaseView2;

public interface RegisterScene extends BaseView2 {
    /**
     * Scene contract whose only added action is acceptTerms.
     */
    void acceptTerms();

    /**
     * The sign-up form's names: the intro after registering, and the chosen country.
     */
    void navigateToIntro();

    void setSelectedCountry(CodeName country);

    /**
     * The presenter's name for navigateToIntro: onboarding starts after a registration.
     */
    default void openOnboarding() {
        navigateToIntro();
    }

  // The screen that implements this view, as its own type (the screen returns itself).

  RegisterScene getMvpView();
}
