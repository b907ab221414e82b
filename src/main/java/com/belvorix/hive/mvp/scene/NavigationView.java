/*
 * A presenter contract whose attached view is an EmailInputView. It moves between menu items and
 * fragments, toggles whether navigation is allowed, and turns an activity result into a string.
 */
package com.belvorix.hive.mvp.scene;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belvorix.hive.mvp.PresentedView;

public interface NavigationView extends PresentedView<EmailInputView> {
    boolean isNavigationEnabled();

    void navigateBack();

    void navigateTo(String menuItem);

    void attachFragment(Fragment fragment);

    void setNavigationEnabled(boolean enabled);

    String handleActivityResultForNav(Activity activity, int resultCode, int requestCode, Intent data);
}
