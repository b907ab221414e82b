/*
 * Loads a notification list from the server in pages of 20 and marks a single notification as read
 * when its row is tapped. The view obtains two callbacks through getCardAdapter and
 * getSearchAdapter: the paging one requests the next page at an offset equal to the list's current
 * size, and the row one redraws the tapped row and sends a read request. Both callbacks add their
 * subscriptions to a lazily created CompositeDisposable, which onDestroyView disposes and drops.
 * The loading flag keeps at most one page request in flight, and attaching a view clears the list
 * and shows it empty.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.core.uimodel.Notification;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.entity.NotificationReadRequest;
import com.belvorix.hive.entity.Transporter;
import com.belvorix.hive.mvp.view.IndexView;
import com.belvorix.hive.mvp.view.TabbedScreenView;
import com.belvorix.hive.mvp.view.CardListPresenter;
import com.belvorix.hive.mvp.view.StatsCallback;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;

import java.util.ArrayList;
import java.util.Date;

public final class NotificationListPresenter extends BasePresenter<CardListPresenter> implements TabbedScreenView {
    private final ApiService hiveApi;
    private final NotificationManager2 notificationManager;
    private final SchedulerProvider schedulerProvider;
    /**
     * Set to null on destroy because a disposed CompositeDisposable immediately disposes anything
     * added to it later; clearing the field lets the next subscription get a fresh container.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private final IndexView listener;
    private final StatsCallback pagingListener;

    /**
     * The same list instance is appended to and passed to the view each time, so the view sees the
     * presenter's live data.
     */
    private ArrayList<Notification> notifications;
    /**
     * This flag must be reset on success, on error and in onDestroyView, because a disposed
     * request never calls back and would otherwise block paging for good.
     */
    private boolean loading;

    public NotificationListPresenter(ApiService hiveApi, NotificationManager2 notificationManager,
                                     SchedulerProvider schedulerProvider) {
        super();

        this.loading = false;
        notifications = new ArrayList<>();

        // The row-read listener: NotificationCard passes IndexView.setIndex the position of the unread row tapped.
        this.listener = new IndexView() {
            @Override
            public void setIndex(int position) {
                /*
                 * Refresh the row of the read item and tell the server that it was read.
                 */
                ArrayList<String> ids = new ArrayList<>();
                // position must be a valid index into notifications; an out-of-range value throws
                // here, before anything is shown or sent.
                ids.add(notifications.get(position).getId());

                CardListPresenter view = getScene();
                if (view != null) {
                    view.showCardsAt(notifications, position);
                }

                // Mask 2 leaves the second request argument at its default value
                getOrCreateDisposables().add(hiveApi.markNotificationsRead(new NotificationReadRequest(ids, true))
                        .subscribeOn(schedulerProvider.ioScheduler())
                        .observeOn(schedulerProvider.mainScheduler())
                        .subscribe(response -> {
                            // Nothing to do on success
                        }, error -> {
                            onError(error);
                        })
                );
            }
        };

        this.pagingListener = new StatsCallback() {
            @Override
            public void notifyChanged() {
                // The offset equals the number of items already loaded; for example, after two
                // full pages of 20 the next request asks for offset 40.
                loadNotifications(notifications.size());
            }
        };

        this.hiveApi = hiveApi;
        this.notificationManager = notificationManager;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public IndexView getCardAdapter() {
        return listener;
    }

    @Override
    public StatsCallback getSearchAdapter() {
        return pagingListener;
    }

    @Override
    public void onAttachScene(CardListPresenter view) {
        super.onAttachScene(view);
        // Clearing the list makes the next page load start at offset 0, so a re-attached view does
        // not receive duplicated items.
        notifications.clear();

        CardListPresenter scene = getScene();
        if (scene != null) {
            // Mask 4 leaves the third argument at its default value
            CardListPresenter.CardListDefaults.show$default(scene, notifications, true, false, 4, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            disposables.dispose();
        }

        // Dropping the disposed container makes getOrCreateDisposables build a new one, and
        // resetting loading allows the next page request to proceed.
        disposables = null;
        loading = false;
    }

    private void loadNotifications(int offset) {
        // A call made while a load is in flight is dropped, not queued; the view has to trigger
        // paging again later.
        if (!loading) {
            loading = true;
            getOrCreateDisposables().add(hiveApi.getNotifications(20, offset)
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainScheduler())
                    .subscribe(response -> {
                        // The converted page is appended in the order the server returned it.
                        notifications.addAll(Transporter.INSTANCE.toNotifications(response.getNotifications()));
                        CardListPresenter view = getScene();
                        if (view != null) {
                            // A full page of 20 means more may follow
                            view.show(notifications, response.getNotifications().size() == 20, true);
                        }
                        // Remember the newest notification date after loading the first page
                        if (offset == 0 && !notifications.isEmpty()) {
                            // A null creation date falls back to the current time, so a stored
                            // last-notification date is always set after a non-empty first page.
                            Date date = notifications.get(0).getCreatedOn();
                            notificationManager.setLastNotificationDate(date == null ? new Date() : date);
                        }
                        loading = false;
                    }, error -> {
                        // Resetting loading after an error lets a later paging callback retry the
                        // same offset, since the list size has not changed.
                        onError(error);
                        loading = false;
                    }));
        }
    }


    /**
     * Creates the container on first use, including after onDestroyView has cleared it.
     */
    private io.reactivex.disposables.CompositeDisposable getOrCreateDisposables() {
        if (disposables == null) {
            disposables =  new io.reactivex.disposables.CompositeDisposable();
        }

        return disposables;
    }
}
