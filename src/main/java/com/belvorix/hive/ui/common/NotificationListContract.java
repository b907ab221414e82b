package com.belvorix.hive.ui.common;

import com.belvorix.hive.mvp.PresentedView;
import com.belvorix.hive.mvp.view.StatsCallback;

/**
 * Presenter of NotificationListView: hands the list its row listener and its paging callback.
 */
public interface NotificationListContract extends PresentedView<NotificationListView> {
    NotificationItemListener getListener();

    StatsCallback getPagingListener();
}
