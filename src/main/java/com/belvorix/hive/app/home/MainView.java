package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.AnnouncementDetails;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.BaseView;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

/**
 * The home screen (MainActivity) as MainPresenter drives it: the drawer header with profile and
 * payment buttons, the agreement and update prompts, announcements, and routing to the landing
 * screen or the last screen.
 */
public interface MainView extends BaseView, BaseView2 {
    MainView getView();

    /** Shows the terms dialog; accepting it calls MainPresenter.acceptAgreement. */
    void showAgreementDialog();

    /** Leaves for the landing (sign-in) screen, after a logout. */
    void openLanding();

    void restoreLastScreen();

    void showHomeOrLogin();

    void onAccountRequiresSetup();

    void bindProfile(Profile profile);

    void updatePaymentButtons(boolean paypalSetup, boolean hasBitcoinAddress, boolean canRequestPayment);

    void onPaymentRequested(String message);

    void setHamburgerUnread(boolean hasUnRead);

    /** Opens the app's store page, for an update. */
    void openMarketPage();

    void enableAnnouncementMenu();

    void showNoAnnouncement();

    void showAnnouncements(List<AnnouncementDetails> announcements);
}
