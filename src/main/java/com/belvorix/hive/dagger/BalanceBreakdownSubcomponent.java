/*
 * Injects the members of a BalanceBreakdownActivity, and its nested factory interface creates such
 * an injector for a given activity instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BalanceBreakdownActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for balance breakdown page
 */
public interface BalanceBreakdownSubcomponent extends AndroidInjector<BalanceBreakdownActivity> {
    interface BalanceBreakdownSubcomponentBuilder extends AndroidInjector.Factory<BalanceBreakdownActivity> {
    }
}
