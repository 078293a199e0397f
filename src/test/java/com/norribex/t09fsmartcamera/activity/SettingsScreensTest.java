/*
 * Drives the settings hub, language, about, help, unit and marker screens under Robolectric by
 * clicking views by id, then checks the started intents, result codes, toasts, dialogs and saved
 * preferences. The static helpers wrap view lookups and the shadow's record of started activities.
 * Each nextStarted call takes the next recorded intent, so it must come right after the click that
 * started it. Tests that change the locale save the default first and restore it in a finally
 * block, so later tests run in the usual language.
 */
package com.norribex.t09fsmartcamera.activity;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.language.Languagelibs10.LanguageUtils;
import com.norribex.t09fsmartcamera.language.SetLanguageActivity;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Locale;

/** The settings screens reached from the drawer's Settings, About and Help entries. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * The application whose resources and shared preferences the screens under test read and
     * write, used here to fetch expected strings and stored values.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks a view of the activity by id, running its click listener at once on the test thread.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Reads the text of a TextView under any root, so it works on activity decor views, dialog
     * contents and adapter rows alike.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Takes the oldest started intent the shadow has recorded and removes it, so repeated calls
     * walk the clicks in order.
     */
    private static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void hubRowsOpenTheirScreensAndPassResultsOn() {
        Activity a = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        // The experts row starts hidden on a fresh hub.
        assertEquals(View.GONE, visibility(a, R.id.setting_expertsmenu));
        click(a, R.id.setting_setlanguage);
        assertEquals(SetLanguageActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.setting_settemperature);
        assertEquals(SettTemperatureActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.setting_unit);
        assertEquals(SettingTempUnitActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.setting_tempshow);
        assertEquals(SettingTempShowActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.settabout_back);
        // The back button finishes the hub with its own fixed result code rather than a standard
        // Activity constant.
        assertEquals(0x1d7, shadowOf(a).getResultCode());

        Activity again = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        click(again, R.id.setting_setlanguage);                  // language changed: passed on
        // Feeds the language screen's RESULT_OK back to the hub, as if a new language had been
        // chosen; the hub then finishes and hands RESULT_OK on to its own caller.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void languageChoiceIsSavedAndAppliedOrRefusedWhenCurrent() {
        // Choosing a language changes the saved preference and the app configuration, so the
        // starting locale is kept for the finally block.
        Locale before = Locale.getDefault();
        try {
            Activity a = Robolectric.buildActivity(SetLanguageActivity.class).setup().get();
            ListView list = a.findViewById(R.id.language_list);
            // Eight rows; with nothing saved the tick sits on row 0, the system-language row, and
            // not on English at row 2, even though English is what is shown.
            assertEquals(8, list.getAdapter().getCount());
            assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.language_item_check).getVisibility());
            assertEquals(View.INVISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.language_item_check).getVisibility());

            // Picking the language already in use only shows a toast and leaves the screen open.
            list.performItemClick(null, 2, 2);                // English: already shown
            assertEquals(app.getString(R.string.language_same_as_the_current), ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());

            list.performItemClick(null, 3, 3);                // Deutsch
            // Choosing German both stores "de" as the preference and applies it to the app's
            // resources, then finishes with RESULT_OK.
            assertEquals("de", LanguageUtils.getPrefAppLocaleLanguage());
            assertEquals("de", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            Activity again = Robolectric.buildActivity(SetLanguageActivity.class).setup().get();
            ListView list2 = again.findViewById(R.id.language_list);
            // A new language screen reads the saved choice, so the tick moves to row 3 and row 0's
            // label is now shown in German.
            assertEquals(View.VISIBLE, list2.getAdapter().getView(3, null, list2).findViewById(R.id.language_item_check).getVisibility());
            assertEquals("Systemsprache", text(list2.getAdapter().getView(0, null, list2), R.id.language_item_name));
        } finally {
            // Puts the starting locale back so the German choice does not leak into other tests.
            LanguageUtils.updateLanguage(app, before);
        }
    }

    @Test
    public void aboutShowsVersionAndSerialUnlocksExpertsAndExportsAlignment() throws Exception {
        Intent intent = new Intent(app, InformationActivity.class).putExtra("cameraSN", "ZX01CH-SIM-000001");
        Activity a = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        // The version label carries a leading space and a "V" prefix.
        assertEquals(" V 4.4.0", text(a.getWindow().getDecorView(), R.id.infor_app_version));
        assertEquals("Camera SN:ZX01CH-SIM-000001", text(a.getWindow().getDecorView(), R.id.infor_camera_sn));

        // Lets the main looper run anything posted in the screen's first three seconds before the
        // taps are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Four taps on the hidden spot open nothing; the fifth opens the password dialog.
        for (int i = 0; i < 4; i++) click(a, R.id.infor_clickinexpertsmenu);
        assertEquals(null, ShadowDialog.getLatestDialog());
        click(a, R.id.infor_clickinexpertsmenu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View yes = dialog.findViewById(R.id.dialog_yes);
        EditText password = dialog.findViewById(R.id.dialog_password);
        // With an empty field, yes only toasts the empty-password hint.
        yes.performClick();
        assertEquals(app.getString(R.string.expert_password_empty), ShadowToast.getTextOfLatestToast());
        password.setText("cem8138");
        yes.performClick();
        assertEquals(app.getString(R.string.expert_password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A wrong password toasts an error, keeps the dialog up and leaves the experts flag unset.
        assertFalse(app.getSharedPreferences("expertsMenu", 0).getBoolean("isExpertsShow", false));
        password.setText("cem8139");
        yes.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(app.getSharedPreferences("expertsMenu", 0).getBoolean("isExpertsShow", false));
        // Once unlocked, further taps only toast that the experts menu is already shown.
        click(a, R.id.infor_clickinexpertsmenu);
        assertEquals(app.getString(R.string.isshow_expert_menu), ShadowToast.getTextOfLatestToast());

        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // Captures whatever is written to row 1 of the external files table, the uri the export's
        // insert is expected to get from the shadow resolver.
        resolver.registerOutputStream(android.content.ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), 1), file);
        // The export includes the rotation setting, so it is set before the click.
        SharedPreferencesUtils.setParam(app, "IR_ROTATE", 1);
        click(a, R.id.textView);
        // The first insert the shadow resolver recorded is the export's file row; it lands under
        // Download/cem_param/ as a .txt file.
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("Download/cem_param/", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".txt"));
        assertEquals("1 90 1.7264206 0.0 -325.12292 0.0 1.7264206 -638.02576 0.0 0.0 1.0", file.toString("UTF-8"));
    }

    /** The text of the help screen's document, which has one page. */
    private static String onlyPage(Activity help) {
        // The PDFView's first child is expected to hold one TextView per page; the help documents
        // have exactly one.
        ViewGroup shown = (ViewGroup) ((PDFView) help.findViewById(R.id.pdfview)).getChildAt(0);
        assertEquals(1, shown.getChildCount());
        return ((TextView) shown.getChildAt(0)).getText().toString();
    }

    @Test
    public void helpListOpensEachTopicAsItsDocument() {
        Activity list = Robolectric.buildActivity(HelpListActivity.class).setup().get();
        // The three arrays run in parallel: row i opens the topic whose title is titles[i] and
        // whose page text is pages[i].
        int[] rows = {R.id.help_connecting, R.id.help_measurements, R.id.help_fusion, R.id.help_temperature_range, R.id.help_calibration};
        int[] titles = {R.string.help_connect, R.string.help_measurement, R.string.help_fusion, R.string.help_temperature_range, R.string.help_calibration};
        String[] pages = {"Connecting the camera", "Measurements", "Image fusion", "Temperature range", "Calibration"};
        for (int i = 0; i < rows.length; i++) {
            click(list, rows[i]);
            // Starts the help screen from the intent the list launched, so the extras the list put
            // on it are what select the document.
            Activity help = Robolectric.buildActivity(HelpActivity.class, nextStarted(list)).setup().get();
            assertEquals(app.getString(titles[i]), text(help.getWindow().getDecorView(), R.id.textView));
            assertEquals(pages[i], onlyPage(help));
            help.findViewById(R.id.help_back).performClick();
            // Back finishes the help screen with the fixed code 473.
            assertEquals(473, shadowOf(help).getResultCode());
        }

        Locale before = Locale.getDefault();
        // Changing the system locale qualifier alone switches the document, because no app
        // language is saved, so the app follows the system.
        RuntimeEnvironment.setQualifiers("+zh-rCN");             // a zh-CN system, which the app follows
        try {
            click(list, R.id.help_connecting);
            Activity help = Robolectric.buildActivity(HelpActivity.class, nextStarted(list)).setup().get();
            assertEquals("连接相机", onlyPage(help));
        } finally {
            // Returns the qualifiers and the default locale to English for later tests.
            RuntimeEnvironment.setQualifiers("+en-rUS");
            LanguageUtils.updateLanguage(app, before);
        }
    }

    @Test
    public void unitChoiceIsSavedAndChecked() {
        Activity a = Robolectric.buildActivity(SettingTempUnitActivity.class).setup().get();
        // Celsius is ticked by default, matching the "c" default of TempOfunit.
        assertEquals(View.VISIBLE, visibility(a, R.id.sett_unit_selected_img));
        // Tapping F stores "f" and moves the tick from the Celsius row to the Fahrenheit row.
        click(a, R.id.sett_unit_btn_f);
        assertEquals("f", SharedPreferencesUtils.getParam(app, "TempOfunit", "c"));
        assertEquals(View.GONE, visibility(a, R.id.sett_unit_selected_img));
        assertEquals(View.VISIBLE, visibility(a, R.id.sett_unit_selected_img_1));

        // A fresh screen reads the stored unit, so Fahrenheit stays ticked.
        Activity again = Robolectric.buildActivity(SettingTempUnitActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(again, R.id.sett_unit_selected_img_1));
    }

    @Test
    public void markerTogglesRewriteTheShownList() {
        Activity a = Robolectric.buildActivity(SettingTempShowActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(a, R.id.sett_showtemp_img_h));
        // The high marker starts ticked. Toggling high and then center rewrites mSelecItemStr to
        // "2" and clears the high tick; toggling center again rewrites it to "2,0".
        click(a, R.id.sett_showtemp_high_btn);
        click(a, R.id.sett_showtemp_center_btn);
        assertEquals("2", SharedPreferencesUtils.getParam(app, "mSelecItemStr", ""));
        assertEquals(View.INVISIBLE, visibility(a, R.id.sett_showtemp_img_h));
        click(a, R.id.sett_showtemp_center_btn);
        assertEquals("2,0", SharedPreferencesUtils.getParam(app, "mSelecItemStr", ""));

        // A fresh screen rebuilds its ticks from the stored list, so center is ticked and high is
        // not.
        Activity again = Robolectric.buildActivity(SettingTempShowActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(again, R.id.sett_showtemp_img_c));
        assertEquals(View.INVISIBLE, visibility(again, R.id.sett_showtemp_img_h));
    }
}
