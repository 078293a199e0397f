package com.norribex.t09fsmartcamera.analyser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norribex.t09fsmartcamera.MainActivityTwo;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;
import com.norribex.t09fsmartcamera.view.imagePicker.FakeMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The measuring tools' rules that the main screen's tool test leaves out: the line and rectangle
 * limits, deleting the selected tool, and a rectangle reading the max, min and average of its area.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyserToolsTest {
    private MainActivityTwo main;

    @Before
    public void openTheToolsPanel() {
        FakeMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivityTwo.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.findViewById(R.id.btn_more_two).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A number after the label ("Max: 24.3") of the tool list's row, or a main-screen reading. */
    private float value(int row, int id) {
        ListView list = main.findViewById(R.id.analyser_info_listView_two);
        TextView view = row < 0 ? main.findViewById(id) : list.getAdapter().getView(row, null, list).findViewById(id);
        String text = view.getText().toString();
        return Float.parseFloat(text.substring(text.indexOf(':') + 1).trim());
    }

    @Test
    public void linesStopAtFourAndRectanglesAtTwoWithAHintAndTheSelectedOneIsDeleted() {
        tap(R.id.guide_object_line, 5);
        assertEquals(main.getString(R.string.add_line_hint), ShadowToast.getTextOfLatestToast());
        tap(R.id.guide_object_square, 3);
        assertEquals(main.getString(R.string.add_rect_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(6, main.analysersInterfaceList.size());
        // The tool added last is the selected one.
        tap(R.id.delect_current_analyser, 1);
        assertEquals(5, main.analysersInterfaceList.size());
        assertEquals("R1", main.analysersInterfaceList.get(4).getTitle());
        assertEquals(5, ((ListView) main.findViewById(R.id.analyser_info_listView_two)).getAdapter().getCount());
    }

    @Test
    public void aRectangleReadsTheMaxMinAndAverageOfItsArea() {
        tap(R.id.guide_object_square, 1);
        float max = value(0, R.id.max_alalyze_temperature);
        float min = value(0, R.id.min_alalyze_temperature);
        float avg = value(0, R.id.avg_alalyze_temperature);
        // It spans the middle third of the scene, which warms from top to bottom; the warm spot's
        // circle lies outside it, and so do the coldest top rows.
        assertTrue(min + " < " + avg + " < " + max, min < avg && avg < max);
        assertTrue(max < value(-1, R.id.temp_display_high));
        assertTrue(min > value(-1, R.id.temp_display_low));
    }

    @Test
    public void aSlowDragIsNotTakenForALongPress() throws InterruptedException {
        tap(R.id.guide_object_point, 1);
        AnalysersInterface point = main.analysersInterfaceList.get(0);
        PointF from = point.getPositionPoint()[0];
        View show = main.findViewById(R.id.analyser_ifr_camera_show_two);
        long t = SystemClock.uptimeMillis();
        show.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        // 2 px every 50 ms for a second: past the long-press time, in steps each under 10 px.
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(11);
            show.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, from.x + 2 * i, from.y, 0));
        }
        show.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, from.x + 40, from.y, 0));
        assertEquals(from.x + 40, point.getPositionPoint()[0].x, 1f);
    }
}
