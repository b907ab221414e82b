package com.belvorix.hive.ui.common;

import com.belvorix.hive.core.uimodel.Notification;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

/**
 * The notification list screen as NotificationListPresenter drives it.
 */
public interface NotificationListView extends BaseView2 {
    /** Redraws the row at position after that notification was read. */
    void notifyItemChanged(List<Notification> notifications, int position);

    /**
     * Shows every loaded notification; hasMore adds a loading row at the end, and keepLoaded
     * shows the empty state instead of an empty list.
     */
    void showNotifications(List<Notification> notifications, boolean hasMore, boolean keepLoaded);

    /** keepLoaded left at its default, false. */
    default void showNotifications(List<Notification> notifications, boolean hasMore) {
        showNotifications(notifications, hasMore, false);
    }
}
