/*
 * Checks two app-wide behaviours under Robolectric. An exception that escapes a background thread
 * is written to a file in the app's crash folder. Each newly created AppBaseActivity takes the
 * language saved through LanguageUtils, and falls back to the system locale when the saved tag is
 * systemLanguageTag.
 */
package com.norribex.t09fsmartcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norribex.t09fsmartcamera.base.AppBaseActivity;
import com.norribex.t09fsmartcamera.language.Languagelibs10.LanguageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void uncaughtCrashIsWrittenToTheAppsCrashFolder() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Thread t = new Thread(() -> {
            throw new IllegalStateException("boom-test");
        });
        t.start();
        // join returns only after the thread has died, so any uncaught-exception handler has
        // finished writing before the folder is listed.
        t.join();
        File[] files = new File(app.getFilesDir(), "crash").listFiles();
        // Exactly one file is expected, so a leftover crash file in the folder would fail this.
        assertEquals(1, files.length);
        String text = new String(java.nio.file.Files.readAllBytes(files[0].toPath()));
        assertTrue(text, text.contains("IllegalStateException: boom-test"));
    }

    @Test
    public void everyNewScreenTakesTheSavedLanguage() {
        LanguageUtils.saveAppLocaleLanguage("de");
        AppBaseActivity de = Robolectric.buildActivity(AppBaseActivity.class).create().get();
        assertEquals("de", de.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", LanguageUtils.getPrefAppLocaleLanguage());

        // This tag asks for the device's own locale, not for a language of that name.
        LanguageUtils.saveAppLocaleLanguage("systemLanguageTag");
        AppBaseActivity sys = Robolectric.buildActivity(AppBaseActivity.class).create().get();
        Locale system = LanguageUtils.getSystemLocale();
        assertEquals(system.getLanguage(), sys.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

}
