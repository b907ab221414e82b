package com.belvorix.hive.app.home;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belvorix.hive.base.utils.DeviceUtils;
import com.hivereactnative.R;

import java.util.Arrays;
import java.util.List;

/**
 * The theme picker opened from the drawer: a single-choice dialog of the app's themes (the default,
 * which follows the system, and the ESG and ScreamIEH themes) with the current one checked. Choosing one hands its name to the host
 * activity (IThemeState), which stores and applies it, and closes the dialog.
 */
public final class ThemeFragment extends DialogFragment {
    private static final String ARG_THEME = "THEME";

    /**
     * The host activity: receives the chosen theme's name.
     */
    public interface IThemeState {
        void onThemeSelected(String newThemeName);
    }

    /**
     * currentTheme may be null (nothing chosen yet): the default theme is then checked.
     */
    public static ThemeFragment newInstance(String currentTheme) {
        ThemeFragment fragment = new ThemeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_THEME, currentTheme);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The order must match labels below, because which picks both the shown label and the
        // theme name handed to the host.
        final List<String> themes = Arrays.asList(DeviceUtils.INSTANCE.getTheme(),
                DeviceUtils.INSTANCE.getESGTheme(), DeviceUtils.INSTANCE.getScreamIEHTheme());
        String current = getArguments() != null ? getArguments().getString(ARG_THEME) : null;
        // A null or unknown current name is not in the list, so the default theme is checked
        // instead.
        int checked = themes.indexOf(current);
        if (checked < 0) {
            checked = themes.indexOf(DeviceUtils.INSTANCE.getTheme());
        }
        String[] labels = new String[]{
                getString(R.string.theme_system_default),
                getString(R.string.theme_esg),
                getString(R.string.theme_screamieh)
        };
        // Cancel has no listener. It only dismisses and leaves the current theme unchanged.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.choose_theme)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    // If the host is not an IThemeState the choice is dropped, but the dialog
                    // still closes.
                    if (getActivity() instanceof IThemeState) {
                        ((IThemeState) getActivity()).onThemeSelected(themes.get(which));
                    }
                    dismiss();
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
