/*
 * Draws a vertical temperature colour tape with text boxes above and below it for the high and low
 * ends of the displayed range, a unit box above the high box, a lock icon beside the tape, and
 * isotherm slide marks with colour fills laid over the tape. The constructor's init decodes every
 * bitmap and builds all rectangles in initRect before any setter is used. Later setters either
 * rebuild the geometry at once or raise isRedrawRect, which onMeasure consumes. onDraw clamps the
 * isotherm into the current range, maps temperatures to pixel offsets on the tape, and draws
 * everything. Changes go out through OnColoredTapeListener, and the remote* methods post their
 * work to the Handler created when the view was built.
 */
package com.norribex.t09fsmartcamera.coloredtape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.norribex.t09fsmartcamera.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps two temperature pairs: maxTemperature/minTemperature is the working range that is drawn,
 * and backMaxTemperature/backMinTemperature is the value last handed in from outside. All
 * rectangles are in view pixels and are derived from the scaled bitmap sizes, the text size,
 * textPadding and offset.
 */
public class ColoredTapeView extends View {
    private static final String TAG = "ColoredTapeView";
    /**
     * Drawn in the high or low text box in place of the number when that value lies outside
     * limitMinTempDisplay..limitMaxTempDisplay.
     */
    public static final String OVERFLOW_MIN_STR = "---";
    public static final String OVERFLOW_MAX_STR = "+++";
    private boolean DEBUG = false;
    /**
     * Pixels subtracted from the x of each slide label, so the number sits left of the slide box's
     * centre.
     */
    private int ZOOM_OFFSET = 6;
    /**
     * Raw palette index as last requested, kept even when it is out of range; setPaletteResIds
     * reselects from it.
     */
    private int index;
    /**
     * Optional palette drawable ids from setPaletteResIds; when non-null, setCurrentIndex picks
     * from this array instead of colorPaltterIDs.
     */
    private int[] ids;
    /**
     * Unscaled palette image; setCurrentIndex and setScale derive colorTapebitmap from it by
     * scaling with colorTapeBitmapScale.
     */
    private Bitmap colorBitmap;
    /**
     * Pixel size of the scaled tape bitmap, copied from colorTapebitmap in initRect.
     */
    private int colorTapeWidth, colorTapeHight;
    /**
     * Number of palettes counted by the caller; when it is 8, 9 or 10 and the requested index
     * equals it, setCurrentIndex loads customPalettePath instead of a drawable.
     */
    private int colorTapeCount;

    private String customPalettePath;
    /**
     * Nine built-in palettes, so valid indices here are 0 to 8.
     */
    private int[] colorPaltterIDs = {
            R.drawable.color_tape_0,
            R.drawable.color_tape_1,
            R.drawable.color_tape_2,
            R.drawable.color_tape_3,
            R.drawable.color_tape_4,
            R.drawable.color_tape_5,
            R.drawable.color_tape_6,
            R.drawable.color_tape_7,
            R.drawable.color_tape_8,
    };
    /**
     * Index actually used after range checking; out-of-range requests fall back to 0, except for
     * the custom-palette case in setCurrentIndex.
     */
    private int coloredTapeValue;


    /**
     * Stores the value only; it takes effect the next time setCurrentIndex runs.
     */
    public void setColorTapeCount(int colorTapeCount) {
        this.colorTapeCount = colorTapeCount;
    }

    public void setCustomPalettePath(String customPalettePath) {
        this.customPalettePath = customPalettePath;
    }


    /**
     * Selects a palette, decodes it, rescales it into colorTapebitmap and repaints the tape area.
     * With ids null and index 12, the nine-entry built-in array gives coloredTapeValue 0 and
     * palette 0 is drawn, while index stays 12.
     */
    public void setCurrentIndex(int currentIndex) {
        Log.d(TAG, "setCurrentIndex()");
        if (ids != null) {
            if (currentIndex <= ids.length - 1 && currentIndex >= 0) {
                coloredTapeValue = currentIndex;
            } else {
                coloredTapeValue = 0;
            }
            // The raw value is kept so that setPaletteResIds can reapply the same request to a new
            // array.
            index = currentIndex;

            colorBitmap = BitmapFactory.decodeResource(mContext.getResources(), ids[coloredTapeValue]);

        } else {
            if (currentIndex <= colorPaltterIDs.length - 1 && currentIndex >= 0) {
                coloredTapeValue = currentIndex;
            } else {
                coloredTapeValue = 0;
            }
            index = currentIndex;

            colorBitmap = BitmapFactory.decodeResource(mContext.getResources(), colorPaltterIDs[coloredTapeValue]);
        }

        // Custom palette slot: with colorTapeCount 9 and index 9, the built-in branch above has
        // already fallen back to entry 0, and here the value is set to 9 and the file replaces
        // that bitmap.
        if ((colorTapeCount == 10 && currentIndex == 10) ||
                (colorTapeCount == 9 && currentIndex == 9) ||
                (colorTapeCount == 8 && currentIndex == 8)) {
            coloredTapeValue = currentIndex;
            index = currentIndex;

            // customPalettePath must be non-null on this path, because File rejects a null path
            // name with a NullPointerException.
            File imgFile = new File(customPalettePath);
            // If the file is missing, the bitmap decoded above stays in use while coloredTapeValue
            // and index still hold the custom index.
            if (imgFile.exists()) {
                colorBitmap = BitmapFactory.decodeFile(customPalettePath);
            }
        }

        // The scaled width is forced to at least 1 because Bitmap.createScaledBitmap rejects a
        // width of 0; a 20 px wide palette at scale 0.04 gives 0.8 and becomes 1.
        float colorTapeWidth = colorBitmap.getWidth() * colorTapeBitmapScale;
        colorTapebitmap = Bitmap.createScaledBitmap(colorBitmap, (colorTapeWidth < 1) ? 1 : (int) colorTapeWidth, (int) (colorBitmap.getHeight() * colorTapeBitmapScale), false);
        // Only the tape rectangle is repainted, since only the palette image changed.
        invalidate(coloredTapeRect);
    }


    /**
     * Sets the text drawn centred in the unit box above the high value.
     */
    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    public boolean isLock() {
        return isLock;
    }

    /**
     * Locking pulls the working range inside limitMinTemperature..limitMaxTemperature and tells
     * the listener; unlocking switches it back to automatic dimming. invalidate only schedules a
     * draw, so the draw sees the clamped values. Example with limits -20..400: max 450 and min -30
     * become 400 and -20.
     */
    public void setLock(boolean isLock) {
        this.isLock = isLock;
        invalidate();
        if (isLock) {
            // keep the locked range inside the temperature limits
            if (maxTemperature >= limitMaxTemperature) {
                maxTemperature = limitMaxTemperature;
            } else if (maxTemperature <= limitMinTemperature) {
                maxTemperature = limitMinTemperature;
            }
            if (minTemperature <= limitMinTemperature) {
                minTemperature = limitMinTemperature;
            } else if (minTemperature >= limitMaxTemperature) {
                minTemperature = limitMaxTemperature;
            }
            // The listener receives the high value first, then the low one, followed by
            // manualDimming; coloredTapeListener must be set before this call.
            coloredTapeListener.setLock(maxTemperature, minTemperature);
            coloredTapeListener.manualDimming();
        } else {
            coloredTapeListener.sendAutoDimmerMode();
        }
    }

    /**
     * Changes only the flag and the lock icon, without clamping and without calling the listener.
     */
    public void updateLockState(boolean isLock) {
        this.isLock = isLock;
        invalidate();
    }



    /**
     * Receives the view's changes. In this class setColoredTapeIsotherm and onDraw's clamping call
     * onIsothermChanged, setLock calls setLock then manualDimming or sendAutoDimmerMode, and
     * remoteSetLowHigh calls sendDimming with the low value first.
     */
    public interface OnColoredTapeListener {
        void onHighWheelChanged(float high, float low);

        void onLowWheelChanged(float high, float low);

        void onIsothermChanged(Isotherm isotherm);

        void onColorTapePopup();

        void setLock(float temperatureHigh, float temperatureLow);

        void sendDimming(float lowT, float highT);

        void manualDimming();

        void sendAutoDimmerMode();
    }

    /**
     * Shared paint, which setTextCentre replaces with a new anti-aliased paint on every call, so
     * each drawText that follows setTextCentre uses the text settings made there.
     */
    private Paint paint;
    /**
     * Unscaled slide images as decoded; the scaled copies in
     * hightTempSlideBitmap/lowTempSlideBitmap are the ones drawn and measured.
     */
    private Bitmap hightTempSlidebitmap, lowTempSlidebitmap;
    private Bitmap colorTapebitmap;
    /**
     * Solid-colour bitmaps decoded in initBitmap with red and yellow, and again in onDraw from the
     * isotherm colours when isSetDrawableRes is true.
     */
    private Bitmap currentHightBitmap, currentLowBitmap;
    /**
     * Slide images scaled by slideScale; their sizes set offsetX, offsetY and the slide boxes.
     */
    private Bitmap hightTempSlideBitmap, lowTempSlideBitmap;
    /**
     * Lock icon, scaled by lockScale in setLockResId but decoded unscaled by initBitmap.
     */
    private Bitmap lockBitmap;


    private Rect coloredTapeRect;//temperature color bar
    private Rect hightRect;//maxTemperature rect  on the top of the color bar
    private Rect lowRect;//minTemperature rect  below of the color bar
    private Rect unitRect;//temperature unit rect
    private Rect hightSlideRect;//the High Isotherm box
    private Rect lowSlideRect;//the Low Isotherm box
    private Rect colorRect1;//the High Isotherm color bar
    private Rect colorRect2;//the Low Isotherm color bar
    private Rect hightTouchSlideRect;//the High Isotherm touch box
    private Rect lowTouchSlideRect; //the Low Isotherm touch box
    /**
     * The touch area of the tape, widened to the left by the width of the high text box;
     * invalidateTextAndLock keeps its left edge in step with that box.
     */
    private Rect moveDimmingRect;

    /**
     * offsetX leaves room left of the tape for the slide boxes and the lock icon; offsetY leaves
     * room above it for the unit box, whose height is textWidth, and for the slide height.
     */
    private int offsetX, offsetY;
    private int hightTempSlideBitmapWidth, hightTempSlideBitmapHight;//High Isotherm box size
    private int lowTempSlideBitmapWidth, lowTempSlideBitmapHight;//Low Isotherm box size


    private int textWidth;//high temperature TextWidth plus textPadding
    private String unit = "℃";


    public float getLockScale() {
        return lockScale;
    }

    /**
     * Factor of at most 1 applied to the lock icon, set from the ratio of new to old text size in
     * setHightLowTextSizePx.
     */
    private float lockScale = 1;
    private Rect lockRect; //lock rect

    private int lockOffset;
    private int offset;//gap between the color tape and the high/low text boxes
    private Rect mResponseTapeRect;//touch eventer rect

    private Timer clickHighTimer;
    private Timer clickLowTimer;
    private long touchDownTimes; //the touch times for touch slide
    private int downPointX;
    private int downPointY;
    private TimerTask clickHighTimerTask;
    private TimerTask clickLowTimerTask;



    private Context mContext;

    private int lockBitmapWidth, lockBitmapHeight;
    private boolean isLock;

    private ArrayList<Long> clickTimesList = new ArrayList<Long>();
    /**
     * Bound to the looper of the thread that constructed the view; the remote* methods post
     * through it so their changes run on that thread.
     */
    private Handler mHandler = new Handler();



    private float maxTemperature;  //the max Temperature which be setted by user
    private float minTemperature;  //the min Temperature which be setted by user
    /**
     * Value last set through setLowHight or remoteSetLowHigh, returned by
     * getMaxTemperature/getMinTemperature; unlike maxTemperature/minTemperature, setLock does not
     * clamp it.
     */
    private float backMaxTemperature;
    private float backMinTemperature;
    private float tempMaxTemperature;
    private float tempMinTemperature;

    /**
     * Ten solid-colour drawables in a fixed order, red at 0 through pink at 9; getDrawableId maps
     * by these positions, and setPureColorResIds can replace the whole array.
     */
    private int[] drawableResIds = {
            R.drawable.pure_red,
            R.drawable.pure_orange,
            R.drawable.pure_yellow,
            R.drawable.pure_green,
            R.drawable.pure_blueness,
            R.drawable.pure_blue,
            R.drawable.pure_purple,
            R.drawable.pure_magenta,
            R.drawable.pure_white,
            R.drawable.pure_pink
    };



    private boolean isTouchLowSlide;  //true is touch low Isotherm
    private boolean isTouchHighSlide;  //true is touch high Isotherm

    /**
     * Values for mode.
     */
    public static final int NONE = 0;
    public static final int DRAG = 1;
    private int mode = 0;                           //the status is click or drag
    /**
     * One-shot flag: the first onMeasure fits the text boxes and then clears it.
     */
    private boolean isInvalidateTextAndLock = true;

    private boolean isHighPressTwo = false;             //the high Isotherm is click
    private boolean isLowPressTwo = false;              //the low Isotherm is click

    /**
     * Slide label sizes and colours, from the layout attributes or setSlideTextSizePx.
     */
    private float hightSlideTextSize;
    private int hightSlideTextColor;
    private float lowSlideTextSize;
    private int lowSlideTextColor;
    /**
     * Dirty flag for the geometry, raised by setters and consumed by onMeasure. While it is true,
     * initRect keeps the existing slide and fill Rect objects.
     */
    private boolean isRedrawRect = false;
    private boolean movinging;

    /**
     * Filled by init when the Context implements the interface, or by setColoredTapeListener.
     * setLock, setColoredTapeIsotherm, remoteSetLowHigh and onDraw's clamping all call it without
     * a null check.
     */
    private OnColoredTapeListener coloredTapeListener;
    /**
     * Current isotherm; its type decides which marks onDraw draws, and it starts as None.
     */
    private Isotherm mIsotherm;
    private boolean isClickToLock = true;
    /**
     * Set by setPureColorResIds; when true, onDraw decodes solid-colour bitmaps for the isotherm
     * colours on each frame.
     */
    private boolean isSetDrawableRes;

    private boolean isTempMax = false;
    private boolean isTempMin = false;
    private boolean isChanged;             //is adjust the Isotherm
    private boolean isDimmingTouch;         //is dimming touch

    private boolean isZX01A = false;
    /**
     * The display limits widen the temperature limits by 5 percent at the top and by 5 degrees at
     * the bottom, so the defaults 400 and -20 become 420 and -25; values outside them are shown as
     * the overflow strings.
     */
    private float limitMaxTempDisplay = 400;
    private float limitMaxTemperature = 400;
    private float limitMinTempDisplay = -20;
    private float limitMinTemperature = -20;

    /**
     * Lets setCurrentIndex be requested from any thread by running it on the Handler's thread; the
     * parameter is final so the Runnable can capture it.
     */
    public void remoteUpdateCurrentIndex(final int currentIndex) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setCurrentIndex(currentIndex);
            }
        });

    }

    /**
     * set the temperature Isotherm
     *
     * @param isotherm
     */
    public void setColoredTapeIsotherm(Isotherm isotherm) {
        // Ignored while locked; otherwise the isotherm is stored, reported and redrawn.
        if (!isLock) {
            mIsotherm = isotherm;
            coloredTapeListener.onIsothermChanged(mIsotherm);
            invalidate();
        }
    }

    /**
     * While locked nothing changes, including the redraw; otherwise the isotherm is stored and
     * redrawn, and the listener is told only when isSend is true.
     */
    public void setColoredTapeIsotherm(Isotherm isotherm, boolean isSend) {
            if (!isLock) {
                mIsotherm = isotherm;
                if (isSend)
                coloredTapeListener.onIsothermChanged(mIsotherm);
            invalidate();
        }
    }

    /**
     * Returns the externally set value, not the working minTemperature that getMinT returns and
     * that setLock may have clamped.
     */
    public float getMinTemperature() {
        return backMinTemperature;
    }

    public float getMaxTemperature() {
        return backMaxTemperature;
    }

    public Isotherm getIsotherm() {
        return mIsotherm;
    }

    /**
     * Both values are cut to one decimal toward zero by the int cast: 25.67 becomes 25.6 and -3.47
     * becomes -3.4. No redraw happens while a slide is being touched.
     */
    public void setLowHight(float low, float hight) {
        minTemperature = (int) (low * 10) / 10f;
        maxTemperature = (int) (hight * 10) / 10f;

        backMaxTemperature = maxTemperature;
        backMinTemperature = minTemperature;
        if (!isTouchLowSlide && !isTouchHighSlide) {
            invalidate();
        }

    }

    /**
     * A null argument is ignored, so an existing listener cannot be cleared through this method.
     */
    public void setColoredTapeListener(OnColoredTapeListener coloredTapeListener) {
        if (coloredTapeListener != null) {
            this.coloredTapeListener = coloredTapeListener;
        }
    }

    /**
     * Without attributes, the high/low text size, colours and textPadding keep Java's default of
     * zero until their setters are called.
     */
    public ColoredTapeView(Context context) {
        super(context);
        init(context);
    }

    public ColoredTapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init because init runs initRect, which measures text with
        // hightLowTextSize and uses textPadding. The defaults are 28 px text and 8 dp padding.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomColoredTapeView);
        hightLowTextSize = a.getDimension(R.styleable.CustomColoredTapeView_htextSize, 28);
        // The high/low text colour is read from the hstrokeWidth attribute index, with yellow as
        // the fallback.
        hightLowTextColor = a.getColor(R.styleable.CustomColoredTapeView_hstrokeWidth, context.getResources().getColor(R.color.yellow));
        highLowRectColor = a.getColor(R.styleable.CustomColoredTapeView_hfillColor, Color.BLACK);
        unitRectColor = a.getColor(R.styleable.CustomColoredTapeView_ufillColor, Color.WHITE);
        strokeRectColor = a.getColor(R.styleable.CustomColoredTapeView_colortaperectcolor, context.getResources().getColor(R.color.red));
        hightSlideTextSize = a.getDimension(R.styleable.CustomColoredTapeView_hSlideTextSize, 28);
        hightSlideTextColor = a.getColor(R.styleable.CustomColoredTapeView_hSlideTextColor, Color.WHITE);
        lowSlideTextSize = a.getDimension(R.styleable.CustomColoredTapeView_lSlideTextSize, 28);
        lowSlideTextColor = a.getColor(R.styleable.CustomColoredTapeView_lSlideTextColor, Color.WHITE);
        colortaplock = a.getResourceId(R.styleable.CustomColoredTapeView_lockblock, R.drawable.color_tape_lock);
        hightslidingblock = a.getResourceId(R.styleable.CustomColoredTapeView_hightslidingblock, R.drawable.high_slide);
        lowslidingblock = a.getResourceId(R.styleable.CustomColoredTapeView_lowslidingblock, R.drawable.low_slide);
        lockOffset = a.getInteger(R.styleable.CustomColoredTapeView_lockoffset, 0);
        textPadding = a.getFloat(R.styleable.CustomColoredTapeView_textPadding, 8f);
        // The TypedArray is recycled as soon as the values are copied out.
        a.recycle();
        init(context);
    }

    /**
     * With an explicit style, none of the custom attributes are read, so the defaults described
     * for the one-argument constructor apply.
     */
    public ColoredTapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Maps a default solid-colour drawable id to the entry at the same position in drawableResIds,
     * so an array passed to setPureColorResIds replaces colours by position; pure_green, for
     * example, returns drawableResIds[3]. Color.WHITE is matched as a colour value and gives entry
     * 8. Anything unmatched gives the default red drawable.
     */
    private int getDrawableId(int colorResId) {

        if (colorResId == R.drawable.pure_blue) {
            return drawableResIds[5];
        } else if (colorResId == R.drawable.pure_green) {
            return drawableResIds[3];
        } else if (colorResId == R.drawable.pure_blueness) {
            return drawableResIds[4];
        } else if (colorResId == R.drawable.pure_purple) {
            return drawableResIds[6];
        } else if (colorResId == R.drawable.pure_red) {
            return drawableResIds[0];
        } else if (colorResId == R.drawable.pure_magenta) {
            return drawableResIds[7];
        } else if (colorResId == R.drawable.pure_pink) {
            return drawableResIds[9];
        } else if (colorResId == R.drawable.pure_orange) {
            return drawableResIds[1];
        } else if (colorResId == R.drawable.pure_yellow) {
            return drawableResIds[2];
        } else if (colorResId == Color.WHITE) {
            return drawableResIds[8];
        } else {
            return R.drawable.pure_red;
        }
    }

    public void setIsClickToLock(boolean clickToLock) {
        isClickToLock = clickToLock;
    }

    public void setIsZX01A(boolean isZX01A) {
        this.isZX01A = isZX01A;
    }

    /**
     * Rescales the tape from colorBitmap and both slides from their unscaled sources, then
     * rebuilds the geometry at once. A 40x600 palette at tape scale 0.5 becomes a 20x300 tape.
     * colorBitmap must already have been set by setCurrentIndex or setPaletteResIds.
     */
    public void setScale(float tapeScale, float slideScale) {
        this.colorTapeBitmapScale = tapeScale;
        this.slideScale = slideScale;
        // When a palette array is in use, the current solid-colour array is re-registered, which
        // turns on the per-frame colour bitmaps in onDraw.
        if (ids!= null) {
            setPureColorResIds(drawableResIds);
        }
        float colorTapeWidth = colorBitmap.getWidth() * colorTapeBitmapScale;
        colorTapebitmap = Bitmap.createScaledBitmap(colorBitmap,  (colorTapeWidth < 1) ? 1 : (int) colorTapeWidth, (int) (colorBitmap.getHeight() * colorTapeBitmapScale), false);
        hightTempSlideBitmap = Bitmap.createScaledBitmap(hightTempSlidebitmap, (int) (hightTempSlidebitmap.getWidth() * slideScale), (int) (hightTempSlidebitmap.getHeight() * slideScale), false);
        lowTempSlideBitmap = Bitmap.createScaledBitmap(lowTempSlidebitmap, (int) (lowTempSlidebitmap.getWidth() * slideScale), (int) (lowTempSlidebitmap.getHeight() * slideScale), false);
        initRect();
    }

    /**
     * Returns a new array holding tape scale then slide scale.
     */
    public float[] getScale() {
        return new float[]{colorTapeBitmapScale, slideScale};
    }

    /**
     * The ratio is taken before hightLowTextSize is overwritten and is capped at 1: going from 28
     * to 21 gives 0.75, and going from 28 to 35 gives 1. setLockResId scales the freshly decoded
     * resource, so the factors do not compound over successive calls.
     */
    public void setHightLowTextSizePx(float value) {
        lockScale = (value / hightLowTextSize) <= 1 ? (value / hightLowTextSize) : 1;
        setLockResId(colortaplock);
        hightLowTextSize = value;
        initRect();

    }

    /**
     * Same as the one-argument form, and also replaces textPadding, which initRect reads as dp.
     */
    public void setHightLowTextSizePx(float value, float textPadding) {
        lockScale = (value / hightLowTextSize) <= 1 ? (value / hightLowTextSize) : 1;
        setLockResId(colortaplock);
        hightLowTextSize = value;
        this.textPadding = textPadding;
        initRect();

    }


    public float getHightLowTextSizePx() {
        return hightLowTextSize;
    }


    public float getTextPadding() {
        return textPadding;
    }

    /**
     * Both slide labels share one size, which the getter below returns.
     */
    public void setSlideTextSizePx(float value) {
        hightSlideTextSize = value;
        lowSlideTextSize = value;
        invalidate();
    }

    public float getSlideTextSizePx() {
        return hightSlideTextSize;
    }

    /**
     * Only marks the geometry dirty; the new gap is applied at the next onMeasure, and this method
     * does not request a layout itself.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        isRedrawRect = true;
    }


    /**
     * The array is stored as given, and solid-colour decoding in onDraw is switched on.
     */
    public void setPureColorResIds(int[] colorResIds) {
        isSetDrawableRes = true;
        this.drawableResIds = colorResIds;
    }

    /**
     * Reapplies the last raw index to the new array, using entry 0 when it is out of range. A null
     * array leaves the current palette in place. Rectangles are rebuilt at the next measure.
     */
    public void setPaletteResIds(int[] ids) {
        this.ids = ids;
        if (ids != null) {
            if (index <= ids.length - 1 && index >= 0) {
                coloredTapeValue = index;
            } else {
                coloredTapeValue = 0;
            }
            colorBitmap = BitmapFactory.decodeResource(mContext.getResources(), this.ids[coloredTapeValue]);
            colorTapebitmap = Bitmap.createScaledBitmap(colorBitmap, (int) (colorBitmap.getWidth() * colorTapeBitmapScale), (int) (colorBitmap.getHeight() * colorTapeBitmapScale), false);
            isRedrawRect = true;
        }
    }

    private int colortaplock = R.drawable.color_tape_lock;

    /**
     * An id of 0 is stored but keeps the current lock bitmap.
     */
    public void setLockResId(int colortaplock) {
        this.colortaplock = colortaplock;
        if (colortaplock != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), colortaplock);
            lockBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * lockScale), (int) (bitmap.getHeight() * lockScale), false);
            isRedrawRect = true;
        }
    }

    private int hightslidingblock = R.drawable.high_slide, lowslidingblock = R.drawable.low_slide;

    /**
     * Each non-zero id replaces its slide image, scaled by slideScale; an id of 0 keeps the
     * current image.
     */
    public void setSlideResId(int hightslidingblock, int lowslidingblock) {
        this.hightslidingblock = hightslidingblock;
        this.lowslidingblock = lowslidingblock;
        if (hightslidingblock != 0) {
            hightTempSlidebitmap = BitmapFactory.decodeResource(mContext.getResources(), hightslidingblock);
            hightTempSlideBitmap = Bitmap.createScaledBitmap(hightTempSlidebitmap, (int) (hightTempSlidebitmap.getWidth() * slideScale), (int) (hightTempSlidebitmap.getHeight() * slideScale), false);
            isRedrawRect = true;
        }

        if (lowslidingblock != 0) {
            lowTempSlidebitmap = BitmapFactory.decodeResource(mContext.getResources(), lowslidingblock);
            lowTempSlideBitmap = Bitmap.createScaledBitmap(lowTempSlidebitmap, (int) (lowTempSlidebitmap.getWidth() * slideScale), (int) (lowTempSlidebitmap.getHeight() * slideScale), false);
            isRedrawRect = true;
        }


    }

    /**
     * Space added to the measured text, in dp and converted by dp2px in initRect.
     */
    private float textPadding;
    private float slideScale = 1;
    /**
     * Outline width of the tape in pixels; isotherm fills are inset by it so the outline stays
     * visible.
     */
    private int strokeWidth = 3;
    private float hightLowTextSize;
    private int hightLowTextColor;
    private int highLowRectColor;
    private int unitRectColor;
    private int strokeRectColor;

    /**
     * initPaint must run before initBitmap, because initBitmap ends in initRect, which sets the
     * text size on paint.
     */
    private void init(Context context) {
        mContext = context;
        if (mContext instanceof OnColoredTapeListener) {
            coloredTapeListener = (OnColoredTapeListener) context;
        }

        this.initPaint();
        this.initBitmap();

        mIsotherm = new Isotherm();
        mIsotherm.isothermType = Isotherm.IsothermType.None;
        // Same widening as setTemperatureRangeLimit, applied to the default limits: 400 and -20
        // give 420 and -25.
        limitMaxTempDisplay = (float) (limitMaxTemperature + limitMaxTemperature*0.05);
        limitMinTempDisplay = limitMinTemperature - 5;
    }

    /**
     * Re-decodes every bitmap and rebuilds the rectangles from the current resource ids and
     * scales, then redraws.
     */
    public void LcdOrLcosChange(boolean isLcosMode) {
        initBitmap();
        invalidate();
    }





    /**
     * Chooses only among the built-in palettes, ignoring ids and the custom file; out-of-range
     * indices fall back to 0.
     */
    public void setPalletBitmap(int index) {
        Log.d(TAG, "setPalletBitmap()  index===>" + index);
        if (index <= colorPaltterIDs.length - 1 && index >= 0) {
            coloredTapeValue = index;
        } else {
            coloredTapeValue = 0;
        }
        // The decoded image is kept only in this local variable, so the colorBitmap field, which
        // setScale and setCurrentIndex rescale from, keeps its earlier value.
        Bitmap colorBitmap = BitmapFactory.decodeResource(mContext.getResources(), colorPaltterIDs[coloredTapeValue]);

        colorTapebitmap = Bitmap.createScaledBitmap(colorBitmap, (int) (colorBitmap.getWidth() * colorTapeBitmapScale), (int) (colorBitmap.getHeight() * colorTapeBitmapScale), false);
        invalidate();
    }


    public boolean isChanged() {
        return isChanged;
    }

    /**
     * Width of the high text box: textWidth after initRect, or the fitted width once
     * invalidateTextAndLock has run.
     */
    public int getColorTapeShowWidth() {
        return (hightRect.right - hightRect.left);
    }

    /**
     * Span from the top of the high text box to the bottom of the low text box.
     */
    public int getColorTapeShowHeigh() {
        return (lowRect.bottom - hightRect.top);
    }

    /**
     * Tape height plus both slide heights and padding; unlike measureHeight, it leaves out
     * textWidth. initRect uses it to centre the view when the tape is scaled down.
     */
    public int getColorTapeHeight() {
        return (getPaddingTop() + colorTapeHight + hightTempSlideBitmapHight + lowTempSlideBitmapHight + getPaddingBottom());
    }

    /**
     * offsetX equals hightTempSlideBitmapWidth after initRect, so the slide width is counted
     * twice: a 20 px tape with 30 px slides and no padding gives 80, while measureWidth gives 50.
     */
    public int getColorTapeWidth() {
        return (getPaddingLeft()
                + colorTapeWidth
                + hightTempSlideBitmapWidth
                + offsetX + getPaddingRight());
    }

    /**
     * Order matters here: the tape, slide and lock bitmaps must all exist before initRect reads
     * their sizes.
     */
    private void initBitmap() {
        setPalletBitmap(index);
        Bitmap colorBitmapHight = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pure_red);
        currentHightBitmap = Bitmap.createScaledBitmap(colorBitmapHight, (int) (colorBitmapHight.getWidth() * colorTapeBitmapScale), (int) (colorBitmapHight.getHeight() * colorTapeBitmapScale), false);
        Bitmap colorBitmapLow = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pure_yellow);
        currentLowBitmap = Bitmap.createScaledBitmap(colorBitmapLow, (int) (colorBitmapLow.getWidth() * colorTapeBitmapScale), (int) (colorBitmapLow.getHeight() * colorTapeBitmapScale), false);

        hightTempSlidebitmap = BitmapFactory.decodeResource(mContext.getResources(), hightslidingblock);
        hightTempSlideBitmap = Bitmap.createScaledBitmap(hightTempSlidebitmap, (int) (hightTempSlidebitmap.getWidth() * slideScale), (int) (hightTempSlidebitmap.getHeight() * slideScale), false);

        lowTempSlidebitmap = BitmapFactory.decodeResource(mContext.getResources(), lowslidingblock);
        lowTempSlideBitmap = Bitmap.createScaledBitmap(lowTempSlidebitmap, (int) (lowTempSlidebitmap.getWidth() * slideScale), (int) (lowTempSlidebitmap.getHeight() * slideScale), false);

        // The lock icon is decoded at full size here; only setLockResId applies lockScale.
        lockBitmap = BitmapFactory.decodeResource(mContext.getResources(), colortaplock);

        initRect();
    }

    /**
     * Returns the pixel width and height of the text's bounds at the given size. A negative size
     * throws, a size of 0 is accepted, and an empty string gives {0, 0}.
     */
    private int[] getStringSize(String str, float textSize) {
        if (textSize < 0) {
            throw new IllegalArgumentException("textSizePxVal > 0 need");
        }

        Paint pFont = new Paint();
        pFont.setTextSize(textSize);
        Rect rect = new Rect();

        if (str.length() > 0) {
            pFont.getTextBounds(str, 0, str.length(), rect);//得到text的宽度和高度
        }
        return new int[]{rect.width(), rect.height()};
    }

    /**
     * Lays out every fixed rectangle from the bitmap sizes, text metrics and offset. Example with
     * a 20x300 tape, 40x60 slides, text bounds 60x20 and 16 px padding: textWidth 76, textHight
     * 36, offsetX 40, offsetY 136, and the tape spans y 136 to 436. With offset 4 the high box
     * spans y 96 to 132, the low box y 440 to 476, and the unit box y 20 to 96.
     */
    private void initRect() {
        colorTapeWidth = colorTapebitmap.getWidth();
        colorTapeHight = colorTapebitmap.getHeight();
        Log.d(TAG, "colorTapeWidth= " + colorTapeWidth + "  colorTapeHight= " + colorTapeHight);

        hightTempSlideBitmapWidth = hightTempSlideBitmap.getWidth();
        hightTempSlideBitmapHight = hightTempSlideBitmap.getHeight();
        Log.d(TAG, "hightTempSlideWidth= " + hightTempSlideBitmapWidth + "  hightTempSlideHight= " + hightTempSlideBitmapHight);

        lowTempSlideBitmapWidth = lowTempSlideBitmap.getWidth();
        lowTempSlideBitmapHight = lowTempSlideBitmap.getHeight();
        Log.d(TAG, "lowTempSlideWidth= " + lowTempSlideBitmapWidth + "  lowTempSlideHight= " + lowTempSlideBitmapHight);

        lockBitmapWidth = lockBitmap.getWidth();
        lockBitmapHeight = lockBitmap.getHeight();
        Log.d(TAG, "lockBitmapWidth= " + lockBitmapWidth + "  lockBitmapHeight= " + lockBitmapHeight);

        // A fixed sample string sets the text box size, so the boxes do not change width while the
        // value changes; invalidateTextAndLock later narrows them to the real text.
        int stringSize[] = getStringSize("-10.5", hightLowTextSize);
        // textPadding is treated as dp and added to both the width and the height.
        int textPaddingPx = dp2px(mContext, textPadding);
        textWidth = stringSize[0] + textPaddingPx;
        int textHight = stringSize[1] + textPaddingPx;

        offsetX = hightTempSlideBitmapWidth;
        offsetY = textWidth + hightTempSlideBitmapHight;

        Log.d(TAG, "offsetX--->" + offsetX + " offsetY--->" + offsetY);
        coloredTapeRect = new Rect(offsetX, offsetY, (offsetX + colorTapeWidth), (offsetY + colorTapeHight));
        Log.d(TAG, "coloredTapeRect=" + coloredTapeRect.left + "<-->" + coloredTapeRect.top + "<-->" + coloredTapeRect.right + "<-->" + coloredTapeRect.bottom);
        // The touch area is 3 px wider than the tape on each side.
        mResponseTapeRect = new Rect(offsetX - 3, offsetY, offsetX + colorTapeWidth + 3, (offsetY + colorTapeHight));
        Log.d(TAG, "mResponseTapeRect=" + mResponseTapeRect.left + "<-->" + mResponseTapeRect.top + "<-->" + mResponseTapeRect.right + "<-->" + mResponseTapeRect.bottom);
        paint.setTextSize(hightLowTextSize);

        // Right-aligned with the tape and ending offset pixels above it, so hightRect.bottom +
        // offset equals the tape's top edge, which onDraw relies on.
        hightRect = new Rect(coloredTapeRect.right - textWidth, coloredTapeRect.top - offset - textHight,
                coloredTapeRect.right, mResponseTapeRect.top - offset);
        Log.d(TAG, "hightRect=" + hightRect.left + "<-->" + hightRect.top + "<-->" + hightRect.right + "<-->" + hightRect.bottom);

        // Starts offset pixels below the tape, so lowRect.top - offset equals the tape's bottom
        // edge.
        lowRect = new Rect(coloredTapeRect.right - textWidth, mResponseTapeRect.bottom + offset,
                coloredTapeRect.right, mResponseTapeRect.bottom + offset + textHight);
        Log.d(TAG, "lowRect=" + lowRect.left + "<-->" + lowRect.top + "<-->" + lowRect.right + "<-->" + lowRect.bottom);

        // The unit box sits directly above the high box and takes textWidth as its height.
        unitRect = new Rect(hightRect.left, hightRect.top - textWidth, coloredTapeRect.right, hightRect.top);
        Log.d(TAG, "unitRect=" + unitRect.left + "<-->" + unitRect.top + "<-->" + unitRect.right + "<-->" + unitRect.bottom);

        // The slide and colour rects are created only on a full build; a rebuild triggered by
        // isRedrawRect keeps the existing objects. lockRect follows the tape and the lock bitmap
        // on every build.
        if (!isRedrawRect) {
            hightSlideRect = new Rect();
            lowSlideRect = new Rect();
            hightTouchSlideRect = new Rect();
            lowTouchSlideRect = new Rect();
            colorRect1 = new Rect();
            colorRect2 = new Rect();
        }

        // The lock icon is centred vertically on the tape, 5 px to its left.
        float centerY = colorTapeHight / 2.0f;
        lockRect = new Rect();
        lockRect.left = coloredTapeRect.left - 5 - lockBitmapWidth;
        lockRect.right = coloredTapeRect.left - 5;
        lockRect.top = (int) (coloredTapeRect.top + centerY - lockBitmapHeight / 2.0f);
        lockRect.bottom = (int) (coloredTapeRect.top + centerY + lockBitmapHeight / 2.0f);
        // Extends the tape's touch area leftward by the high box width.
        moveDimmingRect = new Rect(mResponseTapeRect.left - hightRect.width(), mResponseTapeRect.top,
                mResponseTapeRect.right, mResponseTapeRect.bottom);
        Log.d(TAG, "moveDimmingRect=" + moveDimmingRect.left + "<-->" + moveDimmingRect.top + "<-->" + moveDimmingRect.right + "<-->" + moveDimmingRect.bottom);

        // A scaled-down tape makes the view measure itself again with the last saved specs and
        // re-lay itself out right-aligned at its current right edge and centred vertically. A
        // height of 800 with content of 500 moves the top down by 150 and the bottom up by 150.
        if (colorTapeBitmapScale < 1) {
            measure(widthMeasureSpec, heightMeasureSpec);
            layout(getRight() - getColorTapeWidth(), getTop() + (getHeight() - getColorTapeHeight()) / 2, getRight(), getBottom() - (getHeight() - getColorTapeHeight()) / 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Fits the high/low text boxes and the unit box to the current temperature texts.
     */
    private void invalidateTextAndLock() {
        paint.setTextSize(hightLowTextSize);
        // Each box becomes its text's measured width plus 10 px, right-aligned with the tape; with
        // the tape's right edge at 60 and "25.6" measuring 50 px, the left edge becomes 0. Top and
        // bottom are unchanged.
        hightRect.left = coloredTapeRect.right - (int) paint.measureText(float2String(maxTemperature)) - 10;
        lowRect.left = coloredTapeRect.right - (int) paint.measureText(float2String(minTemperature)) - 10;

        // The unit box follows the new left edge of the high box.
        unitRect.left = hightRect.left;
        unitRect.right = coloredTapeRect.right;
        unitRect.top = hightRect.top - textWidth;
        unitRect.bottom = hightRect.top;

        // Keeps the dimming touch area in line with the fitted high box.
        moveDimmingRect.left = mResponseTapeRect.left - hightRect.width();
    }


    /**
     * Returns the live Rect, which initRect replaces and invalidateTextAndLock changes in place.
     */
    public Rect getHighRect() {
        return hightRect;
    }

    public Rect getLowRect() {
        return lowRect;
    }


    /**
     * Saved by onMeasure so that initRect can measure the view again with the same specs.
     */
    private int widthMeasureSpec, heightMeasureSpec;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        // Fits the text boxes only on the first measure; onDraw fits them again on every frame.
        if (isInvalidateTextAndLock) {
            isInvalidateTextAndLock = !isInvalidateTextAndLock;
            invalidateTextAndLock();
        }

        // Changes from setOffset, setPaletteResIds, setLockResId and setSlideResId only raise
        // isRedrawRect. The flag is cleared and the rects are rebuilt here on the next measure, so
        // the measure that initRect makes for a scaled-down tape does not rebuild them again.
        if (isRedrawRect) {
            isRedrawRect = false;
            initRect();
        }

        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        setMeasuredDimension(width, height);

    }

    /**
     * The content height also counts textWidth, the height of the unit box: a 300 px tape, two 60
     * px slides and textWidth 76 give 496 without padding.
     */
    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED return the content size, AT_MOST without checking the limit.
        // EXACTLY returns the spec size.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            return getPaddingTop() + colorTapeHight + hightTempSlideBitmapHight + lowTempSlideBitmapHight + textWidth + getPaddingBottom();
        }
        return size;
    }

    /**
     * The content width is the tape plus offsetX, the slide width that sits to the left of the
     * tape.
     */
    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST and UNSPECIFIED return the content size, AT_MOST without checking the limit.
        // EXACTLY returns the spec size.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            return getPaddingLeft() + colorTapeWidth + offsetX + getPaddingRight();
        }
        return size;
    }


    private float hightPointY;
    private float lowPointY;
    /**
     * Values below 1 make initRect re-measure and re-position the view.
     */
    private float colorTapeBitmapScale = 1;

    /**
     * Fits the text boxes, clamps the isotherm into the displayed range, then draws the tape, its
     * outline, the text and unit boxes, the lock icon, the isotherm marks and fills, and finally
     * the high and low values.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        invalidateTextAndLock();

        float lowT;
        float highT;
        // Isotherm values are cut to one decimal toward zero, in the same way as setLowHight.
        highT = (int) (mIsotherm.highTemperature * 10) / 10f;
        lowT = (int) (mIsotherm.lowTemperature * 10) / 10f;
        // Isotherm values outside minTemperature..maxTemperature are moved to the nearer bound,
        // written back into mIsotherm and reported, so the listener must be set. With a range of
        // 20 to 35, a High isotherm at 40 becomes 35 and its mark sits at the top of the tape.
        switch (mIsotherm.isothermType) {
            case High:
                if (highT > maxTemperature) {
                    mIsotherm.highTemperature = maxTemperature;
                    coloredTapeListener.onIsothermChanged(mIsotherm);
                    highT = maxTemperature;
                } else if (highT < minTemperature) {
                    mIsotherm.highTemperature = minTemperature;
                    coloredTapeListener.onIsothermChanged(mIsotherm);
                    highT = minTemperature;
                }
                break;
            case Low:
                if (lowT > maxTemperature) {
                    mIsotherm.lowTemperature = maxTemperature;
                    coloredTapeListener.onIsothermChanged(mIsotherm);
                    lowT = maxTemperature;
                } else if (lowT < minTemperature) {
                    mIsotherm.lowTemperature = minTemperature;
                    coloredTapeListener.onIsothermChanged(mIsotherm);
                    lowT = minTemperature;
                }
                break;
            case HighLow:
            case Middle:
                if (lowT > maxTemperature) {
                    mIsotherm.lowTemperature = maxTemperature;
                    coloredTapeListener.onIsothermChanged(mIsotherm);
                    lowT = maxTemperature;
                } else if (lowT < minTemperature) {
                    mIsotherm.lowTemperature = minTemperature;
                    coloredTapeListener.onIsothermChanged(mIsotherm);
                    lowT = minTemperature;
                }
                if (highT > maxTemperature) {
                    mIsotherm.highTemperature = maxTemperature;
                    coloredTapeListener.onIsothermChanged(mIsotherm);
                    highT = maxTemperature;
                } else if (highT < minTemperature) {
                    mIsotherm.highTemperature = minTemperature;
                    coloredTapeListener.onIsothermChanged(mIsotherm);
                    highT = minTemperature;
                }

                break;
            default:
                break;
        }


        //let the eventer layout can be move touched
        paint.setColor(Color.TRANSPARENT);
        canvas.drawRect(mResponseTapeRect, paint);
        // Resetting clears the transparent colour, so the tape bitmap is drawn opaque;
        // colorTapebitmap already matches the tape rectangle's size, so it is copied without
        // stretching.
        paint.reset();

        //draw color tape
        canvas.drawBitmap(colorTapebitmap, new Rect(0, 0, colorTapeWidth, colorTapeHight), coloredTapeRect, paint);

        //draw color tape stroke
        Paint colorTapePaint = new Paint();
        colorTapePaint.setStyle(Paint.Style.STROKE);
        colorTapePaint.setStrokeWidth(strokeWidth);
        colorTapePaint.setColor(strokeRectColor);
        canvas.drawRect(coloredTapeRect, colorTapePaint);

        //draw maxTemperature rect on the top of the color bar
        paint.setColor(highLowRectColor);
        // Both value boxes share highLowRectColor, while the unit box uses the black_50_color
        // resource.
        canvas.drawRect(hightRect, paint);
        canvas.drawRect(lowRect, paint);
        paint.setColor(mContext.getResources().getColor(R.color.black_50_color));
        canvas.drawRect(unitRect, paint);
        // The unit text is the slide text size plus the textsize_5sp dimension, and unitRectColor
        // serves as its text colour.
        Point p = setTextCentre(unitRect, hightSlideTextSize + mContext.getResources().getDimensionPixelSize(R.dimen.textsize_5sp), unitRectColor);
        canvas.drawText(unit, p.x, p.y, paint);

        if (isLock) {
            paint.reset();
            canvas.drawBitmap(lockBitmap, new Rect(0, 0, lockBitmapWidth, lockBitmapHeight), lockRect, paint);
        }

        // vertical offsets of the isotherm marks from the top of the color tape
        int highPointOffset;
        int lowPointOffset;
        // Opaque black paint for drawing the slide bitmaps.
        paint.setColor(Color.BLACK);
        switch (mIsotherm.isothermType) {
            case High:
                // With custom colour drawables, the isotherm colour is mapped through
                // getDrawableId and decoded on every frame.
                if (isSetDrawableRes) {
                    Bitmap colorBitmapHight = BitmapFactory.decodeResource(mContext.getResources(), getDrawableId(mIsotherm.color));
                    currentHightBitmap = Bitmap.createScaledBitmap(colorBitmapHight, (int) (colorBitmapHight.getWidth() * colorTapeBitmapScale), (int) (colorBitmapHight.getHeight() * colorTapeBitmapScale), false);
                }
                // Maps a temperature to pixels below the tape's top: with max 40, min 20, a value
                // of 35 and a 300 px tape, (40-35)/(40-20)*300 = 75. When max equals min, the
                // clamp above has already set the value to that number, so 0/0 gives NaN, which
                // the int cast turns into 0 and puts the mark at the top.
                highPointOffset = (int) ((maxTemperature - highT) / (maxTemperature - minTemperature) * colorTapeHight);
                // The slide box sits just left of the tape, since tape right minus tape width is
                // the tape's left edge.
                hightSlideRect.left = coloredTapeRect.right - colorTapeWidth - hightTempSlideBitmapWidth;
                hightSlideRect.right = coloredTapeRect.right - colorTapeWidth;
                // hightRect.bottom + offset is the tape's top, so the high slide ends exactly at
                // its mark and sits above it, using the low slide's height.
                hightSlideRect.top = hightRect.bottom + highPointOffset + offset - lowTempSlideBitmapHight;
                hightSlideRect.bottom = hightRect.bottom + highPointOffset + offset;

                // The touch box extends 10 px left, above and below the slide, but not to the
                // right onto the tape.
                hightTouchSlideRect.left = hightSlideRect.left - 10;
                hightTouchSlideRect.top = hightSlideRect.top - 10;
                hightTouchSlideRect.right = hightSlideRect.right;
                hightTouchSlideRect.bottom = hightSlideRect.bottom + 10;
                canvas.drawBitmap(hightTempSlideBitmap, new Rect(0, 0, hightTempSlideBitmapWidth, hightTempSlideBitmapHight), hightSlideRect, paint);

                // Fills from the tape's top down to the high mark, inset by strokeWidth on both
                // sides so the outline stays visible.
                colorRect1.left = coloredTapeRect.left + strokeWidth - 1;
                colorRect1.right = coloredTapeRect.right - strokeWidth;
                colorRect1.top = hightRect.bottom + offset;
                colorRect1.bottom = hightRect.bottom + offset + highPointOffset;

                // The isotherm colour is a colour value applied directly to the paint.
                paint.setColor(mIsotherm.color);
                canvas.drawRect(colorRect1, paint);
                paint.reset();

                p = setTextCentre(hightSlideRect, hightSlideTextSize, hightSlideTextColor);
                // The label uses the truncated value, centred in the slide box and shifted left by
                // ZOOM_OFFSET.
                canvas.drawText(float2String(highT), p.x - ZOOM_OFFSET, p.y, paint);
                break;
            case Low:
                if (isSetDrawableRes) {
                    Bitmap colorBitmapLow = BitmapFactory.decodeResource(mContext.getResources(), getDrawableId(mIsotherm.color));
                    currentLowBitmap = Bitmap.createScaledBitmap(colorBitmapLow, (int) (colorBitmapLow.getWidth() * colorTapeBitmapScale), (int) (colorBitmapLow.getHeight() * colorTapeBitmapScale), false);
                }
                // The low slide starts at its mark and hangs below it.
                lowPointOffset = (int) ((maxTemperature - lowT) / (maxTemperature - minTemperature) * colorTapeHight);
                lowSlideRect.left = coloredTapeRect.right - colorTapeWidth - hightTempSlideBitmapWidth;
                lowSlideRect.right = coloredTapeRect.right - colorTapeWidth;
                lowSlideRect.top = hightRect.bottom + offset + lowPointOffset;
                lowSlideRect.bottom = hightRect.bottom + offset + lowPointOffset + lowTempSlideBitmapHight;

                lowTouchSlideRect.left = lowSlideRect.left - 10;
                lowTouchSlideRect.right = lowSlideRect.right;
                lowTouchSlideRect.top = lowSlideRect.top - 10;
                lowTouchSlideRect.bottom = lowSlideRect.bottom + 10;
                canvas.drawBitmap(lowTempSlideBitmap, new Rect(0, 0, lowTempSlideBitmapWidth, lowTempSlideBitmapHight), lowSlideRect, paint);


                colorRect1.left = coloredTapeRect.left + strokeWidth - 1;
                colorRect1.right = coloredTapeRect.right - strokeWidth;
                colorRect1.top = hightRect.bottom + offset + lowPointOffset;
                // lowRect.top - offset is the tape's bottom, so the low fill runs from the mark to
                // the bottom of the tape.
                colorRect1.bottom = lowRect.top - offset;
                paint.setColor(mIsotherm.color);
                canvas.drawRect(colorRect1, paint);
                paint.reset();

                p = setTextCentre(lowSlideRect, lowSlideTextSize, lowSlideTextColor);
                canvas.drawText(float2String(lowT), p.x - ZOOM_OFFSET, p.y, paint);
                break;
            // Middle draws both slides and one fill between the high and low marks, in the
            // isotherm colour.
            case Middle:
                if (isSetDrawableRes) {
                    Bitmap colorBitmapLow = BitmapFactory.decodeResource(mContext.getResources(), getDrawableId(mIsotherm.color));
                    currentLowBitmap = Bitmap.createScaledBitmap(colorBitmapLow, (int) (colorBitmapLow.getWidth() * colorTapeBitmapScale), (int) (colorBitmapLow.getHeight() * colorTapeBitmapScale), false);
                }
                highPointOffset = (int) ((maxTemperature - highT) / (maxTemperature - minTemperature) * colorTapeHight);
                hightSlideRect.left = coloredTapeRect.right - colorTapeWidth - hightTempSlideBitmapWidth;
                hightSlideRect.right = coloredTapeRect.right - colorTapeWidth;
                hightSlideRect.top = hightRect.bottom + offset + highPointOffset - lowTempSlideBitmapHight;
                hightSlideRect.bottom = hightRect.bottom + offset + highPointOffset;

                hightTouchSlideRect.left = hightSlideRect.left - 10;
                hightTouchSlideRect.top = hightSlideRect.top - 10;
                hightTouchSlideRect.right = hightSlideRect.right;
                hightTouchSlideRect.bottom = hightSlideRect.bottom + 10;
                canvas.drawBitmap(hightTempSlideBitmap, new Rect(0, 0, hightTempSlideBitmapWidth, hightTempSlideBitmapHight), hightSlideRect, paint);

                lowPointOffset = (int) ((maxTemperature - lowT) / (maxTemperature - minTemperature) * colorTapeHight);
                lowSlideRect.left = coloredTapeRect.right - colorTapeWidth - hightTempSlideBitmapWidth;
                lowSlideRect.right = coloredTapeRect.right - colorTapeWidth;
                lowSlideRect.top = hightRect.bottom + offset + lowPointOffset;
                lowSlideRect.bottom = hightRect.bottom + offset + lowPointOffset + lowTempSlideBitmapHight;

                lowTouchSlideRect.left = lowSlideRect.left - 10;
                lowTouchSlideRect.right = lowSlideRect.right;
                lowTouchSlideRect.top = lowSlideRect.top - 10;
                lowTouchSlideRect.bottom = lowSlideRect.bottom + 10;
                canvas.drawBitmap(lowTempSlideBitmap, new Rect(0, 0, lowTempSlideBitmapWidth, lowTempSlideBitmapHight), lowSlideRect, paint);

                colorRect1.left = coloredTapeRect.left + strokeWidth - 1;
                colorRect1.right = coloredTapeRect.right - strokeWidth;
                colorRect1.top = hightRect.bottom + offset + highPointOffset;
                colorRect1.bottom = hightRect.bottom + offset + lowPointOffset;

                paint.setColor(mIsotherm.color);
                canvas.drawRect(colorRect1, paint);
                paint.reset();

                p = setTextCentre(hightSlideRect, hightSlideTextSize, hightSlideTextColor);
                canvas.drawText(float2String(highT), p.x - ZOOM_OFFSET, p.y, paint);
                paint.reset();

                p = setTextCentre(lowSlideRect, lowSlideTextSize, lowSlideTextColor);
                canvas.drawText(float2String(lowT), p.x - ZOOM_OFFSET, p.y, paint);
                break;
            // HighLow uses two colours: color fills from the top to the high mark, and otherColor
            // fills from the low mark to the bottom.
            case HighLow:
                if (isSetDrawableRes) {
                    Bitmap colorBitmapHight = BitmapFactory.decodeResource(mContext.getResources(), getDrawableId(mIsotherm.color));
                    currentHightBitmap = Bitmap.createScaledBitmap(colorBitmapHight, (int) (colorBitmapHight.getWidth() * colorTapeBitmapScale), (int) (colorBitmapHight.getHeight() * colorTapeBitmapScale), false);

                    Bitmap colorBitmapLow = BitmapFactory.decodeResource(mContext.getResources(), getDrawableId(mIsotherm.otherColor));
                    currentLowBitmap = Bitmap.createScaledBitmap(colorBitmapLow, (int) (colorBitmapLow.getWidth() * colorTapeBitmapScale), (int) (colorBitmapLow.getHeight() * colorTapeBitmapScale), false);
                }
                paint.setColor(Color.BLACK);
                highPointOffset = (int) ((maxTemperature - highT) / (maxTemperature - minTemperature) * colorTapeHight);
                hightSlideRect.left = coloredTapeRect.right - colorTapeWidth - hightTempSlideBitmapWidth;
                hightSlideRect.right = coloredTapeRect.right - colorTapeWidth;
                hightSlideRect.top = hightRect.bottom + offset + highPointOffset - lowTempSlideBitmapHight;
                hightSlideRect.bottom = hightRect.bottom + offset + highPointOffset;

                hightTouchSlideRect.left = hightSlideRect.left - 10;
                hightTouchSlideRect.top = hightSlideRect.top - 10;
                hightTouchSlideRect.right = hightSlideRect.right;
                hightTouchSlideRect.bottom = hightSlideRect.bottom + 10;
                canvas.drawBitmap(hightTempSlideBitmap, new Rect(0, 0, hightTempSlideBitmapWidth, hightTempSlideBitmapHight), hightSlideRect, paint);

                colorRect1.left = coloredTapeRect.left + strokeWidth - 1;
                colorRect1.right = coloredTapeRect.right - strokeWidth;
                colorRect1.top = hightRect.bottom + offset;
                colorRect1.bottom = hightRect.bottom + offset + highPointOffset;

                paint.setColor(mIsotherm.color);
                canvas.drawRect(colorRect1, paint);


                lowPointOffset = (int) ((maxTemperature - lowT) / (maxTemperature - minTemperature) * colorTapeHight);
                lowSlideRect.left = coloredTapeRect.right - colorTapeWidth - hightTempSlideBitmapWidth;
                lowSlideRect.right = coloredTapeRect.right - colorTapeWidth;
                lowSlideRect.top = hightRect.bottom + offset + lowPointOffset;
                lowSlideRect.bottom = hightRect.bottom + offset + lowPointOffset + lowTempSlideBitmapHight;

                lowTouchSlideRect.left = lowSlideRect.left - 10;
                lowTouchSlideRect.right = lowSlideRect.right;
                lowTouchSlideRect.top = lowSlideRect.top - 10;
                lowTouchSlideRect.bottom = lowSlideRect.bottom + 10;
                canvas.drawBitmap(lowTempSlideBitmap, new Rect(0, 0, lowTempSlideBitmapWidth, lowTempSlideBitmapHight), lowSlideRect, paint);


                // The second fill spans the tape's full width without the strokeWidth inset, so it
                // covers the outline along that stretch.
                colorRect2.left = coloredTapeRect.left;
                colorRect2.right = coloredTapeRect.right;
                colorRect2.top = hightRect.bottom + offset + lowPointOffset;
                colorRect2.bottom = lowRect.top - offset;
                paint.setColor(mIsotherm.otherColor);
                canvas.drawRect(colorRect2, paint);
                paint.reset();

                p = setTextCentre(hightSlideRect, hightSlideTextSize, hightSlideTextColor);
                canvas.drawText(float2String(highT), p.x - ZOOM_OFFSET, p.y, paint);

                p = setTextCentre(lowSlideRect, lowSlideTextSize, lowSlideTextColor);
                canvas.drawText(float2String(lowT), p.x - ZOOM_OFFSET, p.y, paint);
                break;
            default:
                break;
        }
        paint.reset();

        // draw maxTemperature rect  temperature
        p = setTextCentre(hightRect, hightLowTextSize, hightLowTextColor);

        // The working maximum is shown as "+++" above limitMaxTempDisplay and as "---" below
        // limitMinTempDisplay: with display limits -25 and 420, 425 shows "+++" and -30 shows
        // "---".
        if (maxTemperature > limitMaxTempDisplay) {
            canvas.drawText(OVERFLOW_MAX_STR, p.x, p.y, paint);
        } else if (maxTemperature < limitMinTempDisplay) {
            canvas.drawText(OVERFLOW_MIN_STR, p.x, p.y, paint);
        } else {
            canvas.drawText(float2String(maxTemperature), p.x, p.y, paint);
        }

        paint.reset();


        //draw minTemperature rect  minTemperature
        p = setTextCentre(lowRect, hightLowTextSize, hightLowTextColor);

        // Same rule for the minimum, with the low end checked first.
        if (minTemperature < limitMinTempDisplay) {
            canvas.drawText(OVERFLOW_MIN_STR, p.x, p.y, paint);
        } else if (minTemperature > limitMaxTempDisplay) {
            canvas.drawText(OVERFLOW_MAX_STR, p.x, p.y, paint);

        } else {
            canvas.drawText(float2String(minTemperature), p.x, p.y, paint);
        }

    }

    /**
     * Updates only the limits: no redraw happens and the current range is not clamped until the
     * next setLock; onDraw uses the new display limits on its next pass. min -20 and max 150 give
     * display limits -25 and 157.5.
     */
    public void setTemperatureRangeLimit(float min, float max) {
        limitMinTemperature = min;
        limitMaxTemperature = max;
        limitMaxTempDisplay = (float) (limitMaxTemperature + limitMaxTemperature*0.05);
        limitMinTempDisplay = limitMinTemperature - 5;
    }

    /**
     * Replaces the shared paint with a centred text paint in the given size and colour, and
     * returns the rectangle's centre x with a baseline that centres the glyph box vertically.
     */
    private Point setTextCentre(Rect rect, float textSize, int TextColor) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3f);
        paint.setTextSize(textSize);
        paint.setColor(TextColor);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Example: a rectangle from 100 to 140 with font top -30 and bottom 8 gives (40 - 8 - 30)
        // / 2 = 1, so the baseline is 100 + 1 + 30 = 131.
        int baseline = rect.top + (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // Centre alignment makes drawText treat the returned x as the middle of the string, so
        // callers must draw with this paint.
        paint.setTextAlign(Paint.Align.CENTER);
        return new Point(rect.centerX(), baseline);
    }


    /**
     * Changes only the flag on the Handler's thread, without the clamping or listener calls that
     * setLock performs.
     */
    public void remoteSetLock(final boolean isLock) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ColoredTapeView.this.isLock = isLock;
                invalidate();
            }
        });
    }

    /**
     * Unlike setLowHight, the values are stored as given without cutting to one decimal, and the
     * update runs on the Handler's thread.
     */
    public void remoteSetLowHigh(final float highttemp, final float lowtemp) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                minTemperature = lowtemp;
                maxTemperature = highttemp;

                backMinTemperature = lowtemp;
                backMaxTemperature = highttemp;
                // Only the two value boxes are invalidated here.
                invalidate(hightRect);
                invalidate(lowRect);
                // Reports low first, then high, the reverse of this method's parameter order.
                coloredTapeListener.sendDimming(lowtemp, highttemp);
            }
        });
    }


    /**
     * Working values, which setLock may have clamped, unlike getMaxTemperature/getMinTemperature.
     */
    public float getMaxT() {
        return maxTemperature;
    }

    public float getMinT() {
        return minTemperature;
    }

    /**
     * True when the points are at least 10 px apart: (0,0) to (6,8) is exactly 10 and counts.
     */
    private boolean movedDistanceVaild(float x, float y, float x1, float y1) {
        double distance = Math.sqrt(Math.pow(x1 - x, 2) + Math.pow(y1 - y, 2));
        return (distance >= 10);
    }


    /**
     * Formats with one decimal, using DecimalFormat's default half-even rounding, so 3.25 becomes
     * "3.2".
     */
    private String float2String(float value) {
        String ret;
        // Changes the default locale of the whole process, not just of this formatter.
        Locale.setDefault(Locale.ENGLISH);
        DecimalFormat myformat = new DecimalFormat("0.0");
        ret = myformat.format(value);
        // Any comma that is still produced is replaced with a dot.
        if (isNotEmpty(ret) && ret.contains(",")) {
            ret = ret.replace(",", ".");
        }
        return ret;
    }

    private boolean isNotEmpty(String str) {
        return (str != null && !str.equals(""));
    }

    /**
     * Converts dp to pixels with the display density and truncates: 8 dp at density 2.0 gives 16,
     * and at 1.5 gives 12.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
