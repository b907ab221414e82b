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

    void loadArguments(Bundle arguments);

    void onDoneClicked(String reasonText);

    void setOtherReasonText(String otherReasonText);

    /**
     * The dialog's name for onDoneClicked: submits the selections with the typed reason.
     */
    default void submitOtherReason(String reasonText) {
        onDoneClicked(reasonText);
    }

    /**
     * The dialog's name for setOtherReasonText: called as the reason text changes.
     */
    default void updateOtherReason(String otherReasonText) {
        setOtherReasonText(otherReasonText);
    }
}
