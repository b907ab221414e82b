/*
 * Edits the user's profile through the attached presenter, which calls back showProfile,
 * showCountries, onProfileSaved and the other ProfileView methods. The countries field keeps full
 * CodeName records while countryAdapter holds only their names in the same order, and refreshList
 * copies one into the other. A picked name is mapped back to its record and handed to the
 * presenter, which then supplies the country code that save sends. The adapter exists only once
 * onCreateView has run, so list updates before that change countries but not the dropdown.
 */
package com.belvorix.hive.app.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.scene.ProfileContract;
import com.belvorix.hive.mvp.scene.ProfileView;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.HiveUtilsKt;
import com.google.android.material.textfield.TextInputLayout;
import com.hivereactnative.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings tab 1: the user's name, email, phone, address and country (GET/POST user/profile/
 * through ProfilePresenter3). The presenter sends the profile and the country list once attached;
 * the country field filters that list as the user types, and a picked country is handed to the
 * presenter. Save (button or the toolbar's save item) checks name and email and sends the form.
 */
public final class EditProfileFragment extends BaseFragment2<ProfileView, ProfileContract> implements ProfileView {
    /**
     * Full country records behind the dropdown's names; the source for matching a picked name.
     */
    private final List<CodeName> countries = new ArrayList<>();
    private ArrayAdapter<String> countryAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public EditProfileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        // Backed by a fresh mutable ArrayList so clear and add in refreshList work; an adapter
        // built on a fixed-size list would reject them.
        countryAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        AutoCompleteTextView countryView = view.findViewById(ResourceIds.country);
        countryView.setAdapter(countryAdapter);
        // Suggestions open after a single typed character.
        countryView.setThreshold(1);
        // The position indexes the filtered suggestions, not countries, so the shown name is read
        // from the parent and matched by name.
        countryView.setOnItemClickListener((parent, itemView, position, id) -> onCountryPicked(String.valueOf(parent.getItemAtPosition(position))));
        HiveUtilsKt.clearErrorOnTextChange((EditText) view.findViewById(ResourceIds.name), (TextInputLayout) view.findViewById(ResourceIds.nameInputLayout), false);
        HiveUtilsKt.clearErrorOnTextChange((EditText) view.findViewById(ResourceIds.email), (TextInputLayout) view.findViewById(ResourceIds.emailInputLayout), false);
        ((Button) view.findViewById(ResourceIds.saveButton)).setOnClickListener(clicked -> save());
    }

    /** The adapter holds names only (it filters what it shows), so the pick is matched by name. */
    private void onCountryPicked(String name) {
        // The first record with that name wins; if none matches, as after clearList, the presenter
        // keeps its previous country.
        for (CodeName country : countries) {
            if (TextUtils.equals(country.getName(), name)) {
                getPresenter().setCountry(country);
                return;
            }
        }
    }

    /**
     * Trimmed, so a field of only spaces counts as empty, and "  abc " gives "abc".
     */
    private String text(int id) {
        return ((EditText) requireView().findViewById(id)).getText().toString().trim();
    }

    /** Name and email are required, and the email must be valid; errors show on their fields. */
    private void save() {
        TextInputLayout nameLayout = requireView().findViewById(ResourceIds.nameInputLayout);
        TextInputLayout emailLayout = requireView().findViewById(ResourceIds.emailInputLayout);
        // Errors from an earlier attempt are cleared before checking again.
        nameLayout.setError(null);
        emailLayout.setError(null);
        String name = text(ResourceIds.name);
        String email = text(ResourceIds.email);
        View focusView = null;
        if (TextUtils.isEmpty(email)) {
            emailLayout.setError(getString(R.string.error_field_required));
            focusView = requireView().findViewById(ResourceIds.email);
        } else if (!HiveUtilsKt.isValidEmail(email)) {
            emailLayout.setError(getString(R.string.error_invalid_email));
            focusView = requireView().findViewById(ResourceIds.email);
        }
        // Name is checked after email, so its field takes focus when both fail: an empty name with
        // a bad email shows both errors and focus lands on name.
        if (TextUtils.isEmpty(name)) {
            nameLayout.setError(getString(R.string.error_field_required));
            focusView = requireView().findViewById(ResourceIds.name);
        }
        if (focusView != null) {
            focusView.requestFocus();
            return;
        }
        // The country sent is the presenter's code from the last pick or showProfile, not the
        // field's typed text.
        getPresenter().updateProfile(name, email, text(ResourceIds.phone), text(ResourceIds.address),
                getPresenter().getCountryCode(), null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's save item runs the same checks as the button.
        if (item.getItemId() == R.id.item_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProfile(Profile profile, CodeName country) {
        // The presenter may answer while no view exists; the profile is then dropped.
        View view = getView();
        if (view == null) {
            return;
        }
        ((EditText) view.findViewById(ResourceIds.name)).setText(profile.getFullname());
        ((EditText) view.findViewById(ResourceIds.email)).setText(profile.getEmail());
        ((EditText) view.findViewById(ResourceIds.phone)).setText(profile.getPhoneNumber());
        ((EditText) view.findViewById(ResourceIds.address)).setText(profile.getAddress());
        AutoCompleteTextView countryView = view.findViewById(ResourceIds.country);
        // setText(text, false) fills the field without opening the filtered list.
        countryView.setText(country != null ? country.getName() : profile.getCountry(), false);
        // Handing the matched country to the presenter lets save send its code without a new pick;
        // when null, the field shows the profile's own country text and the presenter's country is
        // unchanged.
        if (country != null) {
            getPresenter().setCountry(country);
        }
    }

    @Override
    public void showCountries(CodeName[] countries) {
        this.countries.clear();
        this.countries.addAll(Arrays.asList(countries));
        refreshList();
    }

    @Override
    public void showAddresses(CodeName[] addresses) {
        // Addresses go through the same list as countries, replacing them.
        showCountries(addresses);
    }

    /** Puts the known countries' names into the country field's list. */
    @Override
    public void refreshList() {
        // Before onCreateView there is no adapter; the records stay in countries.
        if (countryAdapter == null) {
            return;
        }
        countryAdapter.clear();
        for (CodeName country : countries) {
            countryAdapter.add(country.getName());
        }
        countryAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearList() {
        countries.clear();
        refreshList();
    }

    @Override
    public void onProfileSaved() {
        // setCancelable(false) keeps back presses and outside taps from closing the confirmation.
        new AlertDialogBuilder(requireContext()).setCancelable(false).setMessageRes(R.string.profile_saved)
                .setTitleRes(R.string.success).setHideNegativeButton(true)
                .setNegativeButtonRes(R.string.ok, null).create().show();
    }

    /** The profile was fetched again; the form stays as the user left it and can be saved. */
    @Override
    public void showRequestSuccess() {
        View view = getView();
        if (view != null) {
            // Re-enables the save button so the refetched form can be sent.
            view.findViewById(ResourceIds.saveButton).setEnabled(true);
        }
    }

    @Override
    public EditProfileFragment getState() {
        return this;
    }
}
