package com.belvorix.hive.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.hivereactnative.R;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's display language. The choices are the string arrays Languages (names) and
 * LanguageCode (locale codes), paired by index; the chosen code is kept in preferences and applied
 * to the application's resources.
 *
 * Until the user picks one, the device language is used when it is among the choices, otherwise
 * the first one.
 */
public final class LanguageSelectionManager {
    static final String KEY_LANGUAGE_CODE = "language_code";
    /**
     * Same key as SplashPresenter.SHARED_PREFS_KEY_LANGUAGE: set once a language has been chosen,
     * so the splash screen stops offering the language screen.
     */
    private static final String KEY_LANGUAGE_CHOSEN = "LANGUAGE_CHOSEN";

    private final Application application;
    private final SharedPreferences preferences;

    public LanguageSelectionManager(Application application, SharedPreferences preferences) {
        this.application = application;
        this.preferences = preferences;
    }

    /**
     * The stored language code, or the default one when none was chosen.
     */
    static String readLanguageCode(Context context, SharedPreferences preferences) {
        String stored = preferences.getString(KEY_LANGUAGE_CODE, null);
        if (stored != null) {
            return stored;
        }
        String[] codes = context.getResources().getStringArray(R.array.LanguageCode);
        String device = Locale.getDefault().getLanguage();
        for (String code : codes) {
            if (code.equals(device)) {
                return code;
            }
        }
        return codes.length > 0 ? codes[0] : device;
    }

    private String[] languageNames() {
        return application.getResources().getStringArray(R.array.Languages);
    }

    private String[] languageCodes() {
        return application.getResources().getStringArray(R.array.LanguageCode);
    }

    public final String getLanguageCode() {
        return readLanguageCode(application, preferences);
    }

    /**
     * Index of the current language in the Languages / LanguageCode arrays (0 when unknown).
     */
    public final int getCurrentLanguageIndex() {
        String current = getLanguageCode();
        String[] codes = languageCodes();
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(current)) {
                return i;
            }
        }
        return 0;
    }

    public final int currentLanguageIndex() {
        return getCurrentLanguageIndex();
    }

    /**
     * Display name of the current language.
     */
    public final String getSelectedLanguage() {
        String[] names = languageNames();
        int index = getCurrentLanguageIndex();
        return index < names.length ? names[index] : getLanguageCode();
    }

    public final String currentLanguage() {
        return getSelectedLanguage();
    }

    /**
     * Stores and applies the language at index (an index outside the list re-applies the current
     * one), then calls onApplied.
     */
    public final void applyLanguage(int index, Function0<Unit> onApplied) {
        String[] codes = languageCodes();
        String code = (index >= 0 && index < codes.length) ? codes[index] : getLanguageCode();
        preferences.edit()
                .putString(KEY_LANGUAGE_CODE, code)
                .putBoolean(KEY_LANGUAGE_CHOSEN, true)
                .apply();
        setLocale(code);
        if (onApplied != null) {
            onApplied.invoke();
        }
    }

    /**
     * A language picked in a spinner: applied, and onChanged called, only when it differs from
     * the current one (a spinner reports its initial selection too).
     */
    public final void selectLanguage(int position, Function0<Unit> onChanged) {
        if (position == getCurrentLanguageIndex()) {
            return;
        }
        applyLanguage(position, onChanged);
    }

    /**
     * Start-up hook (HiveApplication.onCreate): applies the stored language, or defaultLanguage
     * while none has been chosen, to the application's resources.
     */
    public static void init(Application application, String defaultLanguage) {
        SharedPreferences preferences = application.getSharedPreferences("hive-pref", Context.MODE_PRIVATE);
        new LanguageSelectionManager(application, preferences)
                .setLocale(preferences.getString(KEY_LANGUAGE_CODE, defaultLanguage));
    }

    /**
     * Makes code the default locale and the locale of the application's resources.
     */
    @SuppressWarnings("deprecation")
    private void setLocale(String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = application.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
