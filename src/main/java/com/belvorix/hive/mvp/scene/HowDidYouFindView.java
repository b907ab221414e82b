package com.belvorix.hive.mvp.scene;

import androidx.fragment.app.Fragment;
import android.os.Bundle;

import com.belvorix.hive.core.uimodel.SignupFind;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface HowDidYouFindView extends BaseView2 {
    /**
     * Shows the prompt with its options; the given presenter receives the selection.
     */
    void showOptions(String prompt, List<SignupFind> options, FindCardPresenter presenter);

    void restoreOptionsState(Bundle state);

    /**
     * The dialog's name for the result: it hands the bundle to its host and closes.
     */
    void onSignupResult(Bundle result);

    /**
     * The presenter's name for showOptions.
     */
    default void showFinds(String otherReasonText, List<SignupFind> finds, FindCardPresenter presenter) {
        showOptions(otherReasonText, finds, presenter);
    }

    /**
     * The presenter's name for onSignupResult.
     */
    default void finishWithResult(Bundle result) {
        onSignupResult(result);
    }

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment asHowDidYouFindView();
}
