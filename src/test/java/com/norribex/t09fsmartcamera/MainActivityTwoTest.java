/*
 * Runs the main thermal camera screen under Robolectric with a paused main looper. idle advances
 * looper time, while settle and Thread.sleep give worker threads real time. Each test builds the
 * screen through start, then presses buttons or dispatches touch events and checks visibility,
 * toasts, stored preferences, files under ConfigStr.DIR_PATH and fields read by reflection. setUp
 * clears that folder and registers a back camera, and tearDown closes the camera driver, so files
 * and the light do not carry from one test to the next. The system property guidecore.device is
 * cleared on both sides because one test sets it for the no-camera case.
 */
package com.norribex.t09fsmartcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;


import androidx.drawerlayout.widget.DrawerLayout;

import com.norribex.t09fsmartcamera.activity.HelpListActivity;
import com.norribex.t09fsmartcamera.activity.InformationActivity;
import com.norribex.t09fsmartcamera.activity.SettingAboutActivity;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;
import com.norribex.t09fsmartcamera.coloredtape.ColoredTapeView;
import com.norribex.t09fsmartcamera.config.ConfigStr;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;
import com.norribex.t09fsmartcamera.view.cameraligth.CameraManager;
import com.norribex.t09fsmartcamera.view.imagePicker.FakeMediaStore;
import com.norribex.t09fsmartcamera.view.imagePicker.activity.ImagePickerActivity;
import com.norribex.airleakdemo.ui.InspectionGuidesActivity;
import com.qw.soul.permission.PermissionRequestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTwoTest {
    /**
     * Kept so a test can drive the lifecycle further, such as pause, stop and destroy before
     * starting a second screen, or a restart.
     */
    private ActivityController<MainActivityTwo> controller;
    private MainActivityTwo act;

    @Before
    public void setUp() {
        // Frames are drawn every 16 ms of looper time, so frame callbacks and animations advance
        // as idle moves the clock.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        FakeMediaStore.install();
        // A value left by the no-camera test would otherwise make every later test see no device.
        System.clearProperty("guidecore.device");
        // Media and camera permissions are granted up front, so start asks for nothing unless a
        // test denies one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        // Camera 0 is registered as back-facing so the phone camera and the flashlight have a
        // camera to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        // Old photos and videos are deleted so the file counts start from zero. listFiles returns
        // null when the folder does not exist, hence the check.
        File[] old = new File(ConfigStr.DIR_PATH).listFiles();
        if (old != null) for (File f : old) f.delete();
    }

    @After
    public void tearDown() {
        System.clearProperty("guidecore.device");
        // Closed through a new CameraManager, just as the flashlight test reads the open state
        // through fresh instances.
        new CameraManager(RuntimeEnvironment.getApplication()).closeDriver();
    }

    private void start() {
        // setup takes the screen through create, start, resume and its first layout. The 1.5 s of
        // looper time that follows lets start-up work posted with delays run.
        controller = Robolectric.buildActivity(MainActivityTwo.class).setup();
        act = controller.get();
        idle(1500);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due. Worker
        // threads get no extra time from this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets worker threads run, then the main looper catch up. */
    private static void settle(long ms) throws InterruptedException {
        // Makes ms / 50 rounds of a 50 ms sleep followed by running what is due on the main
        // looper, so settle(3000) makes 60 rounds. Looper time is not moved forward here; only
        // tasks already due run.
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A quick tap (down for 100 ms) in the middle of the view, then time for anything the press set off. */
    private static void tap(View view) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The real 100 ms sleep between down and up matches the events' own times, so the press
        // lasts as long in wall time as the events say.
        Thread.sleep(100);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        settle(400);
    }

    private <T extends View> T v(int id) {
        return act.findViewById(id);
    }

    private static float reading(TextView view) {
        // Readings must be plain numbers, since parseFloat throws if a unit or other text is in
        // the view.
        return Float.parseFloat(view.getText().toString().trim());
    }

    private static int resOf(android.graphics.drawable.Drawable d) {
        // Compares icons by the resource id Robolectric records for each drawable it loads.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void liveViewShowsReadingsMarkersTapeAndRangeIcon() {
        start();
        // Six more seconds of looper time let frames arrive and the readings settle before they
        // are read.
        idle(6000);
        float centre = reading(v(R.id.temp_display_center));
        float high = reading(v(R.id.temp_display_high));
        float low = reading(v(R.id.temp_display_low));
        assertTrue(low < centre && centre < high);
        // The centre reading must be within 1.5 degrees of the engine's own centre temperature.
        assertEquals(act.mGuideInterface.getCenterTemp(), centre, 1.5f);
        ColoredTapeView tape = v(R.id.colored_tape_view);
        assertEquals(high, tape.getMaxTemperature(), 0.01f);
        assertEquals(low, tape.getMinTemperature(), 0.01f);
        assertTrue(tape.getWidth() > 0 && tape.getHeight() > 0);
        ViewGroup markers = v(R.id.temp_display_layout_two);
        // Two markers are expected, and the second child is the hot one.
        assertEquals(2, markers.getChildCount());
        // The hot marker sits on the hottest point of the frame shown.
        short[] shown = ReflectionHelpers.getField(act, "mY16Frame");
        int hottest = 0;
        for (int i = 0; i < shown.length; i++) if (shown[i] > shown[hottest]) hottest = i;
        // The shown frame has 90 columns, so index i lies in column i % 90 and row i / 90; index
        // 275, for example, is column 5, row 3. One frame column is the marker layer's width over
        // 90, and rows use the same step.
        float column = markers.getWidth() / 90f;
        FrameLayout.LayoutParams hot = hotMarker();
        // The marker's centre, its margin plus half its size, must be within two columns of the
        // hottest pixel on each axis.
        assertEquals(hottest % 90 * column, hot.leftMargin + hot.width / 2f, 2 * column);
        assertEquals(hottest / 90 * column, hot.topMargin + hot.height / 2f, 2 * column);
        assertEquals(R.drawable.main_screenmodel_low, resOf(((ImageView) v(R.id.main_screentemp_imag)).getDrawable()));
        assertEquals(View.VISIBLE, v(R.id.main_two_usb_usbconnect).getVisibility());
    }

    @Test
    public void fahrenheitReadingsFollowTheUnitSetting() {
        // The unit is stored before start so the screen reads it when it is created.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "TempOfunit", "f");
        start();
        idle(2000);
        float centre = reading(v(R.id.temp_display_center));
        // Converts Celsius to Fahrenheit with 2.5 degrees allowed: 25 °C, for example, gives 25 ×
        // 1.8 + 32 = 77 °F.
        assertEquals(act.mGuideInterface.getCenterTemp() * 1.8f + 32, centre, 2.5f);
    }

    @Test
    public void noCameraShowsDisconnectedAndRefusesTheButtons() {
        // With the value "none" the screen starts without an IR device and shows the disconnected
        // icon.
        System.setProperty("guidecore.device", "none");
        start();
        idle(2000);
        assertEquals(View.VISIBLE, v(R.id.main_two_usb_usbdisconnect).getVisibility());
        assertEquals(View.INVISIBLE, v(R.id.main_two_usb_usbconnect).getVisibility());
        v(R.id.btn_shutter).performClick();
        assertEquals(act.getString(R.string.main_two_ir_notconner), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shutterClosesTheShutter() {
        start();
        // With no wait after start, one click closes the shutter and shows the calibration toast.
        v(R.id.btn_shutter).performClick();
        assertTrue(act.mGuideInterface.getShutterStatus());
        assertEquals(act.getString(R.string.main_two_ircalibration), ShadowToast.getTextOfLatestToast());
    }

    /** The same frame of the simulated scene, once plain and once mirrored: the hot marker moves across. */
    @Test
    public void mirrorFlipsTheLiveImage() {
        start();
        idle(1000);
        FrameLayout.LayoutParams plain = hotMarker();
        // The first screen is destroyed and a fresh one started, so both runs begin from the same
        // start-up state and only the mirror press differs.
        controller.pause().stop().destroy();
        start();
        v(R.id.main_screenmirror_btn_two).performClick();
        idle(1000);
        FrameLayout.LayoutParams mirrored = hotMarker();
        float column = v(R.id.temp_display_layout_two).getWidth() / 90f;
        // Mirroring keeps the row, so topMargin is equal, and it must move the marker by more than
        // one column.
        assertEquals(plain.topMargin, mirrored.topMargin);
        assertTrue(Math.abs(plain.leftMargin - mirrored.leftMargin) > column);
        // Column i maps to 89 - i, so the two centres sum to 89 columns: left_p + w/2 + left_m +
        // w/2 = 89 × column, which gives left_p + left_m = 89 × column - w, within one column.
        assertEquals(89 * column - plain.width, plain.leftMargin + mirrored.leftMargin, column);
    }

    private FrameLayout.LayoutParams hotMarker() {
        ViewGroup markers = v(R.id.temp_display_layout_two);
        // The hot marker's place is held in its layout margins and size.
        return (FrameLayout.LayoutParams) markers.getChildAt(1).getLayoutParams();
    }

    @Test
    public void panelsToggleAndAPaletteIsChosen() throws InterruptedException {
        start();
        v(R.id.btn_palette_two).performClick();
        assertEquals(View.VISIBLE, v(R.id.viewpager_layout_two_palette).getVisibility());
        // A panel covers its button, so it is closed by tapping the picture; then one tap opens it again.
        tap(v(R.id.video_framelayout_two));
        assertEquals(View.GONE, v(R.id.viewpager_layout_two_palette).getVisibility());
        v(R.id.btn_palette_two).performClick();
        assertEquals(View.VISIBLE, v(R.id.viewpager_layout_two_palette).getVisibility());
        // A short idle lets the panel's pages lay out before a palette button inside them is
        // clicked.
        idle(100);
        act.findViewById(R.id.palette1_btn).performClick();
        // The first palette button stores palette "0".
        assertEquals("0", SPUtils.getPalette(act));
        v(R.id.btn_more_two).performClick();
        // Opening the more panel hides the palette panel.
        assertEquals(View.GONE, v(R.id.viewpager_layout_two_palette).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.viewpager_layout_two).getVisibility());
        tap(v(R.id.video_framelayout_two));
        assertEquals(View.GONE, v(R.id.viewpager_layout_two).getVisibility());
        v(R.id.btn_more_two).performClick();
        assertEquals(View.VISIBLE, v(R.id.viewpager_layout_two).getVisibility());
    }

    @Test
    public void measuringToolsAreAddedListedLimitedAndDeleted() {
        // A phone whose IR view is shorter than the 4:3 frame.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");
        start();
        v(R.id.btn_more_two).performClick();
        idle(100);
        View point = act.findViewById(R.id.guide_object_point);
        // Six clicks are made, but the list stops at five tools.
        for (int i = 0; i < 6; i++) point.performClick();
        idle(1000);
        assertEquals(5, act.analysersInterfaceList.size());
        assertEquals(View.VISIBLE, v(R.id.analyser_moved_layout_two).getVisibility());
        // The info list shows one row per tool.
        assertEquals(5, ((ListView) v(R.id.analyser_info_listView_two)).getAdapter().getCount());
        // A point dragged onto the hot marker reads the maximum.
        PointF from = act.analysersInterfaceList.get(4).getPositionPoint()[0];
        View hot = ((ViewGroup) v(R.id.temp_display_layout_two)).getChildAt(1);
        float toX = hot.getLeft() + hot.getWidth() / 2f, toY = hot.getTop() + hot.getHeight() / 2f;
        View show = v(R.id.analyser_ifr_camera_show_two);
        long t = SystemClock.uptimeMillis();
        show.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        show.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        show.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, toY, 0));
        ListView list = v(R.id.analyser_info_listView_two);
        TextView row = list.getAdapter().getView(4, null, list).findViewById(R.id.max_alalyze_temperature);
        // substring(2) drops the two characters that come before the number in the row's text. The
        // value must be within 0.5 of the high reading.
        assertEquals(reading(v(R.id.temp_display_high)), Float.parseFloat(row.getText().toString().substring(2)), 0.5f);
        act.findViewById(R.id.delect_all_analyser).performClick();
        // Delete all empties the list and hides the info panel.
        assertEquals(0, act.analysersInterfaceList.size());
        assertEquals(View.GONE, v(R.id.analyser_moved_layout_two).getVisibility());
    }

    @Test
    public void photoIsSavedWithJsonAndHirAndShownAsThumbnail() throws Exception {
        start();
        Thread.sleep(550);
        v(R.id.guide_photo_video_two).performClick();
        // Saving runs on worker threads, so settle gives them three seconds of real time and runs
        // what they post.
        settle(3000);
        // Counts only new photos, leaving out the sample photos copied at first run, which share
        // the recPhoto prefix but carry fixed names.
        File[] photos = new File(ConfigStr.DIR_PATH).listFiles((d, n) -> n.startsWith("recPhoto") && !n.startsWith("recPhoto_20220126"));
        assertEquals(1, photos.length);
        byte[] data = Files.readAllBytes(photos[0].toPath());
        // ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets and the JSON
        // marker can be found with indexOf.
        String tail = new String(data, StandardCharsets.ISO_8859_1);
        assertTrue(tail.contains("{\"y16\":"));
        // The last four bytes form a little-endian int: bytes 10 27 00 00 in hex, for example,
        // give 0x2710 = 10000. The offset must lie after the start of the JSON and leave more than
        // 21600 bytes, that is 10800 two-byte values, after it.
        int hirOffset = (data[data.length - 4] & 0xff) | (data[data.length - 3] & 0xff) << 8 | (data[data.length - 2] & 0xff) << 16 | (data[data.length - 1] & 0xff) << 24;
        assertTrue(hirOffset > tail.indexOf("{\"y16\":") && hirOffset < data.length - 10800 * 2);
        assertEquals(act.getString(R.string.main_two_photobtn), ShadowToast.getTextOfLatestToast());
        // The album button takes the new photo as its thumbnail.
        assertNotNull(((ImageView) v(R.id.guide_album_crycle_two)).getDrawable());
    }

    @Test
    public void videoTabRecordsAnMp4() throws Exception {
        start();
        ViewGroup tabs = v(R.id.tab_scroll_two);
        // Tab 1 is the video tab, and its click turns the capture button into the record icon.
        tabs.getChildAt(1).performClick();
        assertEquals(R.mipmap.main_two_video_start_btn, resOf(v(R.id.guide_photo_video_two).getBackground()));
        idle(600);
        v(R.id.guide_photo_video_two).performClick();
        settle(500);
        assertEquals(View.VISIBLE, v(R.id.record_layout_two).getVisibility());
        assertEquals(R.mipmap.main_two_video_end_btn, resOf(v(R.id.guide_photo_video_two).getBackground()));
        // The 30 rounds advance looper time by 1.5 s while giving the recorder at least 0.6 s of
        // real time.
        for (int i = 0; i < 30; i++) {
            idle(50);
            Thread.sleep(20);
        }
        v(R.id.guide_photo_video_two).performClick();
        settle(3000);
        // Exactly one mp4 exists, since setUp cleared the folder.
        File[] videos = new File(ConfigStr.DIR_PATH).listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, videos.length);
        assertTrue(videos[0].length() > 0);
        assertEquals(View.INVISIBLE, v(R.id.record_layout_two).getVisibility());
        // Stopped within its first second, a recording ends and is saved too.
        Thread.sleep(550);
        v(R.id.guide_photo_video_two).performClick();
        long started = System.currentTimeMillis();
        // Runs for 600 ms of real time before the stop press, moving the looper clock 40 ms on
        // each pass.
        while (System.currentTimeMillis() - started < 600) {
            idle(40);
            Thread.sleep(20);
        }
        v(R.id.guide_photo_video_two).performClick();
        settle(3000);
        assertFalse(act.isRecordVideo());
        // Both recordings are on disk, the short one included.
        assertEquals(2, new File(ConfigStr.DIR_PATH).listFiles((d, n) -> n.endsWith(".mp4")).length);
        // Going back to tab 0 brings the photo icon back.
        tabs.getChildAt(0).performClick();
        assertEquals(R.mipmap.main_two_photo_btn, resOf(v(R.id.guide_photo_video_two).getBackground()));
    }

    /** The permission dialog the app opened last, answered No. */
    private static void denyAsked() {
        // The request screen is started from the application context, so its intent is read from
        // the application's shadow rather than the activity's.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dialog).getLastRequestedPermission();
        // One denied result is passed for the request, the answer a user gives by tapping No.
        dialog.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void videoRefusedLeavesTheTabsAndAsksAgainOnTheNextTap() throws Exception {
        // Video permission is denied from the start, so start asks for it and the first denyAsked
        // answers that request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        start();
        denyAsked();
        ViewGroup tabs = v(R.id.tab_scroll_two);
        tabs.getChildAt(1).performClick();
        Thread.sleep(550);
        v(R.id.guide_photo_video_two).performClick();
        denyAsked();
        // After the refusal the tab strip stays shown.
        assertEquals(View.VISIBLE, tabs.getVisibility());
        Thread.sleep(550);
        v(R.id.guide_photo_video_two).performClick();
        // The second tap opens the request screen again instead of giving up after one refusal.
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void flashlightTurnsOnAndOff() throws Exception {
        start();
        v(R.id.btn_flashlight).performClick();
        settle(300);
        // The lamp icon turns lit, and a fresh CameraManager sees the camera open.
        assertEquals(R.mipmap.main_two_shoudian_ligth_btn, resOf(v(R.id.main_two_flashlight_img).getBackground()));
        assertTrue(new CameraManager(act).isOpen());
        v(R.id.btn_flashlight).performClick();
        settle(300);
        assertEquals(R.mipmap.main_two_shoudian_btn, resOf(v(R.id.main_two_flashlight_img).getBackground()));
        assertFalse(new CameraManager(act).isOpen());
        // Light on, Home, back: one tap lights it again.
        v(R.id.btn_flashlight).performClick();
        settle(300);
        // Pause, stop, restart, start and resume are the steps of pressing Home and coming back,
        // after which the light is off.
        controller.pause().stop().restart().start().resume();
        assertFalse(new CameraManager(act).isOpen());
        // One tap, not two, lights it again after the return.
        v(R.id.btn_flashlight).performClick();
        settle(300);
        assertEquals(R.mipmap.main_two_shoudian_ligth_btn, resOf(v(R.id.main_two_flashlight_img).getBackground()));
        assertTrue(new CameraManager(act).isOpen());
    }

    @Test
    public void phoneCameraOverlayAlignmentAndRotationKept() throws Exception {
        start();
        v(R.id.btn_phonecamera).performClick();
        settle(300);
        assertEquals(View.VISIBLE, v(R.id.viscamera_layout).getVisibility());
        SeekBar seek = v(R.id.seekbar_transparent);
        // Progress 30 shows as 30% and sets the camera view's alpha to 0.3.
        seek.setProgress(30);
        assertEquals("30%", ((TextView) v(R.id.textview_transparent)).getText().toString());
        assertEquals(0.3f, v(R.id.viscamera_surface).getAlpha(), 0.001f);

        // Align mode swaps the normal top bar for the alignment bar.
        v(R.id.alignsetting).performClick();
        assertEquals(View.VISIBLE, v(R.id.imagealign_topbar).getVisibility());
        assertEquals(View.GONE, v(R.id.normalmode_topbar).getVisibility());
        // Matrix values 0 and 2 are the x scale and x translation (MSCALE_X and MTRANS_X).
        float[] before = new float[9];
        ((android.view.TextureView) v(R.id.viscamera_surface)).getTransform(null).getValues(before);
        // One quick tap steps once.
        tap(v(R.id.imagealign_right));
        assertEquals(before[2] + 1, valueAt(2), 0.01f);
        // A press that a parent takes over (a cancel, not a release) stops stepping.
        View right = v(R.id.imagealign_right);
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        // If the cancelled press had kept stepping, these 600 ms of real time would have pushed
        // the translation past +1.
        settle(600);
        assertEquals(before[2] + 1, valueAt(2), 0.01f);
        assertFalse(right.isSelected());
        // Zoom in scales x by 1.01 and rotate turns the picture 180 degrees. Save stores both and
        // leaves align mode.
        v(R.id.imagealign_zoom_in).performClick();
        v(R.id.rotate_vis).performClick();
        v(R.id.imagealign_save).performClick();
        assertEquals(View.VISIBLE, v(R.id.normalmode_topbar).getVisibility());
        float kept = (float) SharedPreferencesUtils.getParam(act, "MATRIX_MTRANS_X", 0f);
        // The stored x translation is allowed to differ from before + 1 by up to 5.
        assertEquals(before[2] + 1, kept, 5f);
        assertEquals(before[0] * 1.01f, (float) SharedPreferencesUtils.getParam(act, "MATRIX_MSCALE_X", 0f), 0.001f);
        assertEquals(180, (int) SharedPreferencesUtils.getParam(act, "VISIBLE_ROTATE", 0));

        // A tap on the picture without moving leaves the alignment as it was.
        v(R.id.alignsetting).performClick();
        tap(v(R.id.viscamera_layout));
        // Neither does a second finger set down beside the first and then spread: no zoom from 5 px.
        View layer = v(R.id.viscamera_layout);
        float x = layer.getWidth() / 2f, y = layer.getHeight() / 2f;
        layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A second finger goes down 5 px beside the first and then spreads to 100 px, a 20-fold
        // spread that must leave the stored scale unchanged.
        layer.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, x + 5, y));
        layer.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, x, x + 100, y));
        v(R.id.imagealign_save).performClick();
        assertEquals(kept, (float) SharedPreferencesUtils.getParam(act, "MATRIX_MTRANS_X", 0f), 0.01f);
        assertEquals(before[0] * 1.01f, (float) SharedPreferencesUtils.getParam(act, "MATRIX_MSCALE_X", 0f), 0.001f);

        v(R.id.alignsetting).performClick();
        v(R.id.imagealign_left).performClick();
        // Cancel drops the unsaved left step, so the view's x translation returns to the stored
        // value.
        v(R.id.imagealign_cancel).performClick();
        assertEquals((float) SharedPreferencesUtils.getParam(act, "MATRIX_MTRANS_X", 0f), valueAt(2), 0.01f);

        // Off and on again: the camera opens with the turned rotation.
        v(R.id.btn_phonecamera).performClick();
        settle(300);
        v(R.id.btn_phonecamera).performClick();
        settle(300);
        idle(200);
        // Reads the Camera object of the phone camera field by reflection to check the orientation
        // it was opened with.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(act, "mVisibleCamera"), "mCamera");
        assertEquals(180, shadowOf(camera).getDisplayOrientation());
    }

    /**
     * Builds a two-pointer event with ids 0 and 1 at the same y. The action may carry a pointer
     * index in its upper bits, as POINTER_DOWN for index 1 does.
     */
    private static MotionEvent twoFingers(int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[1].x = x1;
        at[0].y = at[1].y = y;
        return MotionEvent.obtain(0, 10, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private float valueAt(int i) {
        float[] values = new float[9];
        ((android.view.TextureView) v(R.id.viscamera_surface)).getTransform(null).getValues(values);
        return values[i];
    }

    @Test
    public void firstRunCopiesTheSamplePhotos() throws Exception {
        start();
        assertTrue(new File(ConfigStr.DIR_PATH, "recPhoto_20220126102952.jpg").length() > 0);
        assertTrue(new File(ConfigStr.DIR_PATH, "recPhoto_20220126103007.jpg").length() > 0);
        // The first-run flag is cleared, so the copy happens once.
        assertFalse((boolean) SharedPreferencesUtils.getParam(act, "isFirstbit", true));
        // The album thumbnail shows the thermal picture: its warm spot is drawn near white.
        Bitmap thumb = ((android.graphics.drawable.BitmapDrawable) ((ImageView) v(R.id.guide_album_crycle_two)).getDrawable()).getBitmap();
        int bright = 0;
        // Samples every fourth pixel in both directions. & 0xff keeps the blue channel of each
        // ARGB colour, and the brightest value found is kept.
        for (int y = 0; y < thumb.getHeight(); y += 4) for (int x = 0; x < thumb.getWidth(); x += 4) bright = Math.max(bright, thumb.getPixel(x, y) & 0xff);
        assertTrue(bright > 200);
        // Back from the album without a choice, the main screen restarts as a new screen (a singleTask
        // screen starting itself would only get onNewIntent and then finish).
        Thread.sleep(550);
        v(R.id.guide_album_crycle_two).performClick();
        Intent album = shadowOf(act).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), album.getComponent().getClassName());
        // A cancelled result with no data is delivered straight to the screen.
        shadowOf(act).receiveResult(album, Activity.RESULT_CANCELED, null);
        Intent again = shadowOf(act).getNextStartedActivity();
        assertEquals(MainActivityTwo.class.getName(), again.getComponent().getClassName());
        assertTrue(act.isFinishing());
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_MULTIPLE, act.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
    }

    @Test
    public void drawerHeaderOpensEveryScreenAndTheMenuButtonOpensTheDrawer() throws InterruptedException {
        start();
        int[] buttons = {R.id.nav_header_photo_btn, R.id.nav_header_setting_btn, R.id.nav_header_guides_btn,
                R.id.nav_header_help_btn, R.id.nav_header_infor_btn};
        Class<?>[] screens = {ImagePickerActivity.class, SettingAboutActivity.class, InspectionGuidesActivity.class,
                HelpListActivity.class, InformationActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Thread.sleep(550);
            v(buttons[i]).performClick();
            Intent next = shadowOf(act).getNextStartedActivity();
            // Each header button opens its own screen, in the order of the two arrays.
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // The drawer then slides open as frames are drawn.
        int[] state = {-1};
        ((DrawerLayout) v(R.id.main_drawer_two)).addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        v(R.id.btn_nav_menu_two).performClick();
        // Right after the click the drawer is settling rather than open, since it opens over the
        // frames that follow.
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
    }

    @Test
    public void backTwiceLeaves() {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back only shows the exit toast; a second Back then finishes the screen.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(act.isFinishing());
        assertEquals(act.getString(R.string.main_onkeydown_text), ShadowToast.getTextOfLatestToast());
        act.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(act.isFinishing());
    }

    @Test
    public void splashOpensTheMainScreen() {
        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // 3.7 s of looper time is enough for the splash to open the main screen and finish.
        idle(3700);
        assertEquals(MainActivityTwo.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Left with Back before its time is up, the splash opens nothing later.
        ActivityController<StartActivity> left = Robolectric.buildActivity(StartActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idle(3700);
        // Nothing is started, even after the splash's time has run out.
        assertEquals(null, shadowOf(left.get()).getNextStartedActivity());
    }
}
