package com.norribex.t09fsmartcamera.language.Languagelibs10;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.norribex.t09fsmartcamera.MainApplication;

import java.util.Locale;

/**
 * 应用语言：the choice is a language tag ("zh", "en", "de", "es", "fr", "it", "pt") or
 * "systemLanguageTag" (follow the system), kept in prefs AppConstants.I18N under
 * AppConstants.LOCALE_LANGUAGE.
 */
public class LanguageUtils {

    private static final String SYSTEM_LANGUAGE_TAG = "systemLanguageTag";

    /**
     * 保存的语言；nothing saved yet means following the system. Never null.
     */
    public static String getPrefAppLocaleLanguage() {
        SharedPreferences sp = MainApplication.getAppContext().getSharedPreferences(AppConstants.I18N, Context.MODE_PRIVATE);
        String tag = sp.getString(AppConstants.LOCALE_LANGUAGE, SYSTEM_LANGUAGE_TAG);
        return TextUtils.isEmpty(tag) ? SYSTEM_LANGUAGE_TAG : tag;
    }

    public static void saveAppLocaleLanguage(String tag) {
        SharedPreferences sp = MainApplication.getAppContext().getSharedPreferences(AppConstants.I18N, Context.MODE_PRIVATE);
        sp.edit().putString(AppConstants.LOCALE_LANGUAGE, tag).apply();
    }

    /**
     * 系统语言 (the device's setting, not the app's current one)
     */
    public static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * Whether locale has the same language as the one context currently shows.
     */
    public static boolean isSameLanguage(Context context, Locale locale) {
        Locale current = context.getResources().getConfiguration().getLocales().get(0);
        return current.getLanguage().equals(locale.getLanguage());
    }

    /**
     * Switches context's resources (and the default locale) to locale.
     */
    @SuppressWarnings("deprecation")
    public static void updateLanguage(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Applies the saved language to activity and to the application, so the screen about to be
     * built and the app-wide strings follow it.
     */
    public static void applyAppLanguage(Activity activity) {
        Locale locale = getAppLocale();
        updateLanguage(activity.getApplicationContext(), locale);
        updateLanguage(activity, locale);
    }

    private static Locale getAppLocale() {
        String tag = getPrefAppLocaleLanguage();
        if (SYSTEM_LANGUAGE_TAG.equals(tag)) {
            return getSystemLocale();
        }
        return Locale.forLanguageTag(tag);
    }
}
