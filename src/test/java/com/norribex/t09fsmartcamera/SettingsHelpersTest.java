package com.norribex.t09fsmartcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.guide.guidecore.GuideInterface;
import com.norribex.t09fsmartcamera.utils.DataUtils;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelpersTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesComeBackTypedLikeTheDefault() {
        assertEquals(3, (int) SharedPreferencesUtils.getParam(ctx, "IR_ROTATE", 3));
        assertEquals(true, (boolean) SharedPreferencesUtils.getParam(ctx, "isFirstbit", true));
        SharedPreferencesUtils.setParam(ctx, "MATRIX_MTRANS_X", -325.5f);
        SharedPreferencesUtils.setParam(ctx, "CAMERA_TRANSPARENT", 40);
        SharedPreferencesUtils.setParam(ctx, "TempOfunit", "f");
        assertEquals(-325.5f, (float) SharedPreferencesUtils.getParam(ctx, "MATRIX_MTRANS_X", 0.0f), 0f);
        assertEquals(40, (int) SharedPreferencesUtils.getParam(ctx, "CAMERA_TRANSPARENT", 50));
        assertEquals("f", SharedPreferencesUtils.getParam(ctx, "TempOfunit", "c"));
    }

    @Test
    public void cameraSettingsParseAndRotationIsTheMainScreens() {
        Integer.parseInt(SPUtils.getPalette(ctx));
        Float.parseFloat(SPUtils.getScale(ctx));
        Long.parseLong(SPUtils.getPeriod(ctx));
        Long.parseLong(SPUtils.getDelay(ctx));
        assertNotEquals(0, SPUtils.getmpp(ctx, Integer.parseInt(SPUtils.getPalette(ctx)))[255]);
        assertEquals("3", SPUtils.getRotate(ctx));
        SharedPreferencesUtils.setParam(ctx, "IR_ROTATE", 1);   // as the main screen's alignment Save
        assertEquals(1, Integer.parseInt(SPUtils.getRotate(ctx)));
        SPUtils.setEmiss(ctx, "关");
        assertEquals("关", SPUtils.getEmiss(ctx, GuideInterface.DeviceType.ZX01C_HIGH));
    }

    @Test
    public void shownItemsListIsEditableAndRawDataIsLittleEndian() {
        List<String> items = DataUtils.stringToList(DataUtils.getDefaultShowList());
        items.remove("1");
        items.add("1");
        assertEquals("0,2,1", DataUtils.join(",", items));
        assertEquals(0, DataUtils.stringToList("").size());
        assertArrayEquals(new byte[]{0x34, 0x12, (byte) 0xFF, (byte) 0x80},
                DataUtils.shortArray2ByteArray(new short[]{0x1234, (short) 0x80FF}));
    }
}
