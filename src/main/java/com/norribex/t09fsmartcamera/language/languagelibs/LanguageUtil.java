/*
 * Applies a language tag to Android resources in one of two ways. applyLanguage changes the given
 * context's Resources configuration in place. attachBaseContext returns a new context built from a
 * copy of the configuration with the chosen locale, suited to wrapping an activity's base context.
 * Both resolve the tag through SupportLanguageUtil, so any unsupported tag falls back to the
 * system's first preferred locale.
 */
package com.norribex.t09fsmartcamera.language.languagelibs;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LanguageUtil {

    /**
     * 改变app语言
     */
    public static void applyLanguage(Context context, String localeLanguage){
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        Locale desiredLocale = SupportLanguageUtil.getSupportLanguage(localeLanguage);
        // This changes the Configuration object held by the Resources, so the change reaches every
        // user of this context's resources.
        config.setLocale(desiredLocale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
    public static Context attachBaseContext(Context context, String localeLanguage){
        return createConfigurationResources(context,localeLanguage);
    }

    /**
     * 创建语言环境
     */
    private static Context createConfigurationResources(Context context, String localeLanguage) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale;
        // A null or empty tag skips the lookup and goes straight to the system locale. A non-empty
        // but unsupported tag reaches the same locale through getSupportLanguage.
        if (TextUtils.isEmpty(localeLanguage)) {
            Log.e("== MainActivity ===", " == 语言设置 1111 ==" + localeLanguage);
            locale = SupportLanguageUtil.getSystemPreferredLanguage();
        } else {
            Log.e("== MainActivity ===", " == 语言设置 2222 ==" + localeLanguage);
            locale = SupportLanguageUtil.getSupportLanguage(localeLanguage);
        }
        configuration.setLocale(locale);
        // The original context stays unchanged; only the returned context uses the new locale.
        return context.createConfigurationContext(configuration);
    }

}
