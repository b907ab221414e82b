/*
 * Presenter contract for the profile screen, attached to a ProfileView. It loads and updates the
 * profile and holds the chosen address and country as CodeName values. The six updateProfile
 * strings go in name, email, phone, address, country, password order.
 */
package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.mvp.PresentedView;

public interface ProfileContract extends PresentedView<ProfileView> {
    String getFullName();

    void showProfileAddress(CodeName address);
 
    CodeName getProfileAddress();

    void showProgress();

    void showProfileDetails(String marketing, String videoPush, String testPush, String selectCard, String fullName, String firstName);

    // Called on ProfilePresenter3 under these names.
    void setCountry(CodeName country);

    String getCountryCode();

    CodeName getCountry2();

    void loadProfile();

    void updateProfile(String name, String email, String phone, String address, String country, String password);
}
