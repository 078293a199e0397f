/*
 * Stand-in for GuideInterface of the USB thermal camera SDK (com.guide.guidecore), which cannot be had
 * here. It simulates an attached camera plainly: the device type comes from the system property
 * "guidecore.device" (ZX01C_HIGH by default, CB360, or "none" for no camera plugged). Frames are a
 * synthetic 90 x 120 scene (a warm spot stepping over a cooler background) as Y16 plus a 270 x 360
 * bitmap in the current palette. Only the members the app calls are here.
 */
package com.guide.guidecore;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.guide.guidecore.jni.AutoCorrectResult;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GuideInterface {

    public static final int IndustrialDefaultBright = 50;
    public static final int IndustrialDefaultContrast = 50;
    public static final int HumanDefaultPaletteIndex = 0;

    public enum DeviceType { CB360, ZX01C_HIGH }

    /** Temperature gear: 1 low range, 2 high range. */
    public enum ModeType {
        ZX01C_LOW(1), ZX01C_HIGH(2);

        private final int value;

        ModeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Calibration points: near (0.5 m) or far (1.2 m), for the human-body camera (gear 0) or a gear of
     * the industrial one, at the reference temperature in the name.
     */
    public enum AutoCorrectCalcY16Mode {
        near30(true, 0, 30), near33(true, 0, 33), near36(true, 0, 36),
        far30(false, 0, 30), far33(false, 0, 33), far36(false, 0, 36),
        industria_near20(true, 1, 20), industria_near80(true, 1, 80), industria_near150(true, 1, 150),
        industria_near100(true, 2, 100), industria_near250(true, 2, 250), industria_near400(true, 2, 400),
        industria_far20(false, 1, 20), industria_far80(false, 1, 80), industria_far150(false, 1, 150),
        industria_far100(false, 2, 100), industria_far250(false, 2, 250), industria_far400(false, 2, 400);

        final boolean near;
        final int gear;
        final float reference;

        AutoCorrectCalcY16Mode(boolean near, int gear, float reference) {
            this.near = near;
            this.gear = gear;
            this.reference = reference;
        }
    }

    public interface ImageCallBackInterface {
        void callBackOneFrameBitmap(Bitmap bitmap, short[] y16);
    }

    public interface VersionListener {
        void setIndustrialVersion(DeviceType type);
    }

    /** Frame size of the Y16 data and of the bitmap (3 x). */
    static final int WIDTH = 90, HEIGHT = 120, SCALE = 3;
    static final long FRAME_MS = 40;
    /** Time the simulated device takes to be opened after guideCoreInit. */
    static final long OPEN_MS = 100;
    /** One plain rule for the whole sim: temperature (degrees C) = (Y16 - Y16_ZERO) / Y16_PER_DEGREE. */
    static final int Y16_ZERO = 8000;
    static final float Y16_PER_DEGREE = 20f;

    /** The attached camera, or null when none is plugged. */
    static DeviceType device() {
        String name = System.getProperty("guidecore.device", DeviceType.ZX01C_HIGH.name());
        for (DeviceType type : DeviceType.values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ThreadPoolExecutor worker;
    private final DeviceType deviceType = device();

    private VersionListener versionListener;
    private UsbStatusInterface usbStatus;
    private ImageCallBackInterface imageCallBack;
    private boolean opened;
    private boolean ticking;

    private int palette;
    private int rotateType;
    private boolean flipY;
    private int bright = IndustrialDefaultBright;
    private int contrast = IndustrialDefaultContrast;

    private boolean autoShutter;
    private long autoShutterPeriod;
    private long nextAutoShutter;

    private short emmis = 95;
    private int gear = ModeType.ZX01C_LOW.getValue();
    private boolean lockCurrentGer;
    private short nearKf = 10000, nearB = 0, farKf = 10000, farB = 0;
    private short nearKf2 = 10000, nearB2 = 0, farKf2 = 10000, farB2 = 0;
    private int tempLowLensCorrK = 100, tempHighLensCorrK = 100;
    private float highRangeRatio = 0.95f, lowRangeRatio = 0.8f;
    private float autoChangeHighTemp = 150f, autoChangeLowTemp = 130f;
    private final EnumMap<AutoCorrectCalcY16Mode, Short> calcY16 = new EnumMap<>(AutoCorrectCalcY16Mode.class);

    private long frameNo;
    private float fpaAtNuc = fpaTemp(0);
    private int shutterFrames;
    private short[] lastFrame;

    public void guideCoreInit(Context context, int palette, float scale, int rotateType) {
        guideCoreInit(context, palette, scale, rotateType, null);
    }

    /** Opens the device shortly after; an attached camera then reports its type to the listener. */
    public void guideCoreInit(Context context, int palette, float scale, int rotateType, VersionListener listener) {
        this.palette = palette;
        this.rotateType = rotateType;
        this.versionListener = listener;
        if (worker == null) {
            // One daemon thread, ended when idle for a second.
            worker = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, "guidecore-frames");
                thread.setDaemon(true);
                return thread;
            });
            worker.allowCoreThreadTimeOut(true);
        }
        mainHandler.postDelayed(this::open, OPEN_MS);
    }

    public void guideCoreDestory() {
        stopGetImage();
        mainHandler.removeCallbacksAndMessages(null);
        versionListener = null;
        usbStatus = null;
        opened = false;
        if (worker != null) worker.shutdown();
        worker = null;
    }

    private void open() {
        if (deviceType == null) return;
        opened = true;
        reportConnected();
    }

    /** usbConnect() first, then the device type, both on the main thread. */
    private void reportConnected() {
        if (usbStatus != null) usbStatus.usbConnect();
        if (versionListener != null) versionListener.setIndustrialVersion(deviceType);
    }

    public void registUsbPermissions() {
        // The simulated device needs no USB permission.
    }

    public void unRegistUsbPermissions() {
    }

    /** A device already opened is reported to the new listener at once (posted). */
    public void registUsbStatus(UsbStatusInterface listener) {
        usbStatus = listener;
        if (opened) mainHandler.post(this::reportConnected);
    }

    public void unRigistUsbStatus() {
        usbStatus = null;
    }

    public boolean isIndustrial() {
        return deviceType == DeviceType.ZX01C_HIGH;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    /** Serial number of the simulated unit: model code, "-SIM-", six digits. */
    public String getSN() {
        if (deviceType == null) return "";
        return (deviceType == DeviceType.CB360 ? "CB360" : "ZX01CH") + "-SIM-000001";
    }

    /**
     * Frames come every FRAME_MS while the device is open, until stopGetImage. The frame clock runs on
     * the main looper; each frame is made and handed to the callback on the worker thread, and the
     * tick waits for it, so frames never pile up.
     */
    public void startGetImage(ImageCallBackInterface callBack) {
        imageCallBack = callBack;
        if (!ticking) {
            ticking = true;
            mainHandler.postDelayed(tick, FRAME_MS);
        }
    }

    public void stopGetImage() {
        imageCallBack = null;
        ticking = false;
        mainHandler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            final ImageCallBackInterface callBack = imageCallBack;
            if (callBack == null || worker == null) {
                ticking = false;
                return;
            }
            if (opened) {
                long now = SystemClock.uptimeMillis();
                if (autoShutter && now >= nextAutoShutter) {
                    nextAutoShutter = now + autoShutterPeriod;
                    shutter();
                }
                try {
                    worker.submit(() -> deliverFrame(callBack)).get(5, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mainHandler.postDelayed(this, FRAME_MS);
        }
    };

    private void deliverFrame(ImageCallBackInterface callBack) {
        short[] y16 = makeFrame();
        lastFrame = y16;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH * SCALE, HEIGHT * SCALE, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(render(y16), 0, WIDTH * SCALE, 0, 0, WIDTH * SCALE, HEIGHT * SCALE);
        callBack.callBackOneFrameBitmap(bitmap, y16.clone());
        if (shutterFrames > 0) shutterFrames--;
    }

    /** The sensor warms by 0.02 degree a second up to 35 degrees. */
    private static float fpaTemp(long frameNo) {
        return 30f + Math.min(frameNo * FRAME_MS / 1000f * 0.02f, 5f);
    }

    /**
     * Scene: 22..25 degrees from top to bottom, a 48-degree warm spot on a circle round the centre
     * that moves on by 5/8 of a turn every 5 s and holds still between, long enough for the readings
     * and markers the app places every 25 frames to sit on it.
     * The reading drifts by half the sensor's warming since the last shutter/NUC. The frame is laid
     * out as shown: rotateType 1 turns it by 180 degrees, flip mirrors it left to right.
     */
    private short[] makeFrame() {
        long n = frameNo++;
        double angle = 2 * Math.PI * (n * FRAME_MS / 5000 * 5000) / 8000.0;
        double spotX = WIDTH / 2.0 + 22 * Math.cos(angle);
        double spotY = HEIGHT / 2.0 + 30 * Math.sin(angle);
        float drift = (fpaTemp(n) - fpaAtNuc) * 0.5f;
        short[] y16 = new short[WIDTH * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                double d2 = (x - spotX) * (x - spotX) + (y - spotY) * (y - spotY);
                double temp = 22 + 3.0 * y / HEIGHT + 26 * Math.exp(-d2 / 98.0) + drift;
                int ox = rotateType == 1 ? WIDTH - 1 - x : x;
                int oy = rotateType == 1 ? HEIGHT - 1 - y : y;
                if (flipY) ox = WIDTH - 1 - ox;
                y16[oy * WIDTH + ox] = toY16((float) temp);
            }
        }
        return y16;
    }

    /** Min-max stretch onto the palette, bright/contrast around the middle, 3 x upscale. */
    private int[] render(short[] y16) {
        int min = Short.MAX_VALUE, max = Short.MIN_VALUE;
        for (short v : y16) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        int[] colors = Palettes.colors(palette);
        int w = WIDTH * SCALE;
        int[] pixels = new int[w * HEIGHT * SCALE];
        for (int i = 0; i < y16.length; i++) {
            int index = max > min ? (y16[i] - min) * 255 / (max - min) : 0;
            index = (index - 128) * contrast / 50 + 128 + (bright - 50) * 2;
            int color = colors[Math.max(0, Math.min(255, index))];
            int x0 = (i % WIDTH) * SCALE, y0 = (i / WIDTH) * SCALE;
            for (int dy = 0; dy < SCALE; dy++) {
                for (int dx = 0; dx < SCALE; dx++) pixels[(y0 + dy) * w + x0 + dx] = color;
            }
        }
        return pixels;
    }

    public void changePalette(int palette) {
        this.palette = palette;
    }

    public void setRototeType(int rotateType) {
        this.rotateType = rotateType;
    }

    public void setFilpY(boolean flipY) {
        this.flipY = flipY;
    }

    public void controlImageOptimizer(boolean on) {
    }

    public void setBright(int bright) {
        this.bright = bright;
    }

    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    /** Closes the shutter for 5 frames and takes the sensor's present temperature as reference. */
    public void shutter() {
        fpaAtNuc = fpaTemp(frameNo);
        shutterFrames = 5;
    }

    public void nucTest() {
        shutter();
    }

    /** True while the shutter is closed. */
    public boolean getShutterStatus() {
        return shutterFrames > 0;
    }

    /** Period and delay in milliseconds. */
    public void setAutoShutter(boolean on, long period, long delay) {
        autoShutter = on && period > 0;
        autoShutterPeriod = period;
        nextAutoShutter = SystemClock.uptimeMillis() + delay;
    }

    static float toTemp(short y16) {
        return (y16 - Y16_ZERO) / Y16_PER_DEGREE;
    }

    static short toY16(float temp) {
        return (short) Math.round(Y16_ZERO + temp * Y16_PER_DEGREE);
    }

    /** Temperatures (degrees C) of the first width x height values of y16. */
    public void getTempMatrix(float[] out, short[] y16, int width, int height) {
        int n = Math.min(width * height, Math.min(out.length, y16.length));
        for (int i = 0; i < n; i++) out[i] = toTemp(y16[i]);
    }

    public String measureTemByY16(short y16) {
        return String.format("%.1f", toTemp(y16));
    }

    /** Temperature at the centre of the last frame, null before the first frame. */
    public Float getCenterTemp() {
        short[] frame = lastFrame;
        if (frame == null) return null;
        return toTemp(frame[WIDTH / 2 + WIDTH * (HEIGHT / 2)]);
    }

    /** Temperature of the focal plane (the sensor). */
    public float getFoucsTemp() {
        return fpaTemp(frameNo);
    }

    public void setEmmis(short emmis) {
        this.emmis = emmis;
    }

    public short getEmmis() {
        return emmis;
    }

    public void setEmmisSwitch(boolean on) {
    }

    public void setDistance(float distance) {
    }

    public void setReflectT(short reflectT) {
    }

    /**
     * Switches the gear (1 low range, 2 high range) by restarting the device in it: no frames for OPEN_MS,
     * then it is reported again as after plugging in.
     */
    public void sendResetGer(int gear) {
        if (gear == ModeType.ZX01C_LOW.getValue() || gear == ModeType.ZX01C_HIGH.getValue()) this.gear = gear;
        opened = false;
        mainHandler.postDelayed(this::open, OPEN_MS);
    }

    public ModeType getModeType() {
        return gear == ModeType.ZX01C_HIGH.getValue() ? ModeType.ZX01C_HIGH : ModeType.ZX01C_LOW;
    }

    public void setLockCurrentGer(boolean lock) {
        lockCurrentGer = lock;
    }

    public boolean getLockCurrentGer() {
        return lockCurrentGer;
    }

    /** Kf and B are fixed point: Kf x 10000, B x 100. */
    public void setNearKf(short kf) {
        nearKf = kf;
    }

    public void setNearB(short b) {
        nearB = b;
    }

    public void setFarKf(short kf) {
        farKf = kf;
    }

    public void setFarB(short b) {
        farB = b;
    }

    public float getNearKf() {
        return nearKf;
    }

    public float getNearB() {
        return nearB;
    }

    public float getFarKf() {
        return farKf;
    }

    public float getFarB() {
        return farB;
    }

    public void setNearKf2AndB2s(short kf2, short b2) {
        nearKf2 = kf2;
        nearB2 = b2;
    }

    public void setFarKf2AndB2s(short kf2, short b2) {
        farKf2 = kf2;
        farB2 = b2;
    }

    public float getNearKf2() {
        return nearKf2;
    }

    public float getNearB2() {
        return nearB2;
    }

    public float getFarKf2() {
        return farKf2;
    }

    public float getFarB2() {
        return farB2;
    }

    public void setTempLowLensCorrK(int k) {
        tempLowLensCorrK = k;
    }

    public void setTempHighLensCorrK(int k) {
        tempHighLensCorrK = k;
    }

    public float getTempLowLensCorrK() {
        return tempLowLensCorrK;
    }

    public float getTempHighLensCorrK() {
        return tempHighLensCorrK;
    }

    /** Ratios are set as fractions (0.001..0.999) and read back in thousandths. */
    public void adjustChangeHightempRangeRatio(float ratio) {
        highRangeRatio = ratio;
    }

    public void adjustChangeLowtempRangeRatio(float ratio) {
        lowRangeRatio = ratio;
    }

    public int getChangeHightempRangeRatio() {
        return Math.round(highRangeRatio * 1000);
    }

    public int getChangeLowtempRangeRatio() {
        return Math.round(lowRangeRatio * 1000);
    }

    /** Gear change thresholds in whole degrees. */
    public void adjustChangeHightempSave(float temp) {
        autoChangeHighTemp = temp;
    }

    public void adjustChangeLowtempSave(float temp) {
        autoChangeLowTemp = temp;
    }

    public int getAutoChangeHighTemp() {
        return (int) autoChangeHighTemp;
    }

    public int getAutoChangeLowTemp() {
        return (int) autoChangeLowTemp;
    }

    /** Takes the centre Y16 of the last frame as the reading of the mode's reference point (0: no frame yet). */
    public short autoCorrectCalcY16(AutoCorrectCalcY16Mode mode) {
        short[] frame = lastFrame;
        if (frame == null) return 0;
        short y16 = frame[WIDTH / 2 + WIDTH * (HEIGHT / 2)];
        calcY16.put(mode, y16);
        return y16;
    }

    public short autoCorrectCalcY16Industrial(AutoCorrectCalcY16Mode mode) {
        return autoCorrectCalcY16(mode);
    }

    public void autoCorrectNear(AutoCorrectResult result, float low, float middle, float high) {
        fit(result, true, 0, new float[]{low, middle, high}, nearKf, nearB);
    }

    public void autoCorrectFar(AutoCorrectResult result, float low, float middle, float high) {
        fit(result, false, 0, new float[]{low, middle, high}, farKf, farB);
    }

    /** Uses the three points of the present gear: 20/80/150 in low range, 100/250/400 in high range. */
    public boolean autoCorrectNearIndustrial(AutoCorrectResult result) {
        return fit(result, true, gear, null, nearKf2, nearB2);
    }

    public boolean autoCorrectFarIndustrial(AutoCorrectResult result) {
        return fit(result, false, gear, null, farKf2, farB2);
    }

    /**
     * Least-squares line reference = Kf x measured + B over the captured points of that distance and
     * gear; refs, when given, replaces their reference temperatures in order. With fewer than two
     * distinct points it fails and the result carries the held Kf and B.
     */
    private boolean fit(AutoCorrectResult result, boolean near, int gear, float[] refs, short heldKf, short heldB) {
        float kf = heldKf / 10000f, b = heldB / 100f;
        double n = 0, sm = 0, sr = 0, smm = 0, smr = 0;
        int k = 0;
        for (AutoCorrectCalcY16Mode mode : AutoCorrectCalcY16Mode.values()) {
            if (mode.near != near || mode.gear != gear) continue;
            float ref = refs != null ? refs[k++] : mode.reference;
            Short y16 = calcY16.get(mode);
            if (y16 == null) continue;
            double m = toTemp(y16);
            n++;
            sm += m;
            sr += ref;
            smm += m * m;
            smr += m * ref;
        }
        double denominator = n * smm - sm * sm;
        boolean success = n >= 2 && Math.abs(denominator) > 1e-6;
        if (success) {
            kf = (float) ((n * smr - sm * sr) / denominator);
            b = (float) ((sr - kf * sm) / n);
        }
        if (near) {
            result.nearKf = kf;
            result.nearB = b;
        } else {
            result.farKf = kf;
            result.farB = b;
        }
        return success;
    }

    /** The simulated sensor has no bad pixels: a repaired or saved point changes nothing in its frames. */
    public void repairBadPoint(int index) {
    }

    public void saveBadPoints(ArrayList<BadPoint> badPoints, boolean append) {
    }
}
