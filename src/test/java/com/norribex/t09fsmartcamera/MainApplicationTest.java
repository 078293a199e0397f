package com.norribex.t09fsmartcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.norribex.t09fsmartcamera.base.AppBaseActivity;
import com.norribex.t09fsmartcamera.language.Languagelibs10.LanguageUtils;
import com.norribex.t09fsmartcamera.utils.AppUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        t.join();
        File[] files = new File(app.getFilesDir(), "crash").listFiles();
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

        LanguageUtils.saveAppLocaleLanguage("systemLanguageTag");
        AppBaseActivity sys = Robolectric.buildActivity(AppBaseActivity.class).create().get();
        Locale system = LanguageUtils.getSystemLocale();
        assertEquals(system.getLanguage(), sys.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void startedScreensAreCountedAndTheThemeServesQmuiDialogs() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ActivityController<AppBaseActivity> c = Robolectric.buildActivity(AppBaseActivity.class).setup();
        assertEquals(1, app.getAppCount());
        assertTrue(AppUtils.getApplicationValue(app));
        new QMUIDialog.MessageDialogBuilder(c.get()).setTitle("t").setMessage("m").create().show();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        c.pause().stop();
        assertEquals(0, app.getAppCount());
        c.destroy();
    }
}
