/*
 * Drives three camera screens with the camera permission granted and checks both what the user
 * sees and what reaches the camera: the measuring-range screen, the dead-pixel tool, and the
 * expert menu reached through About and Settings. No test sleeps. Every delay in the screens, such
 * as camera reports, lock-outs and save work, is stepped through by idling the main looper with
 * idle(ms). Waits for save work poll in 20 ms steps, capped at 50 steps. The camera object is read
 * from each activity's mGuideInterface field by reflection, so the values it holds can be
 * asserted.
 */
package com.norribex.t09fsmartcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.guide.guidecore.BadPoint;
import com.guide.guidecore.GuideInterface;
import com.norribex.t09fsmartcamera.ManualDetDeadPointActivity;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Screens that drive the camera (stand-in attached): measuring range, expert menu, dead-pixel tool. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantCamera() {
        // Granted before each test so the screens find the permission when they are created; the
        // measuring-range test later denies it to reach the refusal path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks that fall due within ms of simulated time; delayed posts in
        // the screens advance only through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void click(Activity a, int id) {
        // Calls the click listener directly, with no touch events; use tap for views that react to
        // press and release.
        a.findViewById(id).performClick();
    }

    /** A finger's tap: down, up, then the click the view posts. */
    private static void tap(View v) {
        // Down at 0 ms and up at 50 ms is a short press, well under the long-press timeout, so the
        // view treats it as a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // The view posts its click after ACTION_UP, so the click only runs once the looper idles.
        idle(10);
    }

    private static boolean enabled(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    private static String text(Activity a, int id) {
        // The cast assumes the id names a TextView or a subclass.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals s
     * exactly, or null if none matches; it finds controls by caption, for example inside a
     * dialog's window.
     */
    private static View withText(View v, String s) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), s);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void measuringRangeIsSavedSwitchedAndLocksTheButtonsMeanwhile() {
        // The unit is stored before the screen is created, so the high-range label shows its
        // Fahrenheit text.
        SharedPreferencesUtils.setParam(app, "TempOfunit", "f");
        ActivityController<SettTemperatureActivity> c = Robolectric.buildActivity(SettTemperatureActivity.class).setup();
        Activity a = c.get();
        assertEquals(app.getString(R.string.settemp_f_hightmep), text(a, R.id.range_temphigh_text));
        // The range buttons stay disabled until the camera has reported its state.
        assertFalse(enabled(a, R.id.sett_temp_hightemp));
        idle(500);                                   // the camera reports itself: buttons open
        assertTrue(enabled(a, R.id.sett_temp_hightemp));

        click(a, R.id.sett_temp_hightemp);
        assertFalse(enabled(a, R.id.sett_temp_lowtemp));
        // Choosing high stores 2 under setHL and locks the other range buttons while the camera
        // switches.
        assertEquals(2, app.getSharedPreferences("settHLtemper", 0).getInt("setHL", 0));
        click(a, R.id.sett_temp_back);               // refused while switching
        idle(10);
        // Back is refused, so the screen stays open and a toast says a mode change is running.
        assertFalse(a.isFinishing());
        assertEquals(app.getString(R.string.settemp_changemodel_text), ShadowToast.getTextOfLatestToast());
        idle(1700);                                  // camera reports gear 2: unlocked again
        assertTrue(enabled(a, R.id.sett_temp_lowtemp));
        // The switching animation is hidden again once the change completes.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.sett_temp_animation_img).getVisibility());
        click(a, R.id.sett_temp_lowtemp);            // home pressed while the change is polled: polled again on return
        idle(400);
        // Going through pause, stop, restart and resume mid-poll: the later invisible check holds
        // only if polling picks up again after the return.
        c.pause().stop();
        c.restart().resume();
        idle(1700);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.sett_temp_animation_img).getVisibility());

        click(a, R.id.sett_temp_bodytemp);           // screening: saved as 3, camera set to low
        idle(1700);
        assertTrue(enabled(a, R.id.sett_temp_hightemp));
        // Screening is stored as 3 even though the camera itself is set to low.
        assertEquals(3, app.getSharedPreferences("settHLtemper", 0).getInt("setHL", 0));
        click(a, R.id.sett_temp_back);
        // With no switch running, back finishes the screen at once.
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();

        // A fresh screen reads setHL = 3 back, so the third option is marked and the first is not.
        Activity again = Robolectric.buildActivity(SettTemperatureActivity.class).setup().get();
        idle(500);
        assertEquals(View.VISIBLE, again.findViewById(R.id.sett_temp_selected_img3).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.sett_temp_selected_img1).getVisibility());

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);  // back before the permission answer closes
        Activity early = Robolectric.buildActivity(SettTemperatureActivity.class).setup().get();
        // Back is pressed while the permission request is still unanswered.
        early.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(early.isFinishing());
        Activity refused = Robolectric.buildActivity(SettTemperatureActivity.class).setup().get();  // camera refused: the screen closes
        ShadowActivity.PermissionsRequest asked = shadowOf(refused).getLastRequestedPermission();
        // The denial is answered with the request's own code, so the activity recognises it as the
        // reply to its request.
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());
    }

    @Test
    public void deadPixelToolMovesTheCursorRepairsSavesAndClears() {
        ManualDetDeadPointActivity a = Robolectric.buildActivity(ManualDetDeadPointActivity.class).setup().get();
        // 300 ms lets the camera open before the cursor is moved.
        idle(300);
        GuideInterface camera = ReflectionHelpers.getField(a, "mGuideInterface");
        // the cursor starts at its own half size and stops at the left edge
        int steps = 0;
        // Cleared so the loop stops at the first toast any Left click produces.
        ShadowToast.reset();
        // The cap of 100 clicks keeps the loop finite if the edge toast never comes.
        while (ShadowToast.getTextOfLatestToast() == null && steps < 100) {
            click(a, R.id.left_move);
            steps++;
        }
        assertEquals(app.getString(R.string.cursor_move_leftedge), ShadowToast.getTextOfLatestToast());
        // Needing more than one step shows the cursor did not start at the edge.
        assertTrue(steps > 1);
        ShadowToast.reset();                         // one tap on Right is one step: one Left takes it back
        // Sent as real touch events, since the button reacts to press and release. The next two
        // clicks show it moved exactly one step: the first Left brings no toast, the second hits
        // the edge.
        tap(a.findViewById(R.id.right_move));
        click(a, R.id.left_move);
        assertSame(null, ShadowToast.getTextOfLatestToast());
        click(a, R.id.left_move);
        assertEquals(app.getString(R.string.cursor_move_leftedge), ShadowToast.getTextOfLatestToast());

        click(a, R.id.save_badpoint_button);         // nothing marked: no dialog
        assertSame(null, ShadowDialog.getLatestDialog());
        click(a, R.id.repair_badpoint_button);
        // Repair followed by clear leaves nothing marked, so save still opens no dialog.
        click(a, R.id.clear_badpoint_button);
        click(a, R.id.save_badpoint_button);
        assertSame(null, ShadowDialog.getLatestDialog());

        // Three steps down, then repair marks the point under the cursor.
        for (int i = 0; i < 3; i++) click(a, R.id.down_move);
        click(a, R.id.repair_badpoint_button);
        // the left edge is the frame's last row (89 of 0..89), not one past it
        List<BadPoint> marked = ReflectionHelpers.getField(a, "badPointsArrays");
        assertEquals(89, marked.get(0).y);
        click(a, R.id.save_badpoint_button);
        // With a point marked, save first asks for confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirm dialog close and the progress dialog show.
        idle(10);
        Dialog saving = ShadowDialog.getLatestDialog();  // shown until the camera has the points
        assertNotSame(confirm, saving);
        // Polls for at most 50 × 20 ms = 1 s and stops as soon as the dialog closes.
        for (int i = 0; i < 50 && saving.isShowing(); i++) idle(20);
        assertFalse(saving.isShowing());
        click(a, R.id.save_badpoint_button);         // cleared once saved: nothing left to save
        // The latest dialog is still the progress one, so no new confirmation was opened.
        assertSame(saving, ShadowDialog.getLatestDialog());

        a.findViewById(R.id.lockBtn).performClick();  // android:onClick handlers
        // The lock button sets the camera's current-gear lock.
        assertTrue(camera.getLockCurrentGer());
        withText(a.getWindow().getDecorView(), "High").performClick();
        // 1.5 s lets the camera switch and report, after which the mode label shows the
        // high-temperature text.
        idle(1500);
        assertEquals("测温模式:高温", text(a, R.id.modetype));
    }

    /** The Settings row, shown once About's password has unlocked it, opens the expert menu. */
    private static Intent expertMenuFromSettings(Activity settings) {
        click(settings, R.id.setting_expertsmenu);
        // The intent Settings started for a result is returned, so the menu can be built from it
        // and a result can later be handed back to Settings.
        Intent expert = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(InExpertsMenuActivity.class.getName(), expert.getComponent().getClassName());
        return expert;
    }

    @Test
    public void expertMenuControlsReachTheCameraAndShowWhatItReports() {
        Activity about = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // Five clicks on the About row bring up the password dialog.
        for (int i = 0; i < 5; i++) click(about, R.id.infor_clickinexpertsmenu);
        Dialog password = ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.dialog_password)).setText("cem8139");
        // Accepting the password unlocks the expert row, so the Settings screen built next shows
        // it.
        password.findViewById(R.id.dialog_yes).performClick();
        Activity settings = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        ActivityController<InExpertsMenuActivity> c =
                Robolectric.buildActivity(InExpertsMenuActivity.class, expertMenuFromSettings(settings)).setup();
        InExpertsMenuActivity a = c.get();
        // The USB-connected indicator stays hidden until the camera reports.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.experts_usb_usbconnect).getVisibility());
        idle(5);                                     // laid out once, not again on every pass
        assertFalse(a.findViewById(R.id.experts_final_ir_layout).isLayoutRequested());
        idle(300);                                   // camera attached and reported
        GuideInterface camera = ReflectionHelpers.getField(a, "mGuideInterface");
        assertEquals(View.VISIBLE, a.findViewById(R.id.experts_usb_usbconnect).getVisibility());
        // The serial number, the first gear caption and the 1.2 m Kf2 of 10000 are all filled in
        // from the camera.
        assertEquals(camera.getSN(), text(a, R.id.sn_tv));
        assertEquals(app.getResources().getStringArray(R.array.ger_array)[0], text(a, R.id.experts_setting_ger_et));
        assertEquals("10000", text(a, R.id.experts_adjust_temp_12_kf2_et));

        ((TextView) a.findViewById(R.id.experts_adjust_temp_low_lens_corr_k)).setText("120");
        // The typed 120 is stored in the camera as the low lens-correction K.
        click(a, R.id.experts_adjust_temp_low_lens_corr_k_bt);
        assertEquals(120, (int) camera.getTempLowLensCorrK());
        ((TextView) a.findViewById(R.id.experts_adjust_change_hightemp_range_ratio)).setText("");
        click(a, R.id.experts_adjustChangeHightempRangeSave);  // empty or not a whole number: refused, kept
        ((TextView) a.findViewById(R.id.experts_adjust_change_emmis_et)).setText("0.95");
        // Emissivity 0.95 reaches the camera as 95, that is ×100. The high-range ratio, whose
        // empty field was refused, still reads 950.
        click(a, R.id.experts_adjustEmissSave);
        assertEquals(950, camera.getChangeHightempRangeRatio());
        assertEquals(95, camera.getEmmis());
        ((TextView) a.findViewById(R.id.experts_adjust_temp_5_kf_et)).setText("1.5");
        click(a, R.id.experts_adjust_temp_5_kf_bt);  // refused on the save thread: the button comes back
        // Waits up to 1 s for the button to be enabled again.
        for (int i = 0; i < 50 && !enabled(a, R.id.experts_adjust_temp_5_kf_bt); i++) idle(20);
        assertTrue(enabled(a, R.id.experts_adjust_temp_5_kf_bt));
        // Near Kf stays at 10000, so 1.5 was not stored.
        assertEquals(10000, (int) camera.getNearKf());

        camera.setFarKf((short) 9500);               // human 1.2 m refreshes Kf/B, not Kf2/B2
        camera.setFarKf2AndB2s((short) 9900, (short) 5);
        // Reading the human 1.2 m values fills the Kf field with 9500, while the Kf2 field keeps
        // 10000 although the camera now holds 9900.
        click(a, R.id.experts_onAjustTemp12Click);
        assertEquals("9500", text(a, R.id.experts_adjust_temp_12_kf_et));
        assertEquals("10000", text(a, R.id.experts_adjust_temp_12_kf2_et));

        ((TextView) a.findViewById(R.id.experts_adjust_temp_12_kf2_et)).setText("9800");
        ((TextView) a.findViewById(R.id.experts_adjust_temp_12_b2_et)).setText("12");
        click(a, R.id.experts_adjust_temp_12_kf2_bt);  // industrial 1.2 m save locks its own button
        // Only the save button is locked; the industrial read button stays clickable during the
        // save.
        assertFalse(a.findViewById(R.id.experts_adjust_temp_12_kf2_bt).isClickable());
        assertTrue(a.findViewById(R.id.experts_onAjustIndustrialTemp12Click).isClickable());
        // Waits up to 1 s for the save to finish and unlock its button.
        for (int i = 0; i < 50 && !a.findViewById(R.id.experts_adjust_temp_12_kf2_bt).isClickable(); i++) idle(20);
        assertEquals(9800, (int) camera.getFarKf2());
        assertEquals(12, (int) camera.getFarB2());
        // The success toast is posted after the save, so one more idle lets it appear.
        idle(10);
        assertEquals("1.2米参数保存成功", ShadowToast.getTextOfLatestToast());

        click(a, R.id.experts_setting_ger_et);       // one gear change per 30 s
        assertEquals("请在30秒后操作", ShadowToast.getTextOfLatestToast());
        // Moves 30 s of simulated time past the lock-out.
        idle(30000);
        click(a, R.id.experts_setting_ger_et);
        String high = app.getResources().getStringArray(R.array.ger_array)[1];
        ((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), high).getParent()).performClick();
        // Choosing the second gear stores 2 in setHL, the same value the measuring-range screen
        // stores for high.
        assertEquals(2, app.getSharedPreferences("settHLtemper", 0).getInt("setHL", 0));
        click(a, R.id.experts_back);                 // refused until the camera, restarted in it, is back 6 s
        assertFalse(a.isFinishing());
        assertEquals(app.getString(R.string.settemp_changemodel_text), ShadowToast.getTextOfLatestToast());
        // 6.2 s is just past the 6 s the restarted camera needs to come back.
        idle(6200);
        // The gear field now shows the high caption the camera reports.
        assertEquals(high, text(a, R.id.experts_setting_ger_et));
        click(a, R.id.experts_back);
        assertTrue(a.isFinishing());
        // Destroying the screen must close the camera, which is checked below through its private
        // opened flag.
        c.pause().stop().destroy();
        assertFalse(ReflectionHelpers.<Boolean>getField(camera, "opened"));  // the core is released

        ActivityController<InExpertsMenuActivity> off =
                Robolectric.buildActivity(InExpertsMenuActivity.class, expertMenuFromSettings(settings)).setup();
        click(off.get(), R.id.experts_offexpertsmenu_btn);  // switching it off hides it again
        // Confirms switching the menu off.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertTrue(off.get().isFinishing());
        // The flag is read with a default of true, so false shows that false was actually written.
        assertFalse(app.getSharedPreferences("expertsMenu", 0).getBoolean("isExpertsShow", true));
        // Hands the menu's result back to Settings as the platform would on return, and Settings
        // then hides the expert row.
        shadowOf(settings).receiveResult(off.getIntent(), shadowOf(off.get()).getResultCode(), null);
        assertEquals(View.GONE, settings.findViewById(R.id.setting_expertsmenu).getVisibility());
        off.pause().stop().destroy();
    }
}
