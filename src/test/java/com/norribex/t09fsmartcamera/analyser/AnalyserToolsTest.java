package com.norribex.t09fsmartcamera.analyser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.guide.guidecore.GuideInterface;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.SPUtils;
import com.norribex.t09fsmartcamera.analyser.dialog.ImagePereditTempshowDialog;
import com.norribex.t09fsmartcamera.analyser.dialog.MainAddChangePaletteDialog;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;
import com.norribex.t09fsmartcamera.coloredtape.ColoredTapeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * The measuring tools as the live screen and the image editor join them: ManagerAnalyser over an
 * AnalyserIfrCameraShow of 360 x 480 px, the temperature list, and a 90 x 120 Y16 frame (tenths of
 * a degree) that is 25.0 everywhere but one hot (35.0) and one cold (15.0) cell.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyserToolsTest {
    private static final int W = 360, H = 480;
    private static final int HOT_COL = 40, HOT_ROW = 50, COLD_COL = 50, COLD_ROW = 70;

    private Activity activity;
    private AnalyserIfrCameraShow show;
    private ListView listView;
    private LinearLayout movedLayout;
    private ManagerAnalyser manager;
    private ArrayList<AnalysersInterface> analysers;
    private final short[] frame = new short[90 * 120];

    @Before
    public void setUp() {
        for (int i = 0; i < frame.length; i++) frame[i] = 250;
        frame[HOT_COL + HOT_ROW * 90] = 350;
        frame[COLD_COL + COLD_ROW * 90] = 150;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        show = new AnalyserIfrCameraShow(activity);
        root.addView(show, new LinearLayout.LayoutParams(W, H));
        listView = new ListView(activity);
        root.addView(listView, new LinearLayout.LayoutParams(W, 600));
        movedLayout = new LinearLayout(activity);
        movedLayout.setVisibility(View.GONE);
        root.addView(movedLayout);
        activity.setContentView(root);
        manager = new ManagerAnalyser();
        analysers = manager.getAllAnalyser();
    }

    /** The live screen's join (MainActivityTwo.initAnalyserManager). */
    private ManagerAnalyserUtils liveTools() {
        movedLayout.setId(R.id.analyser_moved_layout_two);
        ManagerAnalyserUtils utils = new ManagerAnalyserUtils(activity, null, manager, analysers, W, H, listView);
        show.initAnalyser(manager, new int[]{W, H});
        manager.setContainViewInfo(activity, new NoOpChanges(), W, H, show);
        show.setAnalyserModifiedListener(new AnalyserIfrCameraShow.AnalyserModifiedListener() {
            @Override
            public void onAnalyserMoved(AnalysersInterface analyser) {
                utils.updateAnalyserTemperature(null, 0, frame);
            }

            @Override
            public void onAnalyserDeltaTemp() {
            }

            @Override
            public void onAnalyserLongClicked(AnalysersInterface analyser) {
            }
        });
        return utils;
    }

    private String[] rows() {
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = listView.getAdapter();
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, listView);
            StringBuilder sb = new StringBuilder();
            for (int id : new int[]{R.id.alalyze_name, R.id.max_alalyze_temperature,
                    R.id.min_alalyze_temperature, R.id.avg_alalyze_temperature}) {
                TextView tv = row.findViewById(id);
                if (tv.getVisibility() == View.VISIBLE) sb.append(sb.length() > 0 ? "|" : "").append(tv.getText());
            }
            rows[i] = sb.toString();
        }
        return rows;
    }

    @Test
    public void addingToolsStopsAtEachKindsLimitWithAHint() {
        ManagerAnalyserUtils utils = liveTools();
        for (int i = 0; i < 6; i++) utils.MainTwoAddAnalysers(AnalyserType.POINT, frame);
        assertEquals(activity.getString(R.string.add_point_hint), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 5; i++) utils.MainTwoAddAnalysers(AnalyserType.LINE, frame);
        assertEquals(activity.getString(R.string.add_line_hint), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 3; i++) utils.MainTwoAddAnalysers(AnalyserType.RECT, frame);
        assertEquals(activity.getString(R.string.add_rect_hint), ShadowToast.getTextOfLatestToast());

        assertEquals(5, manager.getAnalyserNums(AnalyserType.POINT));
        assertEquals(4, manager.getAnalyserNums(AnalyserType.LINE));
        assertEquals(2, manager.getAnalyserNums(AnalyserType.RECT));
        assertEquals(11, show.getChildCount());
        assertEquals(View.VISIBLE, movedLayout.getVisibility());
        // Every tool starts at the centre (rectangles span the middle third), where the frame is 25.0;
        // the rectangles' middle third holds the hot and the cold cell.
        String[] rows = rows();
        assertEquals(11, rows.length);
        assertEquals("P1|T:25.0", rows[0]);
        assertEquals("P5|T:25.0", rows[4]);
        assertEquals("L4|Max: 25.0|Min: 25.0|Avg: 25.0", rows[8]);
        assertEquals("R2|Max: 35.0|Min: 15.0|Avg: 25.0", rows[10]);
    }

    @Test
    public void draggingAPointOntoTheHotCellShowsItsTemperature() {
        ManagerAnalyserUtils utils = liveTools();
        utils.MainTwoAddAnalysers(AnalyserType.POINT, frame);
        assertArrayEquals(new String[]{"P1|T:25.0"}, rows());

        // The hot cell covers view pixels 160..163 x 200..203; the point sits at (180, 240).
        long t = SystemClock.uptimeMillis();
        show.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, 240, 0));
        show.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 161, 201, 0));
        show.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 161, 201, 0));

        assertEquals(new PointF(161, 201), analysers.get(0).getPositionPoint()[0]);
        assertArrayEquals(new String[]{"P1|T:35.0"}, rows());
    }

    @Test
    public void deletingTheSelectedToolThenAllEmptiesTheList() {
        ManagerAnalyserUtils utils = liveTools();
        utils.MainTwoAddAnalysers(AnalyserType.POINT, frame);
        utils.MainTwoAddAnalysers(AnalyserType.LINE, frame);
        utils.MainTwoAddAnalysers(AnalyserType.RECT, frame);
        // The tool added last is the selected one.
        utils.setDelectCurrent(analysers);
        utils.updateAnalyserTemperature(null, 0, frame);
        assertArrayEquals(new String[]{"P1|T:25.0", "L1|Max: 25.0|Min: 25.0|Avg: 25.0"}, rows());
        assertEquals(2, show.getChildCount());
        assertEquals(View.VISIBLE, movedLayout.getVisibility());

        utils.setDelectAll();
        utils.updateAnalyserTemperature(null, 0, frame);
        assertEquals(0, rows().length);
        assertEquals(0, show.getChildCount());
        assertEquals(View.GONE, movedLayout.getVisibility());
        // Numbering starts again.
        utils.MainTwoAddAnalysers(AnalyserType.RECT, frame);
        assertEquals("R1", analysers.get(0).getTitle());
    }

    @Test
    public void editorRectangleReadsMaxMinAvgAndMarksTheHotAndColdPixels() {
        movedLayout.setId(R.id.analyser_moved_layout_imageditor);
        ManagerAnalyserImageEditorUtils utils = new ManagerAnalyserImageEditorUtils(activity, new GuideInterface(),
                manager, analysers, W, H, listView, "c");
        show.initAnalyser(manager, new int[]{W, H});
        manager.setContainViewInfo(activity, new NoOpChanges(), W, H, show);

        utils.addAnalysers(AnalyserType.RECT, frame, null);

        assertArrayEquals(new String[]{"R1|Max: 35.0|Min: 15.0|Avg: 25.0"}, rows());
        assertEquals(View.VISIBLE, movedLayout.getVisibility());
        AnalysersInterface rect = analysers.get(0);
        assertEquals(HOT_COL, (int) rect.getAnalyserEntity().getMaxTempPoint().x / 4);
        assertEquals(HOT_ROW, (int) rect.getAnalyserEntity().getMaxTempPoint().y / 4);
        assertEquals(COLD_COL, (int) rect.getAnalyserEntity().getMinTempPoint().x / 4);
        assertEquals(COLD_ROW, (int) rect.getAnalyserEntity().getMinTempPoint().y / 4);
    }

    @Test
    public void choosingAPaletteSavesItAndLoadsItsColours() throws Exception {
        FrameLayout root = new FrameLayout(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.guide_pager_palette);
        root.addView(pager, new FrameLayout.LayoutParams(W, 200));
        LinearLayout dots = new LinearLayout(activity);
        dots.setId(R.id.layout_viewpager_indicator_palette);
        root.addView(dots);
        ColoredTapeView tape = new ColoredTapeView(activity, Robolectric.buildAttributeSet().build());
        root.addView(tape, new FrameLayout.LayoutParams(200, 400));
        activity.setContentView(root);
        tape.setColorTapeCount(9);
        tape.setCurrentIndex(0);
        tape.setScale(0.4f, 0.2f);
        tape.setLowHight(20f, 30f);

        MainAddChangePaletteDialog dialog = new MainAddChangePaletteDialog(activity, new GuideInterface(), frame, W, null, tape, 0);
        dialog.ShowPopuWindow();
        int[] position = {-1};
        int[][] loaded = new int[1][];
        dialog.setOnAddChangePaletteDialogListener(new MainAddChangePaletteDialog.OnAddChangePaletteDialogListener() {
            @Override
            public void MainbitmapPalett(int index, int[] colours) {
                position[0] = index;
                loaded[0] = colours;
            }

            @Override
            public void BitMapPalette(Bitmap bitmap, int[] colours, int position) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.palette4_btn).performClick();

        int[] rainbow = rawPalette(R.raw.palette3);
        assertEquals(3, position[0]);
        assertArrayEquals(rainbow, loaded[0]);
        assertEquals(0xFF00007F, loaded[0][0]);
        assertEquals(0xFFFF0000, loaded[0][255]);
        assertEquals("3", SPUtils.getPalette(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.palette_bg_img_4).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.palette_bg_img_1).getVisibility());
    }

    @Test
    public void editorMarkerTogglesShowAndHideTheMarkers() {
        FrameLayout panel = new FrameLayout(activity);
        panel.setId(R.id.imagepre_editor_layout_two_tmepshow);
        View centre = new View(activity), max = new View(activity), min = new View(activity);
        max.setVisibility(View.GONE);
        min.setVisibility(View.GONE);
        LinearLayout root = new LinearLayout(activity);
        for (View v : new View[]{panel, centre, max, min}) root.addView(v);
        activity.setContentView(root);
        // "0" = centre marker shown.
        new ImagePereditTempshowDialog(activity, "0", centre, max, min).ShowPopuWindow();

        activity.findViewById(R.id.imagedit_dialog_centertemp).performClick();
        activity.findViewById(R.id.imagedit_dialog_maxtemp).performClick();
        assertEquals(View.GONE, centre.getVisibility());
        assertEquals(View.VISIBLE, max.getVisibility());
        activity.findViewById(R.id.imagedit_dialog_centertemp).performClick();
        activity.findViewById(R.id.imagedit_dialog_maxtemp).performClick();
        assertEquals(View.VISIBLE, centre.getVisibility());
        assertEquals(View.GONE, max.getVisibility());
        assertEquals(View.GONE, min.getVisibility());
    }

    /** Entries of a raw palette file: B, G, R, unused. */
    private int[] rawPalette(int id) throws Exception {
        byte[] bytes = new byte[1024];
        try (InputStream in = activity.getResources().openRawResource(id)) {
            int n = 0;
            while (n < bytes.length) n += in.read(bytes, n, bytes.length - n);
        }
        int[] colours = new int[256];
        for (int i = 0; i < 256; i++) {
            colours[i] = Color.rgb(bytes[4 * i + 2] & 0xFF, bytes[4 * i + 1] & 0xFF, bytes[4 * i] & 0xFF);
        }
        return colours;
    }

    private static class NoOpChanges implements ManagerAnalyser.RemoveAnalyserI {
        @Override
        public void removeAnalyser(AnalysersInterface analysersInterface) {
        }

        @Override
        public void modifyAnalyser() {
        }

        @Override
        public void onAnalyserNumsChange() {
        }
    }
}
