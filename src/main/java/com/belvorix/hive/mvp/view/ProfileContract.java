/*
 * Presenter type bound to a ProfileView that adds no members of its own.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.PresentedView;

public interface ProfileContract extends PresentedView<ProfileView> {
}
