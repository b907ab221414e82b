package com.belvorix.hive.ui.common;

/**
 * Told when the user opens (and so reads) the notification at a list position.
 */
public interface NotificationItemListener {
    void onItemRead(int position);
}
