package com.norribex.t09fsmartcamera;

import android.content.Context;
import android.content.SharedPreferences;

import com.guide.guidecore.GuideInterface;
import com.norribex.t09fsmartcamera.analyser.utils.IrUtils;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;

/**
 * 红外相机设置（全部以字符串保存）。Every getter returns a value its callers can parse
 * (Integer/Float/Long.parseXxx) when nothing is stored yet. The switch values "开" (on) and "关"
 * (off) are data compared as written, not display text.
 */
public class SPUtils {

    private static final String FILE_NAME = "ir_settings";

    private static final String KEY_PALETTE = "palette";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_IMAGE_ALGO = "imageAlgo";
    private static final String KEY_SWITCH = "autoShutterSwitch";
    private static final String KEY_PERIOD = "autoShutterPeriod";
    private static final String KEY_DELAY = "autoShutterDelay";
    private static final String KEY_EMISS = "emissSwitch";

    /** 伪彩色板序号 0..8；默认 2，主界面启动时先加载的也是 palette2 */
    private static final String DEFAULT_PALETTE = "2";
    /** 图像放大倍数，与各界面的初始值 3 一致 */
    private static final String DEFAULT_SCALE = "3";
    /** 红外旋转，主界面 "IR_ROTATE" 未保存时的默认值 */
    private static final int DEFAULT_ROTATE = 3;
    private static final String DEFAULT_IMAGE_ALGO = "开";
    private static final String DEFAULT_SWITCH = "开";
    /** 自动快门周期、延时，毫秒 */
    private static final String DEFAULT_PERIOD = "60000";
    private static final String DEFAULT_DELAY = "3000";

    private static final int[] PALETTES = {R.raw.palette0, R.raw.palette1, R.raw.palette2, R.raw.palette3,
            R.raw.palette4, R.raw.palette5, R.raw.palette6, R.raw.palette7, R.raw.palette8};

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getPalette(Context context) {
        return sp(context).getString(KEY_PALETTE, DEFAULT_PALETTE);
    }

    public static void setPalette(Context context, String palette) {
        sp(context).edit().putString(KEY_PALETTE, palette).apply();
    }

    /**
     * 伪彩色板 index 的 256 个颜色（raw palette&lt;index&gt;）
     */
    public static int[] getPaletteColors(Context context, int index) {
        return IrUtils.Companion.palette2Array(context, PALETTES[index]);
    }

    public static String getScale(Context context) {
        return sp(context).getString(KEY_SCALE, DEFAULT_SCALE);
    }

    /**
     * The IR rotation the main screen saves in its alignment mode (SharedPreferencesUtils
     * "IR_ROTATE", an int), so every screen starts the camera turned as the user set it.
     */
    public static String getRotate(Context context) {
        return String.valueOf(SharedPreferencesUtils.getParam(context, "IR_ROTATE", DEFAULT_ROTATE));
    }

    public static String getImageAlgo(Context context) {
        return sp(context).getString(KEY_IMAGE_ALGO, DEFAULT_IMAGE_ALGO);
    }

    /** 自动快门开关 "开"/"关" */
    public static String getSwitch(Context context) {
        return sp(context).getString(KEY_SWITCH, DEFAULT_SWITCH);
    }

    public static String getPeriod(Context context) {
        return sp(context).getString(KEY_PERIOD, DEFAULT_PERIOD);
    }

    public static String getDelay(Context context) {
        return sp(context).getString(KEY_DELAY, DEFAULT_DELAY);
    }

    /**
     * 发射率开关 "开"/"关". The device type only picks the default while nothing is saved: off for
     * the body-temperature CB360, on for the industrial devices.
     */
    public static String getEmiss(Context context, GuideInterface.DeviceType deviceType) {
        String def = deviceType == GuideInterface.DeviceType.CB360 ? "关" : "开";
        return sp(context).getString(KEY_EMISS, def);
    }

    public static void setEmiss(Context context, String emiss) {
        sp(context).edit().putString(KEY_EMISS, emiss).apply();
    }
}
