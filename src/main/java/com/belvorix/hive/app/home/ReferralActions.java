/*
 * Declares four argument-free, void action callbacks.
 */
package com.belvorix.hive.app.home;

public interface ReferralActions {
    void onClose();

    void onOpenList();

    void onPhotoSelected();

    void onRefresh();
}
