/*
 * Runs a searchable country picker. When a scene attaches, it reads a country list from the app's
 * "countries.json" asset on the computation scheduler and parses it with Gson. Back on the main
 * thread it shows every entry, then narrows the list on each query by case-insensitive name match.
 * While its copy of the profile's countries is empty it also fetches them, and the tap listener
 * checks against that copy, either reporting a duplicate or storing the country and closing the
 * picker. The chosen country travels in a Bundle under "SELECTED_COUNTRY", written by Args and
 * read back by readArguments, and all subscriptions share one lazily created container that
 * onDetach disposes.
 */
package com.belvorix.hive.account.presenter;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.app.home.CardPresenter;
import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.mvp.scene.CountryPickerListener;
import com.belvorix.hive.mvp.scene.CountryPickerView;
import com.belvorix.hive.util.HiveUtilsKt;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CountryPickerPresenter extends BasePresenter<CountryPickerView> implements CountryPickerListener {
    /**
     * Single shared Args instance; createArguments builds its bundle through it.
     */
    public static final Args Companion = new Args(null);
    private final SchedulerProvider schedulerProvider;
    private final Application application;
    private final Gson gson;
    private final ProfileManager profileManager;
    /**
     * Holds the profile's countries from onProfileCountriesLoaded, not the query results. The tap
     * listener checks against it, and onAttachScene refetches only while it is empty.
     */
    private ArrayList<CodeName> filteredCountries;
    private String currentQuery;
    /**
     * Null until the asset has been parsed; until then filterCountries hands the view an empty
     * list.
     */
    private List<CodeName> allCountries;
    /**
     * Set from the argument bundle or by a tap on a country not already in the profile's list; may
     * stay null.
     */
    private CodeName selectedCountry;
    /**
     * Passed to the view with every list so rows can report taps back to this presenter.
     */
    private CardPresenter countryListener;
    private CompositeDisposable disposables;

    public static final class Args {
        private Args() {
        }

        @NotNull
        public final Bundle buildBundle(@Nullable CodeName country) {
            // Uses the same key that readArguments reads; a null country is stored as null.
            Bundle bundle = new Bundle();
            bundle.putSerializable("SELECTED_COUNTRY", country);
            return bundle;
        }

        public Args(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CountryPickerPresenter (@NotNull SchedulerProvider schedulerProvider, @NotNull Application application, @NotNull Gson gson, @NotNull ProfileManager profileManager) {
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(profileManager, "profileManager");
        this.schedulerProvider = schedulerProvider;
        this.application = application;
        this.gson = gson;
        this.profileManager = profileManager;
        this.filteredCountries = new ArrayList();
        this.currentQuery = "";
        // Listener handed to the view; it reaches the presenter's fields through
        // CountryPickerPresenter.this.
        this.countryListener = (CardPresenter)( new CardPresenter() {
            @Override
            public void onCountrySelected(@NotNull CodeName country) {
                Intrinsics.checkNotNullParameter(country, "country");
                // If the profile's list already holds the tapped country, the selection is refused
                // and the picker stays open.
                if (CountryPickerPresenter.this.profileManager.containsCountry(CountryPickerPresenter.this.filteredCountries, country)) {
                    CountryPickerView duplicateView = (CountryPickerView)CountryPickerPresenter.this.getView();
                    if (duplicateView != null) {
                        duplicateView.showDuplicateSelection();
                    }

                } else {
                    // Only a country not yet in the list is stored, and the picker closes after
                    // that.
                    CountryPickerPresenter.this.selectedCountry = country;
                    CountryPickerView view = (CountryPickerView)CountryPickerPresenter.this.getView();
                    if (view != null) {
                        view.closePicker();
                    }

                }
            }

            @Override
            public CodeName getSelectedCountry() {
                return CountryPickerPresenter.this.selectedCountry;
            }

            // The country card's names for the same selection.
            @Override
            public void selectCard(CodeName card) {
                onCountrySelected(card);
            }

            @Override
            public CodeName getSelectedCard() {
                return getSelectedCountry();
            }
        });
    }

    /**
     * Creates the container on first use and again after onDetach has cleared it. A re-attached
     * presenter therefore never adds to a disposed CompositeDisposable, which would dispose each
     * new subscription at once.
     */
    private final CompositeDisposable getDisposables() {
        CompositeDisposable current;
        if (this.disposables == null) {
            current = new CompositeDisposable();
            this.disposables = current;
        } else {
            current = this.disposables;
        }

        Intrinsics.checkNotNull(current);
        return current;
    }

    private final void loadCountries() {
        // Reads and parses on the computation scheduler, then hands the array to onCountriesLoaded
        // on the main thread, where the view may be touched.
        this.getDisposables().add(Single.fromCallable( () -> { return this.readCountriesJson();}).subscribeOn(this.schedulerProvider.computation()).observeOn(this.schedulerProvider.mainThread()).subscribe( countries -> { this.onCountriesLoaded(countries);}));
    }

    /**
     * Runs off the main thread and returns the JSON array parsed straight into CodeName objects.
     */
    private final CodeName[] readCountriesJson() {
        Context context = this.application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "application.applicationContext");
        String json;
        json = HiveUtilsKt.readAssetText(context, "countries.json");
        Gson parser = this.gson;
        return (CodeName[])parser.fromJson(json, CodeName[].class);
    }

    private final void onCountriesLoaded(CodeName[] countries) {
        Intrinsics.checkNotNullExpressionValue(countries, "it");
        // Keeps the full list, then filters with an empty query so every named country is shown
        // first.
        this.allCountries = kotlin.collections.ArraysKt.toList(countries);
        this.filterCountries("");
    }

    private final void onProfileCountriesLoaded(List<CodeName> countries) {
        // Replaces the contents rather than appending, so a repeated emission does not double the
        // entries.
        this.filteredCountries.clear();
        this.filteredCountries.addAll(countries);
    }

    private final void logError(Throwable it) {
        Timber.e(it);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing stops the asset read and the profile fetch from calling back into a detached
        // presenter. Nulling the field lets getDisposables make a fresh container.
        CompositeDisposable current = this.disposables;
        if (current != null) {
            current.dispose();
        }

        this.disposables = null;
    }

    @Override
    public void readArguments(@NotNull Bundle bundle) {
        // restoreState forwards its bundle here, so that bundle must not be null either; a missing
        // key just leaves selectedCountry null.
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        this.selectedCountry = (CodeName)bundle.getSerializable("SELECTED_COUNTRY");
    }

    /**
     * Builds a fresh list on each call, keeping every country whose name contains the query
     * regardless of case. For example, "ger" keeps "Germany" and "Nigeria" but not "Ghana", and an
     * empty query keeps every entry.
     */
    @Override
    public void filterCountries(@NotNull String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        this.currentQuery = query;
        List matching = (List)(new ArrayList());
        Iterable countries = (Iterable)this.allCountries;
        Iterator iterator;
        if (countries != null) {
            iterator = countries.iterator();

            while(iterator.hasNext()) {
                Object item = iterator.next();
                CodeName country = (CodeName)item;
                String name = country.getName();
                Boolean matches;
                // A null name leaves matches null, and checkNotNull then throws, so every entry
                // needs a name.
                if (name == null) {
                    matches = null;
                } else {
                    matches = kotlin.text.StringsKt.contains(name, query, true);
                }

                Intrinsics.checkNotNull(matches);
                if (matches) {
                    matching.add(item);
                }
            }
        }

        // With no attached view the result is dropped; the next call rebuilds it from
        // allCountries.
        CountryPickerView view = (CountryPickerView)this.getView();
        if (view != null) {
            view.showCountries(matching, this.countryListener);
        }

    }

    @Nullable
    @Override
    public CodeName getSelectedCountry() {
        return this.selectedCountry;
    }

    @Override
    public void onAttachScene(@NotNull CountryPickerView scene) {
        Intrinsics.checkNotNullParameter(scene, "scene");
        super.onAttachScene(scene);
        // Starts a new asset load on every attach.
        loadCountries();
        // Empty on the first attach; once the profile's countries have arrived, re-attaching skips
        // this fetch.
        if (filteredCountries.isEmpty()) {
            // Fetched on the io scheduler; errors only reach Timber through logError.
            this.getDisposables().add(profileManager.getCountries().subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.mainThread()).subscribe((countries) -> {
                onProfileCountriesLoaded(countries);
            },
            (it) -> { logError(it); })
            );
        }
    }

    /**
     * The contract's declared name for readArguments.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        readArguments(savedInstanceState);
    }

    /**
     * The contract's declared name for filterCountries.
     */
    @Override
    public void showLanguage(String query) {
        filterCountries(query);
    }

    /**
     * The contract's declared name for getSelectedCountry.
     */
    @Override
    public CodeName getSelectedAddress() {
        return getSelectedCountry();
    }

    /**
     * The picker's call for the argument bundle; the same key as readArguments reads.
     */
    @NotNull
    public static Bundle createArguments(@Nullable CodeName country) {
        return Companion.buildBundle(country);
    }
}
