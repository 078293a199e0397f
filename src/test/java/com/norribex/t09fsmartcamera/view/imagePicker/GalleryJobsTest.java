/*
 * Robolectric tests that drive the gallery features end to end: the gallery grid, delete mode,
 * preview, playing a video, the thermal editor, the PDF report and both pickers. setUp installs
 * FakeMediaStore and resets the ButtonUtils click clock. It then saves two thermal photos through
 * SaveBitMapThred plus an HIR file, and adds one app video and one phone photo with fixed
 * DATE_ADDED values, so every test sees the same known order. Each test starts a screen with an
 * intent read back from the previous screen's shadow, builds it with Robolectric, and acts on it
 * through the click helpers. waitUntil and explicit looper idling let background scans and saves
 * finish. Screen results are forwarded by hand with receiveResult, which is what makes later steps
 * such as writing the PDF happen.
 */
package com.norribex.t09fsmartcamera.view.imagePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.norribex.t09fsmartcamera.MainActivityTwo;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.SPUtils;
import com.norribex.t09fsmartcamera.analyser.bean.AlalyzeTemperature;
import com.norribex.t09fsmartcamera.config.ConfigStr;
import com.norribex.t09fsmartcamera.utils.ButtonUtils;
import com.norribex.t09fsmartcamera.utils.DataUtils;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;
import com.norribex.t09fsmartcamera.utils.thread.SaveBitMapThred;
import com.norribex.t09fsmartcamera.view.imagePicker.activity.ImagePickerActivity;
import com.norribex.t09fsmartcamera.view.imagePicker.activity.ImagePickerActivityTwo;
import com.norribex.t09fsmartcamera.view.imagePicker.activity.ImagePreActivity;
import com.norribex.t09fsmartcamera.view.imagePicker.activity.ImagePreActivityTwo;
import com.norribex.t09fsmartcamera.view.imagePicker.activity.ImagePreEditorActivity;
import com.norribex.t09fsmartcamera.view.imagePicker.activity.ShowPickerCameraActivity;
import com.norribex.t09fsmartcamera.view.imagePicker.adapter.ImagePickerAdapter;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.HirFile;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.BitmapUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.DataUtil;
import com.norribex.t09fsmartcamera.view.localvideoplayer.SystemVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The gallery jobs, each started the way the album thumbnail / drawer's Photos start them, on photos
 * saved as the camera screen saves them (JPEG + JSON + HIR through MediaStore).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {

    /**
     * Plain activity used as the Context for saving files, as the content resolver owner, and as
     * the activity that starts the pickers; the intents it starts are read back through its
     * shadow.
     */
    private Activity host;
    /**
     * Created afresh in setUp; tests check their grid order (DATE_ADDED 2000, 1500, 1000) and
     * whether the files still exist after deletes and saves.
     */
    private File older, newer, video;

    @Before
    public void setUp() throws Exception {
        // Installed before any row is inserted, because savePhoto and addMedia both write their
        // rows through the content resolver.
        FakeMediaStore.install();
        // Each test's clock starts afresh: a click time left by an earlier test would block this one's.
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        Application app = RuntimeEnvironment.getApplication();
        // Both media-read permissions are granted before any picker opens, so the pickers' checks
        // find them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // maxTenths 251 becomes the 25.1 reading that the skipped-report test looks for;
        // DATE_ADDED 1000 makes this the oldest item.
        older = savePhoto("recPhoto_20260101080000", 1000, 251);
        // maxTenths 456 is the 45.6 maximum asserted in the editor and in the reports; DATE_ADDED
        // 2000 makes this the newest app item.
        newer = savePhoto("recPhoto_20260101090000", 2000, 456);
        // DATE_ADDED 1500 puts the video between the two photos, so the gallery order is newer,
        // video, older.
        video = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Snapshots_pics/recVideo_1.mp4", "video/mp4", 1500);
        // A phone photo: newest of all, listed only by the visible-photo picker.
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_1.jpg", "image/jpeg", 3000);
    }

    /**
     * Saves a 270x360 frame whose hottest pixel (column 45, row 90) is maxTenths, as MainActivityTwo
     * saves a photo.
     */
    private File savePhoto(String name, long addedSec, int maxTenths) {
        // 90 columns by 120 rows, one third of the 270x360 frame each way, so each value covers a
        // 3x3 pixel block; the editor test relies on this when it aims at 45*3+1.5.
        short[] y16 = new short[90 * 120];
        for (int i = 0; i < y16.length; i++) {
            // The background runs from 200 to 249 tenths; the lowest value, 200, is the 20.0
            // minimum the editor and the Fahrenheit report show.
            y16[i] = (short) (200 + i % 50);
        }
        // Row 90 times the 90-value row width, plus column 45, gives index 8145; that single value
        // is the frame's maximum.
        y16[90 * 90 + 45] = (short) maxTenths;
        // A single point tool named P1 with a stored maximum of 24.9; the full PDF report is
        // expected to contain both strings.
        AlalyzeTemperature p1 = new AlalyzeTemperature();
        p1.setAlayzeName("P1");
        p1.setType(1);
        p1.setMaxAlalyzeTemperature("24.9");
        List<AlalyzeTemperature> tools = new ArrayList<>();
        tools.add(p1);
        Bitmap frame = Bitmap.createBitmap(270, 360, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(200, 80, 20));
        // A one-element array lets the listener lambda pass the saved path back out, since a
        // captured local must be effectively final.
        final String[] saved = new String[1];
        SaveBitMapThred thred = new SaveBitMapThred(host, frame, ConfigStr.DIR_PATH, name, null, y16, 0, new ArrayList<>(), tools);
        // Once the photo is saved, the listener writes the matching HIR file for the same path and
        // records that path.
        thred.setOnSaveBitMapThreadClickListener((filePath, bitmap, length, uri) -> {
            short[] raw = new short[y16.length];
            for (int i = 0; i < y16.length; i++) {
                // Each value is shifted by 0x8000 and wraps to a short; for example 456 becomes
                // 33224, which is stored as -32312.
                raw[i] = (short) (y16[i] + 0x8000);
            }
            HirFile hirFile = new HirFile();
            hirFile.saveImageHIR(null, DataUtils.shortArray2ByteArray(raw), hirFile.AnalyserListtoByteArray(new ArrayList<>(), 270, 360),
                    host, BitmapUtil.getUriByPath(host, filePath));
            saved[0] = filePath;
        });
        // run() is called directly rather than start(), so the save and the listener finish on
        // this thread before saved[0] is read below.
        thred.run();
        // Overwrites the row's DATE_ADDED with addedSec, so the grid order follows the values
        // chosen in setUp and not the time of the save.
        setDateAdded(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved[0], addedSec);
        return new File(saved[0]);
    }

    /**
     * Writes a small 40x30 JPEG at relPath under external storage and inserts a row for it into
     * the given collection with path, MIME type and date added.
     */
    private File addMedia(android.net.Uri uri, String relPath, String mime, long addedSec) throws Exception {
        File file = new File(android.os.Environment.getExternalStorageDirectory(), relPath);
        // Creates the DCIM subfolders first, since FileOutputStream does not create missing parent
        // directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        v.put(MediaStore.MediaColumns.DATE_ADDED, addedSec);
        // Video rows also get a 5000 ms duration column.
        if (mime.startsWith("video")) {
            v.put(MediaStore.Video.Media.DURATION, 5000);
        }
        host.getContentResolver().insert(uri, v);
        return file;
    }

    /**
     * Updates only the row whose DATA column equals path; other rows are untouched.
     */
    private void setDateAdded(android.net.Uri uri, String path, long addedSec) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATE_ADDED, addedSec);
        host.getContentResolver().update(uri, v, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }

    /**
     * Polls up to 300 times. Each round sleeps 20 ms of real time, for work on other threads, and
     * advances the main looper 20 ms, for posted UI work, giving about six seconds in all. The
     * final assert fails with "timed out" if the condition never held.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void click(Activity activity, int id) {
        // Advances the main looper clock 100 ms before each click, so pending posts run and
        // successive clicks are spaced apart in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // performClick returns false when the view has no click listener, so a click on a dead
        // view fails here.
        assertTrue(activity.findViewById(id).performClick());
        // Runs whatever the click posted, such as a dialog, a toast or a started activity, before
        // the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDialog(int id) {
        // Acts on the most recent dialog, so it must follow the click that shows the dialog meant.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the gallery as the album thumbnail does and waits for the scan. */
    private ImagePickerActivity openGallery(int expected) throws InterruptedException {
        // Configures the shared ImagePicker singleton for photos and videos with no camera tile,
        // then starts it from host; the intent is taken from host's shadow to build the gallery.
        ImagePicker.getInstance().setTitle("").showCamera(false).showImage(true).showVideo(true).filterGif(false)
                .setMaxCount(999).setSingleType(true).setImageLoader(new GlideLoader()).start(host, 1);
        ImagePickerActivity gallery = Robolectric.buildActivity(ImagePickerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.rv_main_images);
        // expected is 3 in the default setup: the phone photo in DCIM/Camera is not listed here.
        waitUntil(() -> grid.getAdapter().getItemCount() == expected);
        // Lets the grid lay out its cells, so findViewHolderForAdapterPosition in cell() finds a
        // holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return gallery;
    }

    private static String pathAt(Activity gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.rv_main_images);
        // The MediaFile comes from the adapter's list, so the path reflects the current order
        // after any delete.
        return ((ImagePickerAdapter) grid.getAdapter()).getMediaFile(position).getPath();
    }

    private static View cell(Activity gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.rv_main_images);
        // Returns a view only for positions already laid out; an unbound position gives null and a
        // NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a cell and opens the preview it starts. */
    private static ImagePreActivity openPreview(Activity gallery, int position) {
        // Tapping a cell outside delete mode starts the preview, whose intent is then read from
        // the gallery's shadow.
        cell(gallery, position).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        return Robolectric.buildActivity(ImagePreActivity.class, intent).setup().get();
    }

    @Test
    public void theAlbumThumbnailOpensTheGallery() throws Exception {
        MainActivityTwo main = Robolectric.buildActivity(MainActivityTwo.class).setup().get();
        Thread.sleep(600);
        // The album thumbnail on the main screen must start ImagePickerActivity; only the started
        // intent's class is checked.
        click(main, R.id.guide_album_crycle_two);
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryListsTheAppsPhotosAndVideosNewestFirst() throws Exception {
        // The phone photo has the newest date of all (3000), yet only the three app items are
        // listed, newest first.
        ImagePickerActivity gallery = openGallery(3);
        assertEquals(newer.getAbsolutePath(), pathAt(gallery, 0));
        assertEquals(video.getAbsolutePath(), pathAt(gallery, 1));
        assertEquals(older.getAbsolutePath(), pathAt(gallery, 2));
    }

    @Test
    public void selectedPhotosAreDeletedAndAnEmptySelectionIsRefused() throws Exception {
        ImagePickerActivity gallery = openGallery(3);
        // The selector button switches the grid to delete mode, where each cell's check icon ticks
        // it.
        click(gallery, R.id.tv_actionBar_selector_btn);
        cell(gallery, 0).findViewById(R.id.iv_item_check).performClick();
        // Cells 0 and 2 are the two photos, leaving the video in the middle unticked.
        cell(gallery, 2).findViewById(R.id.iv_item_check).performClick();
        click(gallery, R.id.tv_actionBar_delete);
        clickDialog(R.id.dialog_yes);
        assertFalse(newer.exists());
        assertFalse(older.exists());
        RecyclerView grid = gallery.findViewById(R.id.rv_main_images);
        // Only the video remains, and it has moved to position 0.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(video.getAbsolutePath(), pathAt(gallery, 0));
        // The deleted photos are no longer selected.
        click(gallery, R.id.tv_actionBar_delete);
        assertEquals("You have not selected to delete the information.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewSwipesPlaysTheVideoAndDeletesTheCurrentPhoto() throws Exception {
        ImagePickerActivity gallery = openGallery(3);
        // Position 1 is the video, so the preview title shows its file name.
        ImagePreActivity preview = openPreview(gallery, 1);
        TextView title = preview.findViewById(R.id.tv_actionBar_title);
        assertEquals("recVideo_1.mp4", title.getText().toString());
        click(preview, R.id.iv_main_play);
        Intent play = shadowOf(preview).getNextStartedActivity();
        assertEquals(SystemVideoPlayer.class.getName(), play.getComponent().getClassName());
        // The player intent carries the preview position 1 as its "position" extra.
        assertEquals(1, play.getIntExtra("position", -1));
        SystemVideoPlayer player = Robolectric.buildActivity(SystemVideoPlayer.class, play).setup().get();
        assertEquals(video.getAbsolutePath(), shadowOf((VideoView) player.findViewById(R.id.video_player_view)).getVideoPath());

        ((androidx.viewpager.widget.ViewPager) preview.findViewById(R.id.vp_main_preImage)).setCurrentItem(0);
        assertEquals(newer.getName(), title.getText().toString());
        assertEquals(View.GONE, preview.findViewById(R.id.iv_main_play).getVisibility());
        click(preview, R.id.ll_pre_punctuation);
        // The punctuation button opens its panel on a photo.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.pre_image_punctuation_layout).getVisibility());

        click(preview, R.id.ll_pre_delete);
        clickDialog(R.id.dialog_yes);
        assertFalse(newer.exists());
        // Deleting the current item also closes the preview.
        assertTrue(preview.isFinishing());
        // The shared DataUtil list drops from three items to two, and the video is now first.
        assertEquals(2, DataUtil.getInstance().getMediaData().size());
        assertEquals(video.getAbsolutePath(), DataUtil.getInstance().getMediaData().get(0).getPath());
    }

    @Test
    public void aReadingHiddenInTheEditorStaysHiddenWhenTheEditorComesBack() throws Exception {
        ImagePreActivity preview = openPreview(openGallery(3), 0);
        click(preview, R.id.imagepre_editor);
        ActivityController<ImagePreEditorActivity> editor = Robolectric.buildActivity(ImagePreEditorActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup();
        // Opens the reading display settings, then turns off the maximum reading.
        click(editor.get(), R.id.iamge_editor_tempshow_btn);
        click(editor.get(), R.id.imagedit_dialog_maxtemp);
        View high = editor.get().findViewById(R.id.imageedit_showview_high);
        assertEquals(View.GONE, high.getVisibility());
        // Runs the editor through a full leave-and-return cycle; the hidden maximum must not come
        // back on resume.
        editor.pause().stop().restart().start().resume();
        assertEquals(View.GONE, high.getVisibility());
    }

    @Test
    public void editorRendersChangesPaletteAndToolsAndSavesAPhotoThatOpensAgain() throws Exception {
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xhdpi");  // an IR view shorter than the 4:3 frame
        SPUtils.setPalette(host, "5");  // the main screen's palette
        ImagePickerActivity gallery = openGallery(3);
        ImagePreActivity preview = openPreview(gallery, 0);
        click(preview, R.id.imagepre_editor);
        Intent edit = shadowOf(preview).getNextStartedActivity();
        // The toast text is the failure message, so a refused edit shows why the editor intent is
        // missing.
        assertNotNull(ShadowToast.getTextOfLatestToast(), edit);
        ImagePreEditorActivity editor = Robolectric.buildActivity(ImagePreEditorActivity.class, edit).setup().get();
        // 456 tenths shows as 45.6 and the lowest value, 200 tenths, as 20.0.
        assertEquals("45.6", ((TextView) editor.findViewById(R.id.imageedit_temp_display_high)).getText().toString());
        assertEquals("20.0", ((TextView) editor.findViewById(R.id.imageedit_temp_display_low)).getText().toString());

        // Picks palette 3, then opens the point tool and adds a point.
        click(editor, R.id.iamge_editor_palette_btn);
        click(editor, R.id.palette3_btn);
        click(editor, R.id.iamge_editor_point_btn);
        click(editor, R.id.guide_object_point);
        // A point dragged onto the hottest pixel as drawn reads the photo's Max.
        float[] hot = {45 * 3 + 1.5f, 90 * 3 + 1.5f};
        ((ImageView) editor.findViewById(R.id.iamge_editor_imageview)).getImageMatrix().mapPoints(hot);
        // The drag starts at the first position point of the first tool, so the touch lands on the
        // point just added.
        PointF from = editor.mManagerAnalyser.getAllAnalyser().get(0).getPositionPoint()[0];
        View show = editor.findViewById(R.id.analyser_ifr_camera_show_imageditor);
        long t = SystemClock.uptimeMillis();
        // A down, move, up sequence on the overlay drags the point from where it was to the hot
        // pixel.
        show.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        show.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, hot[0], hot[1], 0));
        show.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, hot[0], hot[1], 0));
        ListView list = editor.findViewById(R.id.analyser_info_listView_imageditor);
        // getView builds the first tool's row, from which its maximum reading is read.
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.max_alalyze_temperature);
        assertEquals(editor.getString(R.string.point_t) + "45.6", row.getText().toString());
        click(editor, R.id.guide_object_point);
        // A second tap on the point button adds another point, making two tools.
        assertEquals(2, editor.mManagerAnalyser.getAllAnalyser().size());
        // Delete-all empties the tool list; a line tool is then added, which the saved description
        // later holds as L1.
        click(editor, R.id.delect_all_analyser);
        assertEquals(0, editor.mManagerAnalyser.getAllAnalyser().size());
        click(editor, R.id.guide_object_line);
        click(editor, R.id.iamge_editor_tempshow_btn);
        View high = editor.findViewById(R.id.imageedit_showview_high);
        // The visibility is captured first, so the assert only needs it to change, whatever it
        // started as.
        int before = high.getVisibility();
        click(editor, R.id.imagedit_dialog_maxtemp);
        assertTrue(before != high.getVisibility());

        click(editor, R.id.tv_actionBar_commit);
        // Saving finishes the editor, which is awaited here.
        waitUntil(editor::isFinishing);
        assertEquals(4483, shadowOf(editor).getResultCode());
        // Result code 4483 comes back, and the original newer file is gone because the save
        // replaces it.
        assertFalse(newer.exists());

        // Still three items: the saved photo replaces newer at the top of the list.
        ImagePickerActivity again = openGallery(3);
        MediaFile saved = ((ImagePickerAdapter) ((RecyclerView) again.findViewById(R.id.rv_main_images)).getAdapter()).getMediaFile(0);
        assertTrue(saved.getPath(), saved.getPath().contains("Snapshots_pics/recPhoto_"));
        // The saved description records palette 2 and the line tool L1.
        assertTrue(saved.getDescription(), saved.getDescription().contains("\"Palett\":2"));
        assertTrue(saved.getDescription(), saved.getDescription().contains("L1"));
        ImagePreActivity preview2 = openPreview(again, 0);
        click(preview2, R.id.imagepre_editor);
        ImagePreEditorActivity reopened = Robolectric.buildActivity(ImagePreEditorActivity.class,
                shadowOf(preview2).getNextStartedActivity()).setup().get();
        assertEquals("45.6", ((TextView) reopened.findViewById(R.id.imageedit_temp_display_high)).getText().toString());
        // Only the line tool comes back when the saved photo is opened in the editor again.
        assertEquals(1, reopened.mManagerAnalyser.getAllAnalyser().size());
        // Saved again untouched, after the camera has reported its type: the photo's palette is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(reopened, R.id.tv_actionBar_commit);
        waitUntil(reopened::isFinishing);
        // Saved a second time without changes, the description still has palette 2.
        MediaFile resaved = ((ImagePickerAdapter) ((RecyclerView) openGallery(3).findViewById(R.id.rv_main_images)).getAdapter()).getMediaFile(0);
        assertTrue(resaved.getDescription().contains("\"Palett\":2"));
    }

    @Test
    public void pdfReportHasBothImagesTheCommentReadingsAndTools() throws Exception {
        ImagePickerActivity gallery = openGallery(3);
        ImagePreActivity preview = openPreview(gallery, 0);
        // Confirming the report dialog starts the second picker, which waits for two items before
        // cell 1 is tapped.
        click(preview, R.id.imagepre_outfilepdf);
        clickDialog(R.id.dialog_yes);
        Intent pickIntent = shadowOf(preview).getNextStartedActivity();
        ImagePickerActivityTwo picker = Robolectric.buildActivity(ImagePickerActivityTwo.class, pickIntent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_main_images);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        cell(picker, 1).performClick();
        Intent preIntent = shadowOf(picker).getNextStartedActivity();
        ImagePreActivityTwo visible = Robolectric.buildActivity(ImagePreActivityTwo.class, preIntent).setup().get();
        click(visible, R.id.pre_image_visibitmap_canfirm);
        // Confirming with an empty comment is refused with a toast and the dialog stays open, so
        // the text can be entered and confirmed again.
        clickDialog(R.id.comment_dialog_yes);
        assertEquals(visible.getString(R.string.filepdf_not_addcomments), ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_edit)).setText("Leak at window");
        clickDialog(R.id.comment_dialog_yes);
        // 4485 is the code the visible-photo preview finishes with once it is confirmed with a
        // comment.
        assertEquals(4485, shadowOf(visible).getResultCode());

        // Results are forwarded by hand, from the visible preview to the picker and then to the IR
        // preview; the last step is the one that writes the PDF.
        shadowOf(picker).receiveResult(preIntent, 4485, shadowOf(visible).getResultIntent());
        assertEquals(4485, shadowOf(picker).getResultCode());
        shadowOf(preview).receiveResult(pickIntent, 4485, shadowOf(picker).getResultIntent());

        // The PDF name carries the timestamp part of the newer photo's name, and the file is
        // searched for anywhere under external storage.
        File pdf = findFile(android.os.Environment.getExternalStorageDirectory(), "rec_20260101090000.pdf");
        assertNotNull(pdf);
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        // The page holds the comment, the 45.6 maximum, and the P1 tool with its 24.9 reading.
        assertTrue(text, text.contains("Leak at window"));
        assertTrue(text, text.contains("45.6"));
        assertTrue(text, text.contains("P1"));
        assertTrue(text, text.contains("24.9"));
        assertEquals(2, countReportImages(reader));
    }

    /** Asks the preview for a PDF report and skips the visible photo and the comment. */
    private static void reportWithoutVisiblePhotoOrComment(ImagePreActivity preview) {
        // Skips the visible photo and declines the comment, then passes the picker's own result
        // code and intent back to the preview.
        click(preview, R.id.imagepre_outfilepdf);
        clickDialog(R.id.dialog_yes);
        Intent pickIntent = shadowOf(preview).getNextStartedActivity();
        ImagePickerActivityTwo picker = Robolectric.buildActivity(ImagePickerActivityTwo.class, pickIntent).setup().get();
        click(picker, R.id.tv_actionBar_skip);
        clickDialog(R.id.comment_dialog_no);
        shadowOf(preview).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void skippingTheVisiblePhotoAndCommentStillWritesTheReport() throws Exception {
        ImagePickerActivity gallery = openGallery(3);
        // Position 2 is the older photo, whose 251 maximum shows as 25.1.
        ImagePreActivity preview = openPreview(gallery, 2);
        reportWithoutVisiblePhotoOrComment(preview);

        File pdf = findFile(android.os.Environment.getExternalStorageDirectory(), "rec_20260101080000.pdf");
        assertNotNull(pdf);
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        assertTrue(text, text.contains("25.1"));
        // Without a comment the report leaves out the comment label.
        assertFalse(text, text.contains(preview.getString(R.string.filepdf_comment)));
        assertEquals(2, countReportImages(reader));
    }

    @Test
    public void aFahrenheitReportGivesTheHottestAndColdestInFahrenheit() throws Exception {
        // Sets the unit preference to Fahrenheit before any screen opens.
        SharedPreferencesUtils.setParam(host, "TempOfunit", "f");
        // DATE_ADDED 4000 makes this photo the newest, so the gallery lists four items and
        // position 0 is this photo.
        savePhoto("recPhoto_20260101100000", 4000, 456);
        ImagePreActivity preview = openPreview(openGallery(4), 0);
        reportWithoutVisiblePhotoOrComment(preview);

        File pdf = findFile(android.os.Environment.getExternalStorageDirectory(), "rec_20260101100000.pdf");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getAbsolutePath()), 1);
        // 45.6 and 20.0 degrees Celsius.
        assertTrue(text, text.contains("114.08"));
        assertTrue(text, text.contains("68.0"));
    }

    /** A MediaStore that gives a new document's row no path. */
    public static class NoDocumentPathMediaStore extends FakeMediaStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns null for any query on a /external/file/ path; every other query goes to
            // FakeMediaStore.
            return uri.getPath().startsWith("/external/file/") ? null : super.query(uri, projection, selection, args, order);
        }
    }

    @Test
    public void aReportThatCannotBeWrittenIsNotShownAsDone() throws Exception {
        // Registered for the MediaStore authority before the photo is saved, so all later rows and
        // queries go through this provider.
        Robolectric.setupContentProvider(NoDocumentPathMediaStore.class, MediaStore.AUTHORITY);
        savePhoto("recPhoto_20260101100000", 4000, 456);
        ImagePreActivity preview = openPreview(openGallery(1), 0);
        reportWithoutVisiblePhotoOrComment(preview);
        // The check-mark toast that marks a finished report must not appear.
        assertNotEquals("\u2714", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoTakenForTheReportIsConfirmedWithAComment() throws Exception {
        // A photo left ticked in the gallery does not take the report's one place.
        ImagePickerActivity gallery = openGallery(3);
        // Ticks the newest app photo in the gallery's delete mode before the second picker opens.
        click(gallery, R.id.tv_actionBar_selector_btn);
        cell(gallery, 0).findViewById(R.id.iv_item_check).performClick();
        // The second picker allows one photo, shows the camera tile and no videos; its grid holds
        // two cells.
        ImagePickerTwo.getInstance().setTitle("").showCamera(true).showImage(true).showVideo(false).filterGif(false)
                .setMaxCount(1).setSingleType(true).setImageLoader(new GlideLoader()).start(host, 1);
        ImagePickerActivityTwo picker = Robolectric.buildActivity(ImagePickerActivityTwo.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_main_images);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent from the camera
        // tile resolves.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Cell 0 is the camera tile; its intent carries the output URI in EXTRA_OUTPUT.
        cell(picker, 0).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivity();
        // Writes a 400x300 JPEG to that URI, as a camera app would, before reporting success.
        try (OutputStream out = host.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Capture apps that write to EXTRA_OUTPUT return no data intent, so null is passed.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        Intent show = shadowOf(picker).getNextStartedActivity();
        ShowPickerCameraActivity confirm = Robolectric.buildActivity(ShowPickerCameraActivity.class, show).setup().get();
        // The confirm screen asks for a comment, and "Roof" is entered.
        click(confirm, R.id.showcamera_visibitmap_canfirm);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_edit)).setText("Roof");
        clickDialog(R.id.comment_dialog_yes);
        assertEquals(4485, shadowOf(confirm).getResultCode());

        shadowOf(picker).receiveResult(show, 4485, shadowOf(confirm).getResultIntent());
        // The picker's result carries the comment as picConment and the photo's path as
        // visiBitPath; the photo sits in a non-empty file in a Camera folder.
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Roof", result.getStringExtra("picConment"));
        File taken = new File(result.getStringExtra("visiBitPath"));
        assertEquals("Camera", taken.getParentFile().getName());
        assertTrue(taken.length() > 0);
    }

    @Test
    public void bothPickersKeepPhotosAndVideosApartAndForgetDeletedItems() throws Exception {
        // The gallery allows 999 items; the second picker is then opened with a new video and a
        // limit of 9.
        tickPhotoAndVideoThenDelete(openGallery(3), "999");
        addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/VID_1.mp4", "video/mp4", 4000);
        ImagePickerTwo.getInstance().setTitle("").showCamera(false).showImage(true).showVideo(true).filterGif(false)
                .setMaxCount(9).setSingleType(true).setImageLoader(new GlideLoader()).start(host, 1);
        ImagePickerActivityTwo picker = Robolectric.buildActivity(ImagePickerActivityTwo.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_main_images);
        // Two items are awaited in the second picker after the gallery delete.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        tickPhotoAndVideoThenDelete(picker, "9");
    }

    /** Ticks the first two cells (one photo, one video) in delete mode, then deletes what was ticked. */
    private static void tickPhotoAndVideoThenDelete(Activity picker, String max) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(picker, R.id.tv_actionBar_selector_btn);
        // Cleared so that the assertion below reads the toast from these ticks only.
        ShadowToast.reset();
        cell(picker, 0).findViewById(R.id.iv_item_check).performClick();
        cell(picker, 1).findViewById(R.id.iv_item_check).performClick();
        // With single type on, ticking a video after a photo is refused with a toast, leaving one
        // ticked item.
        assertEquals(picker.getString(R.string.single_type_choose), ShadowToast.getTextOfLatestToast());
        TextView commit = picker.findViewById(R.id.tv_actionBar_commit);
        // The commit label counts ticked items against the limit, for example "Confirm (1/9)".
        assertEquals("Confirm (1/" + max + ")", commit.getText().toString());
        click(picker, R.id.tv_actionBar_delete);
        clickDialog(R.id.dialog_yes);
        // After the delete nothing is ticked, so commit is disabled.
        assertFalse(commit.isEnabled());
    }

    @Test
    public void theCameraTileReturnsTheNewPhotoSelected() throws Exception {
        // With the camera tile shown the grid holds four cells: the tile plus the three app items.
        ImagePicker.getInstance().setTitle("").showCamera(true).showImage(true).showVideo(true).filterGif(false)
                .setMaxCount(9).setSingleType(true).setImageLoader(new GlideLoader()).start(host, 1);
        ImagePickerActivity gallery = Robolectric.buildActivity(ImagePickerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.rv_main_images);
        waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Cell 0 is the camera tile; the JPEG written to its output URI comes back as the only
        // entry of selectItems, and the gallery finishes.
        cell(gallery, 0).performClick();
        Intent capture = shadowOf(gallery).getNextStartedActivity();
        try (OutputStream out = host.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        List<String> selected = shadowOf(gallery).getResultIntent().getStringArrayListExtra("selectItems");
        assertEquals(1, selected.size());
        assertTrue(new File(selected.get(0)).length() > 0);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void bothPreviewsRefuseToEditAPhotoWithoutThermalData() throws Exception {
        ImagePickerActivity gallery = openGallery(3);
        ((ImagePickerAdapter) ((RecyclerView) gallery.findViewById(R.id.rv_main_images)).getAdapter()).getMediaFile(0).setDescription("{}");
        ImagePreActivity preview = openPreview(gallery, 0);
        click(preview, R.id.imagepre_editor);
        // The editor refuses to open and shows the damaged-image toast instead.
        assertEquals(preview.getString(R.string.image_thisdamage), ShadowToast.getTextOfLatestToast());

        click(preview, R.id.imagepre_outfilepdf);
        clickDialog(R.id.dialog_yes);
        ImagePickerActivityTwo picker = Robolectric.buildActivity(ImagePickerActivityTwo.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        RecyclerView grid = picker.findViewById(R.id.rv_main_images);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        ((ImagePickerAdapter) grid.getAdapter()).getMediaFile(1).setDescription("[]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        cell(picker, 1).performClick();
        ImagePreActivityTwo visible = Robolectric.buildActivity(ImagePreActivityTwo.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        click(visible, R.id.ll_pre_punctuation);
        // The punctuation panel still opens on a photo without thermal data; only the editor is
        // refused.
        assertEquals(View.VISIBLE, visible.findViewById(R.id.pre_image_punctuation_layout).getVisibility());
        ShadowToast.reset();
        click(visible, R.id.imagepre_editor);
        assertEquals(visible.getString(R.string.image_thisdamage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEditorClosesOnAPhotoWhoseToolsCannotBeRead() throws Exception {
        ImagePickerActivity gallery = openGallery(3);
        ((ImagePickerAdapter) ((RecyclerView) gallery.findViewById(R.id.rv_main_images)).getAdapter()).getMediaFile(0)
                .setDescription("{\"y16\":{\"Palett\":2,\"mSelecUnit\":\"c\",\"analysersInterfaceStr\":\"[\"}}");
        ImagePreActivity preview = openPreview(gallery, 0);
        click(preview, R.id.imagepre_editor);
        ActivityController<ImagePreEditorActivity> editor = Robolectric.buildActivity(ImagePreEditorActivity.class,
                shadowOf(preview).getNextStartedActivity()).create();
        assertTrue(editor.get().isFinishing());
        assertEquals(preview.getString(R.string.image_thisdamage), ShadowToast.getTextOfLatestToast());
        editor.destroy();
        // Closing on a bad photo leaves the original file in place.
        assertTrue(newer.exists());
    }

    /**
     * Depth-first search that returns the first file with the exact name, or null; folders that
     * listFiles cannot read are skipped.
     */
    private static File findFile(File dir, String name) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                File found = f.isDirectory() ? findFile(f, name) : (f.getName().equals(name) ? f : null);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Colour images of the report's picture size: the IR and the visible image (not logos, not alpha masks). */
    private static int countReportImages(PdfReader reader) {
        int images = 0;
        // Visits every object number from 1 up to the xref size, since PDF object 0 is never a
        // real object.
        for (int i = 1; i < reader.getXrefSize(); i++) {
            PdfObject o = reader.getPdfObject(i);
            // Counts only image streams that are 272 wide and not DeviceGray; anything else is
            // left out of the count.
            if (o instanceof PRStream && PdfName.IMAGE.equals(((PRStream) o).get(PdfName.SUBTYPE))
                    && ((PRStream) o).getAsNumber(PdfName.WIDTH).intValue() == 272
                    && !PdfName.DEVICEGRAY.equals(((PRStream) o).get(PdfName.COLORSPACE))) {
                images++;
            }
        }
        return images;
    }
}
