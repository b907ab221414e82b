/*
 * View callbacks for the profile screen: lists of CodeName addresses or countries, the loaded
 * Profile, and notices after a save or a request succeeds.
 */
package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.BaseView2;

public interface ProfileView extends BaseView2 {
    void refreshList();

    void clearList();

    void showAddresses(CodeName[] addresses);

    void showProfile(Profile first, CodeName fullName);

    // What ProfilePresenter3 shows besides the profile itself.
    void showCountries(CodeName[] countries);

    void onProfileSaved();

    void showRequestSuccess();
}
