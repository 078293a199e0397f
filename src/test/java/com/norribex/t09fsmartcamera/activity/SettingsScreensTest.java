package com.norribex.t09fsmartcamera.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings screens reached from the drawer's Settings, About and Help entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void unitChoiceIsSavedAndChecked() {
        Activity a = Robolectric.buildActivity(SettingTempUnitActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(a, R.id.sett_unit_selected_img));
        click(a, R.id.sett_unit_btn_f);
        assertEquals("f", SharedPreferencesUtils.getParam(app, "TempOfunit", "c"));
        assertEquals(View.GONE, visibility(a, R.id.sett_unit_selected_img));
        assertEquals(View.VISIBLE, visibility(a, R.id.sett_unit_selected_img_1));

        Activity again = Robolectric.buildActivity(SettingTempUnitActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(again, R.id.sett_unit_selected_img_1));
    }

    @Test
    public void markerTogglesRewriteTheShownList() {
        Activity a = Robolectric.buildActivity(SettingTempShowActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(a, R.id.sett_showtemp_img_h));
        click(a, R.id.sett_showtemp_high_btn);
        click(a, R.id.sett_showtemp_center_btn);
        assertEquals("2", SharedPreferencesUtils.getParam(app, "mSelecItemStr", ""));
        assertEquals(View.INVISIBLE, visibility(a, R.id.sett_showtemp_img_h));
        click(a, R.id.sett_showtemp_center_btn);
        assertEquals("2,0", SharedPreferencesUtils.getParam(app, "mSelecItemStr", ""));

        Activity again = Robolectric.buildActivity(SettingTempShowActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(again, R.id.sett_showtemp_img_c));
        assertEquals(View.INVISIBLE, visibility(again, R.id.sett_showtemp_img_h));
    }
}
