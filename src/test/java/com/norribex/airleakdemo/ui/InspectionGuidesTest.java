/*
 * Drives the guide screens under Robolectric by starting each activity from the intent its
 * predecessor recorded, chaining chooser, content screen, temperature wizard and section screens
 * through small helpers. Robolectric does not run started activities or pass results back by
 * itself, so the wizard's result is handed to the content screen with receiveResult. The main
 * looper is idled after each start so posted work and fragment transactions finish before views
 * are read. The tests cover titles and texts against string resources, the lock on sections until
 * temperatures are set, the wizard's verdict and its back navigation, and the tab and banner
 * counts of the section screens.
 */
package com.norribex.airleakdemo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norribex.airleakdemo.R;
import com.norribex.airleakdemo.ui.preparations.GuidePreparationsActivity;
import com.norribex.airleakdemo.ui.settemperature.SetTemperatureActivity;
import com.norribex.airleakdemo.ui.tips.GuideTipsActivity;
import com.norribex.airleakdemo.ui.tips.adapter.ImageAdapter;
import com.norribex.airleakdemo.ui.typical.GuideTypicalFaultsActivity;
import com.zyyoona7.picker.OptionsPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Walks the guides from the chooser, as the drawer's Guides button starts them. */
@RunWith(RobolectricTestRunner.class)
public class InspectionGuidesTest {

    /**
     * Builds the activity and takes it through create, start and resume, then runs what it posted
     * to the main looper, so callers see views after that first pass. A null intent leaves
     * Robolectric to make a default one.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next intent the activity started, so each call consumes it and a second call for
     * one click fails the null check. The component's class name must match, which checks where a
     * click leads without running that screen.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Chooser card -> guide content screen. */
    private static GuideContentActivity choose(int cardId) {
        InspectionGuidesActivity chooser = start(InspectionGuidesActivity.class, null);
        chooser.findViewById(cardId).performClick();
        // The content screen is built from the very intent the chooser recorded, so any extras the
        // card put in reach it.
        return start(GuideContentActivity.class, next(chooser, GuideContentActivity.class));
    }

    private static View step(FragmentActivity wizard) {
        // Idles first because the wizard swaps steps with fragment transactions that complete on
        // the looper. The fragment in fl_content is the current step, and requireView throws if it
        // has no view yet.
        ShadowLooper.idleMainLooper();
        Fragment f = wizard.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        return f.requireView();
    }

    /**
     * The picker row for a temperature is its Fahrenheit value plus 135, so 70℉ selects row 205,
     * 50℉ selects row 185, and row 0 stands for -135℉.
     */
    @SuppressWarnings("rawtypes")
    private static void pick(View step, int fahrenheit) {
        ((OptionsPickerView) step.findViewById(R.id.options_picker_view)).setOpt1SelectedPosition(fahrenheit + 135);
    }

    /** Temperature prompt -> wizard (indoor, outdoor) -> confirm step; returns the wizard on its confirm step. */
    private static SetTemperatureActivity wizard(GuideContentActivity content, int in, int out) {
        // Opening a guide shows the temperature prompt as a dialog. Its title is checked so the
        // helper fails if some other dialog was shown last.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(content.getString(R.string.temperature_state), text(prompt.getWindow().getDecorView(), R.id.tv_title));
        // Confirming the prompt is what starts the wizard screen.
        prompt.findViewById(R.id.tv_confirm).performClick();
        SetTemperatureActivity wizard = start(SetTemperatureActivity.class, next(content, SetTemperatureActivity.class));
        View step = step(wizard);
        // The first step takes the indoor value and the second the outdoor one. After the second
        // Next the wizard is on its confirm step, which the caller reads or confirms.
        pick(step, in);
        step.findViewById(R.id.tv_next).performClick();
        step = step(wizard);
        pick(step, out);
        step.findViewById(R.id.tv_next).performClick();
        return wizard;
    }

    /** Runs the wizard to its end and hands its result back to the content screen. */
    private static void setTemperatures(GuideContentActivity content, int in, int out) {
        SetTemperatureActivity wizard = wizard(content, in, out);
        // Next on the confirm step ends the wizard. Its result code and intent are then fed to the
        // content screen by hand.
        step(wizard).findViewById(R.id.tv_next).performClick();
        assertTrue(wizard.isFinishing());
        shadowOf(content).receiveResult(new Intent(content, SetTemperatureActivity.class),
                shadowOf(wizard).getResultCode(), shadowOf(wizard).getResultIntent());
        // Idles so the content screen handles the result, including its snackbar, before the
        // caller clicks a section.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chooserOpensEachGuide() {
        InspectionGuidesActivity chooser = start(InspectionGuidesActivity.class, null);
        assertEquals(chooser.getString(R.string.inspection_guides), text(chooser.getWindow().getDecorView(), R.id.tv_center_title));
        View detail = chooser.findViewById(R.id.tv_tips_detail);
        // The info row toggles its detail: the first click shows it and the second hides it again.
        chooser.findViewById(R.id.cl_sub_info).performClick();
        assertEquals(View.VISIBLE, detail.getVisibility());
        chooser.findViewById(R.id.cl_sub_info).performClick();
        assertEquals(View.GONE, detail.getVisibility());

        // Each row holds a card id, the guide's title string and its detail string. Each card must
        // open a content screen whose centre title and help title both show the guide's name and
        // whose body shows its detail.
        int[][] guides = {
                {R.id.card_air_leak, R.string.air_leak, R.string.air_leak_detail},
                {R.id.card_insulation, R.string.insulation, R.string.insulation_detail},
                {R.id.card_moisture, R.string.moisture, R.string.moisture_detail}};
        for (int[] g : guides) {
            GuideContentActivity content = choose(g[0]);
            assertEquals(content.getString(g[1]), text(content.getWindow().getDecorView(), R.id.tv_center_title));
            assertEquals(content.getString(g[1]), text(content.getWindow().getDecorView(), R.id.tv_help_title));
            assertEquals(content.getString(g[2]), text(content.getWindow().getDecorView(), R.id.tv_content));
        }
    }

    @Test
    public void temperatureWizardUnlocksSections() {
        GuideContentActivity content = choose(R.id.card_air_leak);
        // Locked: a section click shows the prompt again and opens nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        content.findViewById(R.id.cl_preparations).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(content).getNextStartedActivity());

        // Indoor 70℉ against outdoor 50℉, a 20℉ difference, is judged good. The next test shows
        // that 18℉ is not.
        SetTemperatureActivity wizard = wizard(content, 70, 50);
        View confirm = step(wizard);
        assertEquals("70.0℉", text(confirm, R.id.tv_in_temp));
        assertEquals("50.0℉", text(confirm, R.id.tv_out_temp));
        assertEquals(wizard.getString(R.string.good), text(confirm, R.id.tv_set_result));
        assertEquals(wizard.getString(R.string.set_temperature_result2), text(confirm, R.id.tv_content));
        // Confirming sets RESULT_OK with the boolean extra "result" true, after which the sections
        // below open their screens.
        confirm.findViewById(R.id.tv_next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).getResultCode());
        assertTrue(shadowOf(wizard).getResultIntent().getBooleanExtra("result", false));

        // Unlike setTemperatures, this passes RESULT_OK itself, since the wizard's code was
        // already asserted above.
        shadowOf(content).receiveResult(new Intent(content, SetTemperatureActivity.class),
                Activity.RESULT_OK, shadowOf(wizard).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The snackbar's text view is found in the decor view by the Material library's id.
        TextView snack = content.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(content.getString(R.string.set_temperature_result_tips), snack.getText().toString());
        // Once unlocked, both preparations and tips open their own screens instead of the prompt.
        content.findViewById(R.id.cl_preparations).performClick();
        next(content, GuidePreparationsActivity.class);
        content.findViewById(R.id.cl_tips).performClick();
        next(content, GuideTipsActivity.class);
    }

    @Test
    public void wizardVerdictIsNotOptimalUpTo18FAndStepsBackWithoutDuplicates() {
        GuideContentActivity content = choose(R.id.card_insulation);
        // 68 against 50 is an 18℉ difference, which gives the not-optimal verdict and its own
        // explanation text.
        SetTemperatureActivity wizard = wizard(content, 68, 50);
        View confirm = step(wizard);
        assertEquals(wizard.getString(R.string.not_optimal), text(confirm, R.id.tv_set_result));
        assertEquals(wizard.getString(R.string.set_temperature_result1), text(confirm, R.id.tv_content));

        // Back to the outdoor step, then through both steps to the indoor one; each time the wheel,
        // rolled 130 rows up from 20℉, stops at its last row.
        wizard.findViewById(R.id.tv_back).performClick();
        View outdoor = step(wizard);
        drag(outdoor, -130);
        // Next from the outdoor step leads straight to the confirm step, whose outdoor value is
        // then read.
        outdoor.findViewById(R.id.tv_next).performClick();
        assertEquals("134.0℉", text(step(wizard), R.id.tv_out_temp));
        // Back from confirm returns to the outdoor step and Back again to the indoor one. The step
        // helper idles between presses so each fragment is in place before the next click.
        wizard.findViewById(R.id.tv_back).performClick();
        step(wizard);
        wizard.findViewById(R.id.tv_back).performClick();
        View indoor = step(wizard);
        drag(indoor, -130);
        indoor.findViewById(R.id.tv_next).performClick();
        // Exactly two Next presses must lead from indoor to confirm, which would not hold if a
        // step appeared twice after going back.
        step(wizard).findViewById(R.id.tv_next).performClick();
        assertEquals("134.0℉", text(step(wizard), R.id.tv_in_temp));
    }

    /** Drags the step's wheel by the given number of rows (five rows show). */
    private static void drag(View step, int rows) {
        View view = step.findViewById(R.id.options_picker_view);
        // One row's height is the content height without padding divided by the five rows shown.
        // For example, 500 px of content gives 100 px per row, so -130 rows is a 13000 px move
        // upward.
        float dy = rows * (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 5f;
        // A zero distance means the wheel has no laid-out height, and the drag would then test
        // nothing.
        assertTrue(dy != 0);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // The down, a single move by the whole distance and the up all come within 20 ms at the
        // view's centre.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Chooser -> content (temperatures set where the guide asks for them) -> a section screen. */
    private static <T extends FragmentActivity> T section(int cardId, int sectionId, Class<T> cls) {
        GuideContentActivity content = choose(cardId);
        // Moisture sections open without temperatures being set, so only the other guides are
        // first unlocked with 70℉ indoors and 40℉ outdoors.
        if (cardId != R.id.card_moisture) {
            setTemperatures(content, 70, 40);
        }
        content.findViewById(sectionId).performClick();
        return start(cls, next(content, cls));
    }

    private static void assertTabs(Activity activity, int... titles) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The tab count must match exactly, and each tab's text must equal its string resource in
        // order.
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), tabs.getTabAt(i).getText().toString());
        }
    }

    private static View currentPage(FragmentActivity activity) {
        ViewPager2 pager = activity.findViewById(R.id.vp_content);
        // Finds the shown page's fragment by the tag "f" plus the current item, the tag under
        // which ViewPager2's fragment adapter adds its pages when item ids are the default ones.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem()).requireView();
    }

    private static int bannerImages(View page) {
        // The banner wraps a list. The first RecyclerView inside it must use ImageAdapter, and
        // that adapter's item count is the number of images.
        RecyclerView.Adapter<?> adapter = findRecycler(page.findViewById(R.id.banner_page)).getAdapter();
        assertTrue(adapter instanceof ImageAdapter);
        return adapter.getItemCount();
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, otherwise the first
     * one found among its children in order, or null if there is none. The top view must be a
     * ViewGroup, and children are passed on only when they are ViewGroups, so the cast holds for
     * them.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void preparationsShowEachStep() {
        // Air leak preparations show three tabs, and the first page shows the
        // temperature-difference text and its tips.
        GuidePreparationsActivity airLeak = section(R.id.card_air_leak, R.id.cl_preparations, GuidePreparationsActivity.class);
        assertTabs(airLeak, R.string.preparation_temperature_difference_title,
                R.string.preparation_close_windows_and_doors_title, R.string.preparation_start_all_fans_title);
        View page = currentPage(airLeak);
        assertEquals(airLeak.getString(R.string.preparation_temperature_difference_content), text(page, R.id.tv_preparations_content));
        assertEquals(airLeak.getString(R.string.preparation_temperature_difference_tips), text(page, R.id.tv_preparations_tips));

        // Moisture shows two tabs, and its first page uses the content2 variant of the
        // close-windows text.
        GuidePreparationsActivity moisture = section(R.id.card_moisture, R.id.cl_preparations, GuidePreparationsActivity.class);
        assertTabs(moisture, R.string.preparation_close_windows_and_doors_title, R.string.preparation_showers_and_bath_tubs_title);
        assertEquals(moisture.getString(R.string.preparation_close_windows_and_doors_content2),
                text(currentPage(moisture), R.id.tv_preparations_content));
    }

    @Test
    public void tipsShowPagesWithImageBanners() {
        GuideTipsActivity tips = section(R.id.card_insulation, R.id.cl_tips, GuideTipsActivity.class);
        assertTabs(tips, R.string.tips_heat_flow_title, R.string.tips_reflections_title,
                R.string.tips_construction_heat_pattern_title, R.string.tips_corners_and_angles_title);
        View page = currentPage(tips);
        assertEquals(tips.getString(R.string.tip_heat_flow_content), text(page, R.id.tv_tips_content));
        assertEquals(tips.getString(R.string.tip_heat_flow_tips), text(page, R.id.tv_tips_tips));
        // The heat-flow page's banner holds two images.
        assertEquals(2, bannerImages(page));
    }

    @Test
    public void typicalFaultsShowOnePageOfSixImages() {
        GuideTypicalFaultsActivity faults = section(R.id.card_moisture, R.id.cl_typical_faults, GuideTypicalFaultsActivity.class);
        assertEquals(faults.getString(R.string.typical_faults), text(faults.getWindow().getDecorView(), R.id.tv_center_title));
        View page = currentPage(faults);
        assertEquals(faults.getString(R.string.moisture), text(page, R.id.tv_tips_title));
        assertEquals(faults.getString(R.string.moisture_typical_faults_content), text(page, R.id.tv_tips_content));
        assertEquals(6, bannerImages(page));
        // The typical-faults pager has a single page for the guide, and that page holds six banner
        // images.
        assertEquals(1, ((ViewPager2) faults.findViewById(R.id.vp_content)).getAdapter().getItemCount());
    }
}
