/*
 * Runs a demographic-info form screen as the view side of a presenter, which is given the
 * fragment's arguments in onCreate. onCreateView inflates the layout and wires the save and back
 * controls. The presenter later calls showDemographicInfo with the saved answers and a map of
 * display labels per field, and the fragment builds one spinner per field. Each spinner pairs a
 * label array with an English array of the same field, so selections reach the presenter as
 * English values plus a position. Save success comes back through showUpdateSuccess, which shows a
 * confirmation dialog.
 */
package com.belvorix.hive.contactus;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.home.HomeActivity;
import com.belvorix.hive.app.widgets.AlertDialogBuilder;
import com.belvorix.hive.common.views.MaterialSpinner;
import com.belvorix.hive.common.views.MultiSpinner;
import com.belvorix.hive.entity.DemographicInfo;
import com.belvorix.hive.hacks.CollectEmailHackItem;
import com.belvorix.hive.mvp.form.DemographicInfoPresenter;
import com.belvorix.hive.mvp.form.DemographicInfoView;
import com.belvorix.hive.util.BaseFragment2;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class DemographicInfoFragment extends BaseFragment2<DemographicInfoView, DemographicInfoPresenter> implements DemographicInfoView {
    /**
     * Kotlin-style companion holder with no members, kept as a single static instance.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Created in setupViews with the Languages array and replaced in showDemographicInfo with the
     * LanguageCompetency options. The latter's item count sizes the multi-spinner selection array.
     */
    private ArrayAdapter<String> languageCompetencyAdapter;

    // Loads a string array in the given language, then restores the current locale.
    private final String[] getStringArrayForLocale(String lang, int resourceId) {
        Resources resources = getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        Configuration configuration = resources.getConfiguration();
        // Keeps the locale in effect now so it can be written back once the English array is
        // loaded.
        Locale savedLocale = configuration.locale;
        // conf comes from the fragment's own Resources, and its locale field is changed in place.
        // That is why the saved locale is restored below.
        Configuration conf = getResources().getConfiguration();
        conf.locale = new Locale(lang);
        // A separate Resources built on the activity's assets with the forced locale resolves the
        // array in that language. Default DisplayMetrics are enough because only strings are read.
        Resources resources2 = new Resources(requireActivity().getAssets(), new DisplayMetrics(), conf);
        
        String[] result = resources2.getStringArray(resourceId);
        Intrinsics.checkNotNullExpressionValue(result, "resources.getStringArray(resourceId)");
        // Writes the saved locale back and reapplies the configuration. Without this, later
        // resource lookups in the fragment could keep coming back in the forced language.
        configuration.locale = savedLocale;
        resources.updateConfiguration(configuration, null);
        return result;
    }

    /**
     * Runs from onCreateView before the view is returned, so both click listeners exist before the
     * user can tap anything.
     */
    private final void setupViews(View rootView) {
        // The field is assigned here before the loop reads it, so the uninitialized-property
        // branch below is not reached.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(requireContext(), com.hivereactnative.R.layout.spinner_normal_item);
        languageCompetencyAdapter = arrayAdapter;
        String[] languages = getResources().getStringArray(com.hivereactnative.R.array.Languages);
        Intrinsics.checkNotNullExpressionValue(languages, "resources.getStringArray(R.array.Languages)");
        for (String str : languages) {
            ArrayAdapter<String> arrayAdapter2 = languageCompetencyAdapter;
            if (arrayAdapter2 != null) {
                arrayAdapter2.add(str);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("languageCompetencyAdapter");
                throw null;
            }
        }
        // findViewById may return null if the layout lacks the button, in which case saving is
        // simply not wired.
        Button button = (Button) rootView.findViewById(ResourceIds.saveButton);
        if (button != null) {
            // Saving is delegated entirely to the presenter. The fragment learns the outcome only
            // through showUpdateSuccess.
            button.setOnClickListener(view2 -> onSaveClicked(this, view2));
        }
        AppCompatTextView appCompatTextView = (AppCompatTextView) rootView.findViewById(ResourceIds.backText);
        if (appCompatTextView != null) {
            appCompatTextView.setOnClickListener(view2 -> onBackClicked(this, view2));
        }
    }

    /**
     * The View argument is ignored. The null check on the fragment mirrors Kotlin's lambda
     * receiver check.
     */
    private static final void onSaveClicked(DemographicInfoFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getPresenter().saveDemographicInfo();
    }

    private static final void onBackClicked(DemographicInfoFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Closing is delegated to HomeActivity. Under any other host activity, tapping back does
        // nothing.
        if (this$0.requireActivity() instanceof HomeActivity) {
            ((HomeActivity) this$0.requireActivity()).closeDemographicInfo();
        }
    }

    /**
     * Built with cancelable set to false, and the OK button has no listener attached.
     */
    @Override
    public void onDemographicInfoUpdated() {
        new AlertDialogBuilder(requireActivity()).setCancelable(false).setMessage(com.hivereactnative.R.string.demographic_info_updated).setTitle(com.hivereactnative.R.string.success).setShowIcon(true).setPositiveButton(com.hivereactnative.R.string.ok, null).create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while the presenter reads the arguments ends the screen. The host activity
        // is finished instead of the form being shown.
        try {
            getPresenter().initialize(getArguments());
        } catch (Exception e) {
            e.printStackTrace();
            // getActivity can be null when the fragment is detached, and finish is skipped then.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the container attaches the returned view itself.
        View layout = inflater.inflate(com.hivereactnative.R.layout.fragment_demographic_info, container, false);
        Intrinsics.checkNotNullExpressionValue(layout, "view");
        setupViews(layout);
        return layout;
    }

    // Spinner labels come from the map; selections are reported using the English values.
    @Override
    public void showDemographicInfo(DemographicInfo demographicInfo, HashMap<String, String[]> dropDownLabelsMap) {
        View root = getView();
        MultiSpinner multiSpinner2 = null;
        // The back control is shown only when there is no saved info (demographicInfo null) and
        // hidden otherwise. If the view is not yet created, root is null and this step is skipped.
        AppCompatTextView appCompatTextView2 = root == null ? null : (AppCompatTextView) root.findViewById(ResourceIds.backText);
        if (appCompatTextView2 != null) {
            appCompatTextView2.setVisibility(demographicInfo == null ? View.VISIBLE : View.GONE);
        }
        // Sets the shared CollectEmailHackItem singleton to enabled every time the info is shown.
        CollectEmailHackItem.INSTANCE.setEnabled(true);
        String[] options = getResources().getStringArray(com.hivereactnative.R.array.LanguageCompetency);
        Intrinsics.checkNotNullExpressionValue(options, "resources.getStringArray(R.array.LanguageCompetency)");
        // Language codes are indexed in parallel with the options. Index i of values is the code
        // for option i, and both the listener and the preselection rely on that pairing.
        final String[] values = getResources().getStringArray(com.hivereactnative.R.array.LanguageCode);
        Intrinsics.checkNotNullExpressionValue(values, "resources.getStringArray(R.array.LanguageCode)");
        // Replaces the adapter made in setupViews, so the multi-spinner shows competency options
        // rather than the plain language list.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(requireActivity(), com.hivereactnative.R.layout.spinner_normal_item);
        languageCompetencyAdapter = arrayAdapter;
        for (String str : options) {
            if (arrayAdapter != null) {
                arrayAdapter.add(str);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("languageCompetencyAdapter");
                throw null;
            }
        }
        String[] ageGroupArray = null;
        View root2 = getView();
        if (root2 != null) {
            // Each lookup goes through getView again. If the view is gone, the multi-spinner keeps
            // no listener and no items.
            MultiSpinner multiSpinner = (MultiSpinner) root2.findViewById(ResourceIds.languageCompetencySpinner);
            if (multiSpinner != null) {
                ArrayAdapter<String> arrayAdapter2 = languageCompetencyAdapter;
                if (arrayAdapter2 != null) {
                    multiSpinner.setItems(arrayAdapter2, new MultiSpinner.OnSelectionListener() {
                        @Override
                        public void onItemsSelected(boolean[] selected) {
                            // i counts positions in step with i2, so for selected = [true, false,
                            // true] the list receives values[0] and values[2]. A null or all-false
                            // array yields an empty list, which is still passed to the presenter.
                            ArrayList arrayList = new ArrayList();
                            if (selected != null) {
                                int i = 0;
                                int length = selected.length;
                                int i2 = 0;
                                while (i2 < length) {
                                    int i3 = i + 1;
                                    boolean z = selected[i2];
                                    i2++;
                                    if (z) {
                                        arrayList.add(values[i]);
                                    }
                                    i = i3;
                                }
                            }
                            ((DemographicInfoPresenter) DemographicInfoFragment.this.getPresenter()).setLanguageCompetency(arrayList);
                        }
                    });
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("languageCompetencyAdapter");
                    throw null;
                }
            }
        }
        // One flag per option in the adapter. All flags start false, so nothing is checked unless
        // a saved code matches.
        boolean[] selection = new boolean[languageCompetencyAdapter.getCount()];
        // Saved competency is stored as language codes, so each code is looked up in values to
        // find its option position.
        if (!(demographicInfo == null || demographicInfo.getLanguageCompetency() == null)) {
            for (String str2 : demographicInfo.getLanguageCompetency()) {
                int position = ArraysKt.indexOf(values, str2);
                // Codes not present in the LanguageCode array are ignored rather than causing an
                // error.
                if (position != -1) {
                    selection[position] = true;
                }
            }
        }
        View root3 = getView();
        if (root3 != null) {
            multiSpinner2 = (MultiSpinner) root3.findViewById(ResourceIds.languageCompetencySpinner);
        }
        if (multiSpinner2 != null) {
            multiSpinner2.setSelected(selection);
        }
        // Each dropdown block below runs only if the map holds labels for its key. A missing key
        // leaves that spinner without an adapter, a listener or a preselection.
        if (!(dropDownLabelsMap == null || (ageGroupArray = dropDownLabelsMap.get("ageGroup")) == null)) {
            // Loads the English entries for the same field. The presenter receives this array plus
            // the tapped position, so the chosen value stays English whatever language the labels
            // are in.
            final String[] values2 = getStringArrayForLocale("en", com.hivereactnative.R.array.age_group);
            // The spinner shows the labels from the map. Position i there is taken to mean English
            // entry i, so both arrays must list the same options in the same order.
            ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<>(requireContext(), com.hivereactnative.R.layout.spinner_normal_item, ageGroupArray);
            arrayAdapter3.setDropDownViewResource(com.hivereactnative.R.layout.spinner_dropdown_item);
            View root4 = getView();
            if (root4 != null) {
                MaterialSpinner materialSpinner = (MaterialSpinner) root4.findViewById(ResourceIds.ageGroupSpinner);
                if (materialSpinner != null) {
                    materialSpinner.setAdapter(arrayAdapter3);
                    // The listener captures values2, so a later call to showDemographicInfo
                    // installs a new listener bound to freshly loaded arrays.
                    materialSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                            DemographicInfoFragment.this.getPresenter().setAgeGroup(values2, position);
                        }

                        // Clearing the selection is not reported, so the presenter keeps whatever
                        // age group it last received.
                        @Override
                        public void onNothingSelected(MaterialSpinner parent) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                        }
                    });
                }
            }
            // The saved age group is matched against the English entries, not the labels. With no
            // saved info the search value is null, and a -1 result leaves the spinner's selection
            // untouched.
            int index = ArraysKt.indexOf(values2, demographicInfo == null ? null : demographicInfo.getAgeGroup());
            if (index != -1) {
                View root5 = getView();
                MaterialSpinner materialSpinner2 = root5 == null ? null : (MaterialSpinner) root5.findViewById(ResourceIds.ageGroupSpinner);
                if (materialSpinner2 != null) {
                    materialSpinner2.setSelection(index);
                }
            }
        }
        // values3 is reused as the label array for each of the remaining fields in turn.
        String[] values3 = null;
        // Same pattern as the age-group block: labels from the map under "gender", English values
        // from the gender resource.
        if (!(dropDownLabelsMap == null || (values3 = dropDownLabelsMap.get("gender")) == null)) {
            final String[] gender = getStringArrayForLocale("en", com.hivereactnative.R.array.gender);
            ArrayAdapter<String> arrayAdapter4 = new ArrayAdapter<>(requireContext(), com.hivereactnative.R.layout.spinner_normal_item, values3);
            arrayAdapter4.setDropDownViewResource(com.hivereactnative.R.layout.spinner_dropdown_item);
            View root6 = getView();
            if (root6 != null) {
                MaterialSpinner materialSpinner3 = (MaterialSpinner) root6.findViewById(ResourceIds.genderSpinner);
                if (materialSpinner3 != null) {
                    materialSpinner3.setAdapter(arrayAdapter4);
                    materialSpinner3.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                            // Passes the English gender array and position. For example, position
                            // 2 means gender[2] in English.
                            DemographicInfoFragment.this.getPresenter().setGender(gender, position);
                        }

                        @Override
                        public void onNothingSelected(MaterialSpinner parent) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                        }
                    });
                }
            }
            // Preselects the saved gender by its English value. Unmatched values leave the spinner
            // unchanged.
            int index2 = ArraysKt.indexOf(gender, demographicInfo == null ? null : demographicInfo.getGender());
            if (index2 != -1) {
                View root7 = getView();
                MaterialSpinner materialSpinner4 = root7 == null ? null : (MaterialSpinner) root7.findViewById(ResourceIds.genderSpinner);
                if (materialSpinner4 != null) {
                    materialSpinner4.setSelection(index2);
                }
            }
        }
        // Race dropdown follows the same label/English pairing under the "race" key.
        if (!(dropDownLabelsMap == null || (values3 = dropDownLabelsMap.get("race")) == null)) {
            final String[] race = getStringArrayForLocale("en", com.hivereactnative.R.array.race);
            ArrayAdapter<String> arrayAdapter5 = new ArrayAdapter<>(requireContext(), com.hivereactnative.R.layout.spinner_normal_item, values3);
            arrayAdapter5.setDropDownViewResource(com.hivereactnative.R.layout.spinner_dropdown_item);
            View root8 = getView();
            if (root8 != null) {
                MaterialSpinner materialSpinner5 = (MaterialSpinner) root8.findViewById(ResourceIds.raceSpinner);
                if (materialSpinner5 != null) {
                    materialSpinner5.setAdapter(arrayAdapter5);
                    materialSpinner5.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                            // Reports the English race array with the tapped position.
                            DemographicInfoFragment.this.getPresenter().setRace(race, position);
                        }

                        @Override
                        public void onNothingSelected(MaterialSpinner parent) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                        }
                    });
                }
            }
            // Restores the saved race by matching it in the English race array.
            int index3 = ArraysKt.indexOf(race, demographicInfo == null ? null : demographicInfo.getRace());
            if (index3 != -1) {
                View root9 = getView();
                MaterialSpinner materialSpinner6 = root9 == null ? null : (MaterialSpinner) root9.findViewById(ResourceIds.raceSpinner);
                if (materialSpinner6 != null) {
                    materialSpinner6.setSelection(index3);
                }
            }
        }
        // Education dropdown, keyed "education" in the label map.
        if (!(dropDownLabelsMap == null || (values3 = dropDownLabelsMap.get("education")) == null)) {
            final String[] education = getStringArrayForLocale("en", com.hivereactnative.R.array.education);
            ArrayAdapter<String> arrayAdapter6 = new ArrayAdapter<>(requireContext(), com.hivereactnative.R.layout.spinner_normal_item, values3);
            arrayAdapter6.setDropDownViewResource(com.hivereactnative.R.layout.spinner_dropdown_item);
            View root10 = getView();
            if (root10 != null) {
                MaterialSpinner materialSpinner7 = (MaterialSpinner) root10.findViewById(ResourceIds.educationSpinner);
                if (materialSpinner7 != null) {
                    materialSpinner7.setAdapter(arrayAdapter6);
                    materialSpinner7.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                            // Reports the English education array with the tapped position.
                            DemographicInfoFragment.this.getPresenter().setEducation(education, position);
                        }

                        @Override
                        public void onNothingSelected(MaterialSpinner parent) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                        }
                    });
                }
            }
            // Restores the saved education value by its English entry.
            int index4 = ArraysKt.indexOf(education, demographicInfo == null ? null : demographicInfo.getEducation());
            if (index4 != -1) {
                View root11 = getView();
                MaterialSpinner materialSpinner8 = root11 == null ? null : (MaterialSpinner) root11.findViewById(ResourceIds.educationSpinner);
                if (materialSpinner8 != null) {
                    materialSpinner8.setSelection(index4);
                }
            }
        }
        // Marital-status dropdown, keyed "maritalStatus" in the label map.
        if (!(dropDownLabelsMap == null || (values3 = dropDownLabelsMap.get("maritalStatus")) == null)) {
            final String[] maritalStatus = getStringArrayForLocale("en", com.hivereactnative.R.array.marital_status);
            ArrayAdapter<String> arrayAdapter7 = new ArrayAdapter<>(requireContext(), com.hivereactnative.R.layout.spinner_normal_item, values3);
            arrayAdapter7.setDropDownViewResource(com.hivereactnative.R.layout.spinner_dropdown_item);
            View root12 = getView();
            if (root12 != null) {
                MaterialSpinner materialSpinner9 = (MaterialSpinner) root12.findViewById(ResourceIds.maritalStatusSpinner);
                if (materialSpinner9 != null) {
                    materialSpinner9.setAdapter(arrayAdapter7);
                    materialSpinner9.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                            // Reports the English marital-status array with the tapped position.
                            DemographicInfoFragment.this.getPresenter().setMaritalStatus(maritalStatus, position);
                        }

                        @Override
                        public void onNothingSelected(MaterialSpinner parent) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                        }
                    });
                }
            }
            // Restores the saved marital status by its English entry.
            int index5 = ArraysKt.indexOf(maritalStatus, demographicInfo == null ? null : demographicInfo.getMaritalStatus());
            if (index5 != -1) {
                View root13 = getView();
                MaterialSpinner materialSpinner10 = root13 == null ? null : (MaterialSpinner) root13.findViewById(ResourceIds.maritalStatusSpinner);
                if (materialSpinner10 != null) {
                    materialSpinner10.setSelection(index5);
                }
            }
        }
        // Work-hours dropdown, keyed "workHours" in the label map.
        if (!(dropDownLabelsMap == null || (values3 = dropDownLabelsMap.get("workHours")) == null)) {
            final String[] workHours = getStringArrayForLocale("en", com.hivereactnative.R.array.work_hours);
            ArrayAdapter<String> arrayAdapter8 = new ArrayAdapter<>(requireContext(), com.hivereactnative.R.layout.spinner_normal_item, values3);
            arrayAdapter8.setDropDownViewResource(com.hivereactnative.R.layout.spinner_dropdown_item);
            View root14 = getView();
            if (root14 != null) {
                MaterialSpinner materialSpinner11 = (MaterialSpinner) root14.findViewById(ResourceIds.workHoursSpinner);
                if (materialSpinner11 != null) {
                    materialSpinner11.setAdapter(arrayAdapter8);
                    materialSpinner11.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner parent, View view, int position, long id) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                            // Reports the English work-hours array with the tapped position.
                            DemographicInfoFragment.this.getPresenter().setWorkHours(workHours, position);
                        }

                        @Override
                        public void onNothingSelected(MaterialSpinner parent) {
                            Intrinsics.checkNotNullParameter(parent, "parent");
                        }
                    });
                }
            }
            // Preselection matches the saved employment status against the English work-hours
            // entries.
            int index6 = ArraysKt.indexOf(workHours, demographicInfo == null ? null : demographicInfo.getEmploymentStatus());
            if (index6 != -1) {
                View root15 = getView();
                MaterialSpinner materialSpinner12 = root15 == null ? null : (MaterialSpinner) root15.findViewById(ResourceIds.workHoursSpinner);
                if (materialSpinner12 != null) {
                    materialSpinner12.setSelection(index6);
                }
            }
        }
    }

    /**
     * The fragment itself serves as the presenter's view object.
     */
    @Override
    public DemographicInfoFragment getFragment() {
        return this;
    }

    /**
     * Returns the same fragment, typed as DemographicInfoView.
     */
    @Override
    public DemographicInfoView getState() {
        return getFragment();
    }

    // DemographicInfoView's other names: the confirmation after an update, the saved answers with
    // their option arrays, and the form, which is this fragment's own layout from onCreateView on.
    @Override
    public void showUpdateSuccess() {
        onDemographicInfoUpdated();
    }

    /**
     * Forwards unchanged, so the option map must use the same keys that showDemographicInfo reads.
     */
    @Override
    public void showDemographicOptions(DemographicInfo demographicInfo, HashMap<String, String[]> demographicOptions) {
        showDemographicInfo(demographicInfo, demographicOptions);
    }

    @Override
    public void showDemographicForm() {
    }

    /**
     * Holds no members. It exists only to back the static Companion field.
     */
    public static final class Companion {
        /**
         * The marker argument is unused, and the call just delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
