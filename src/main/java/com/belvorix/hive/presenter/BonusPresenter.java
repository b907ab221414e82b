/*
 * Presenter for the weekly bonus screen. Attaching a view or refreshing fetches a TBonus on the IO
 * scheduler, stores it on the main thread and tells the view to showBonuses; the view then reads
 * its parts through the getters. Requests are collected in a lazily created CompositeDisposable
 * that onDestroy disposes and clears. Load errors go to the base class handleError.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.entity.TBonus;
import com.belvorix.hive.entity.TBonusConstant;
import com.belvorix.hive.entity.TBonusHistory;
import com.belvorix.hive.entity.TCurrentBonus;
import com.belvorix.hive.mvp.view.WeeklyBonusPresenter;
import com.belvorix.hive.mvp.view.WeeklyBonusView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Objects;

public final class BonusPresenter extends BasePresenter<WeeklyBonusView> implements WeeklyBonusPresenter {

    private final ApiService hiveApi;
    private final SchedulerProvider schedulerProvider;
    private CompositeDisposable subscriptions;

    /**
     * Holds the last bonus response and stays null until the first successful load. While it is
     * null, or when the requested part is null, each getter throws NullPointerException.
     */
    private TBonus bonus;

    public BonusPresenter(ApiService hiveApi, SchedulerProvider schedulerProvider) {
        this.hiveApi = hiveApi;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public void onAttach(WeeklyBonusView scene) {
        super.onAttach(scene);
        loadBonus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.subscriptions != null) {
            this.subscriptions.dispose();
        }

        // Cleared so that getSubscriptions makes a fresh container, because a disposed
        // CompositeDisposable disposes anything added to it right away.
        this.subscriptions = null;
    }

    // Created on demand, so a new container is made after onDestroy cleared it.
    private CompositeDisposable getSubscriptions() {
        this.subscriptions = this.subscriptions != null ? this.subscriptions : new CompositeDisposable();
        return this.subscriptions;
    }

    @Override
    public ArrayList<TCurrentBonus> getCurrentBonus() {
        return Objects.requireNonNull(this.bonus == null ? null : this.bonus.getCurrentBonus());
    }

    @Override
    public TBonusConstant getBonusConstants() {
        return Objects.requireNonNull(this.bonus == null ? null : this.bonus.getBonusConstants());
    }

    @Override
    public ArrayList<TBonusHistory> getBonusHistory() {
        return Objects.requireNonNull(this.bonus == null ? null : this.bonus.getBonusHistory());
    }

    // The contract's names for getCurrentBonus, getBonusConstants and loadBonus.
    @Override
    public ArrayList<TCurrentBonus> getCurrentBonuses() {
        return getCurrentBonus();
    }

    @Override
    public TBonusConstant getBonusConstant() {
        return getBonusConstants();
    }

    @Override
    public void onRefresh() {
        loadBonus();
    }

    @Override
    public void loadBonus() {
        final BonusPresenter self = this;
        // Each call adds a new subscription without cancelling an earlier one. A refresh while a
        // load is pending lets both responses arrive, and the one that arrives last overwrites
        // bonus.
        getSubscriptions().add(this.hiveApi.getBonuses()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(it -> onBonusLoaded(self, it), it -> onBonusError(self, it)));
    }

    /**
     * The static handlers take the presenter explicitly. The view may have detached before the
     * response arrives, so it is checked for null, and the bonus is stored either way.
     */
    private static void onBonusLoaded(final BonusPresenter self, final TBonus response) {
        self.bonus = response;

        final WeeklyBonusView view = self.getView();
        if (view != null) {
            view.showBonuses();
        }
    }

    private static void onBonusError(final BonusPresenter self, final Throwable error) {
        self.handleError(error);
    }

}
