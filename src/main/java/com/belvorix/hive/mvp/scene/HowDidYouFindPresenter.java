package com.belvorix.hive.mvp.scene;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter for HowDidYouFindView; restoreState reads state back from a saved Bundle.
 */
public interface HowDidYouFindPresenter extends PresentedView<HowDidYouFindView> {

    void showLoginError(String message);

    void showUsername(String username);

    void restoreState(Bundle savedInstanceState);

}
