/*
 * Holds string keys used by the language settings code.
 */
package com.norribex.t09fsmartcamera.language.Languagelibs10;

/**
 * 一些常量
 *
 */

public class AppConstants {
    public final static String I18N = "i18n";
    public final static String LOCALE_LANGUAGE = "locale_language";
}
