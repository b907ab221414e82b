/*
 * Declares the Dagger Android injector for TransactionDetailsFragment; the nested Builder is the
 * AndroidInjector.Factory that creates it for that fragment type.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.TransactionDetailsFragment;

import dagger.android.AndroidInjector;

/**
 * Injects TransactionDetailsFragment; pairs crossed with BadgesFragmentSubcomponent.
 */
public interface TransactionDetailsFragmentSubcomponent extends AndroidInjector<TransactionDetailsFragment> {
    interface Builder extends AndroidInjector.Factory<TransactionDetailsFragment> {}
}
