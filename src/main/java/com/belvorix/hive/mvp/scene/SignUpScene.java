package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface SignUpScene extends BaseView2 {
    void showSkip();

    void showPage(String selectedValue);

    void completeOnboarding();

    /**
     * The rationale gets the permissions as an array plus one name.
     */
    void showPermissionRationale(String[] permission, String name);

    void showIntro();

    void showNext();
}
