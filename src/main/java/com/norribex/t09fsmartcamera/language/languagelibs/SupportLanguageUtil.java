/*
 * Maps short language tags to the locales the app supports, and falls back to the system's first
 * preferred locale. Only "en" and "zh" are mapped, so any other tag, such as "de", resolves to the
 * device locale.
 */
package com.norribex.t09fsmartcamera.language.languagelibs;

import android.os.LocaleList;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 支持的语言信息类
 */

public class SupportLanguageUtil {

    /**
     * This is filled once, in the initializer of an anonymous HashMap subclass. Keys are matched
     * exactly and are case-sensitive.
     */
    private static Map<String, Locale> mSupportLanguages = new HashMap<String, Locale>(7) {
        {
            put("en", Locale.ENGLISH);  // 英文
            put("zh", Locale.SIMPLIFIED_CHINESE);  // 简体中文
        }
    };

    /**
     * 是否支持该语言
     * @param language 语言名
     */
    public static boolean isSupportLanguage(String language) {
        return mSupportLanguages.containsKey(language);
    }

    /**
     * 获取支持的语言，若不支持，则获取系统默认语言
     * @param language 语言名
     */
    public static Locale getSupportLanguage(String language) {
        if (isSupportLanguage(language)) {
            return mSupportLanguages.get(language);
        }
        return getSystemPreferredLanguage();
    }

    /**
     * 获取系统默认语言
     */
    public static Locale getSystemPreferredLanguage() {
        // This is the first entry in the device's locale preference list, read each time the
        // method is called.
        return LocaleList.getDefault().get(0);
    }

}
