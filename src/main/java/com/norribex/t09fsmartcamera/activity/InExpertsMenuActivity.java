package com.norribex.t09fsmartcamera.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.t09fsmartcamera.ManualDetDeadPointActivity;
import com.norribex.t09fsmartcamera.PermissionsActivity;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.SPUtils;
import com.norribex.t09fsmartcamera.utils.AppUtils;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.ToastUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.view.ImagePreDeleteDialog;
import com.guide.guidecore.GuideInterface;
import com.guide.guidecore.GuideInterface.AutoCorrectCalcY16Mode;
import com.guide.guidecore.UsbStatusInterface;
import com.guide.guidecore.jni.AutoCorrectResult;
import com.guide.guidecore.utils.FastClickInterceptor;
import com.guide.guidecore.view.IrSurfaceView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as frame, version and USB-status callback for the core: setPermissionResult passes this
 * instance to guideCoreInit, onResume passes it to registUsbStatus and startGetImage, and onClick
 * is the single listener for every button and clickable field wired in initView.
 */
public class InExpertsMenuActivity extends PermissionsActivity implements View.OnClickListener, GuideInterface.ImageCallBackInterface, GuideInterface.VersionListener, UsbStatusInterface {

    /**
     * Raw frame width and height used by callBackOneFrameBitmap to locate the centre pixel and map
     * maxIndex to screen position; with 90 and 120 the centre index is 90 * (120 / 2) + 90 / 2 =
     * 5445, so each Y16 array must hold at least 5446 values.
     */
    private static final int SRC_WIDTH = 90;
    private static final int SRC_HEIGHT = 120;

    private GuideInterface mGuideInterface;
    private View mUSBConnecFragmentLayout;
    private View mUSBUnConnecFragmentLayout;
    private TextView mCentertempText;
    private FrameLayout mIrSurfaceViewLayout;
    private FrameLayout mDisplayFrameLayout;
    private Button lockBtn;
    private Button distanceBtn;
    private EditText mGerEditText;
    private EditText mDistanceEditText;
    private EditText mBrightEditText;
    private EditText mContrastEditText;
    private TextView reflectTempEt;
    private TextView mEmmisEditText;
    private EditText adjustChangeHightempEt;
    private EditText adjustChangeLowtempEt;
    private EditText mNearKFEditText;
    private EditText mFarKFEditText;
    private Button ajustTemp5Btn;
    private Button ajustTemp12Btn;
    private EditText mNearBEditText;
    private EditText mFarBEditText;
    private Button ajustTempSave5Btn;
    private Button ajustTempSave12Btn;
    private Button reflectTempBtn;
    private EditText adjustTempLowLensCorrK;
    private EditText adjustTempHighLensCorrK;
    private EditText adjustChangeHightempRangeRatio;
    private EditText adjustChangeLowtempRangeRatio;
    private Button adjustTempLowLensCorrKBt;
    private Button adjustTempHighLensCorrKBt;
    private Button adjustChangeHightempRangeSaveBtn;
    private Button adjustChangeLowtempRangeSaveBtn;
    private Button adjustChangeHightempSaveBtn;
    private Button adjustChangeLowtempSaveBtn;
    private Button nucShutterBtn;

    private Button irFrameSaveBtn;
    private EditText mNearB2EditText;
    private EditText mFarB2EditText;
    private EditText mNearKF2EditText;
    private EditText mFarKF2EditText;
    private Button ajustIndustrialTemp5Btn;
    private Button ajustIndustrialTempSave5Btn;
    private Button ajustIndustrialTemp12Btn;
    private Button ajustIndustrialTempSave12Btn;
    private Button sdkDebugBtn;
    private Button badIRFrameSaveBtn;

    private Button recordBtn;
    private Button nucTestBtn;
    private Button manualDetDeadPointBtn;
    private View mExpertBackBtn;
    private View mOffexpertsMenuBtn;

    private Button near30Btn;
    private Button near33Btn;
    private Button near36Btn;
    private Button nearCorrectBtn;

    private Button far30Btn;
    private Button far33Btn;
    private Button far36Btn;
    private Button farCorrectBtn;
    private Button near20btn;
    private Button near80btn;
    private Button near150btn;
    private Button nearsettbtn;
    private Button far20btn;
    private Button far80btn;
    private Button far150btn;
    private Button farsettbtn;

    private Button near100btn;
    private Button near250btn;
    private Button near400btn;
    private Button nearHsettbtn;
    private Button far100btn;
    private Button far250btn;
    private Button far400btn;
    private Button farHsettbtn;
    private ImageView mHighCrossView;
    /**
     * Defaults only; setPermissionResult overwrites rotateType and mScale from SPUtils before
     * guideCoreInit, and a non-numeric saved value throws from the parse there.
     */
    private int rotateType = 1;
    private float mScale = 3.0f;
    /**
     * Rewritten every 25th frame from measureTemByY16 on the frame callback and read by handler
     * message 0; maxTempStr shows "0" until the first processed frame.
     */
    private String maxTempStr = "0";
    private String minTempStr = "0";
    /**
     * Starts at -1 and is only assigned by handler message 6, which also persists it as the saved
     * palette.
     */
    private int paletteIndex = -1;
    /**
     * Only the initial false is handed to setFilpY; nothing in this class assigns it afterwards.
     */
    private boolean isFliptY = false;
    private IrSurfaceView mIrSurfaceView;
    /**
     * Filled by the global layout listener in initView; callBackOneFrameBitmap divides it by the
     * raw width to scale the cross marker, so before the first layout pass the scale is 0 and the
     * marker lands at negative margins.
     */
    private float irSurfaceViewWidth;
    private float irSurfaceViewHeight;
    private RelativeLayout.LayoutParams irSurfaceViewLayoutParams;
    private RelativeLayout.LayoutParams displayViewLayoutParams;
    /**
     * Frame counter: incremented per frame and reset to 0 after a processed frame, so processing
     * happens on frames 25, 50, 75 and so on, and the value never grows past FRAME.
     */
    private int count;
    //每隔多少次处理一次中心温度显示及高温区域框显示
    private int FRAME = 25;
    /**
     * Index of the hottest pixel in the row-major Y16 array, written as a side effect of getMaxY16
     * and read later by the UI runnable that places the cross; it keeps its last value when a
     * frame is not processed.
     */
    private int maxIndex = 0;
    private int rawWidth;
    private int rawHeight;
    /**
     * Fallback sizes in pixels; initView replaces them with the high_cross dimension resources
     * before any frame arrives.
     */
    private int highCrossWidth = 140;
    private int highCrossHeight = 140;
    private SharedPreferences sp;
    private SharedPreferences HLsp;
    private SharedPreferences.Editor ed;

    /**
     * One-shot flag: while true, the next handler message 0 copies every core setting into the
     * fields through resumeAllKfb and clears it; sendResetGer sets it again after a gear change.
     */
    private boolean resetParam = true;
    /**
     * False from a gear change until handler message 1 runs; the back button refuses to finish
     * while it is false.
     */
    private boolean isBackok = true;
    /**
     * Gear number (1-based) last sent by sendResetGer; message 1 re-locks the gear only when the
     * core's mode value equals it.
     */
    private int mCurrenTempModelType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expertsmenu);
        //屏幕长亮
        AppUtils.keepScreenLongLight(this);
        // The "expertsMenu" file holds the isExpertsShow flag that confirmExpertsMenuOff clears;
        // the "settHLtemper" file below receives the gear chosen in sendResetGer under the key
        // "setHL".
        sp = getSharedPreferences("expertsMenu", MODE_PRIVATE);
        // 高低温默认保存
        HLsp = this.getSharedPreferences("settHLtemper", MODE_PRIVATE);
        // Parsed from the stored palette string; a non-numeric value throws NumberFormatException
        // here, and the result feeds guideCoreInit and handler message 5.
        savedPaletteIndex= Integer.parseInt(SPUtils.getPalette(this));
    }

    @Override
    protected void setPermissionResult(int status) {
        super.setPermissionResult(status);
        if (1 == status) {
            finish();
            return;
        }
        initView();
        mGuideInterface = new GuideInterface();
        Integer.parseInt(SPUtils.getPalette(this));
        // Scale and rotation come from the saved settings as strings; each must parse as a number
        // or this method throws before the core is initialised.
        mScale = Float.parseFloat(SPUtils.getScale(this));
        rotateType = Integer.parseInt(SPUtils.getRotate(this));
        mGuideInterface.setFilpY(isFliptY);
        // The last argument is this activity, so the core can call setIndustrialVersion once it
        // identifies the device.
        mGuideInterface.guideCoreInit(this,savedPaletteIndex, mScale, rotateType, this);
        String isAutoImageProcess = SPUtils.getImageAlgo(InExpertsMenuActivity.this);
        // The optimizer is enabled only when the saved image-algorithm setting is exactly "开"; any
        // other stored text, including null, turns it off.
        mGuideInterface.controlImageOptimizer(TextUtils.equals(isAutoImageProcess, "开"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mGuideInterface is null until setPermissionResult has run. Without this guard, a resume
        // before the permission result would crash.
        if (mGuideInterface == null) {
            return;
        }
        Log.d("TAG", "startToGetImage-onResume");
        // The three auto-shutter settings are re-read on every resume, so changes saved elsewhere
        // take effect the next time this screen comes to the front; period and delay must be
        // numeric strings or Long.parseLong throws.
        String isAutoShutter = SPUtils.getSwitch(this);
        long autoShutterInterval = Long.parseLong(SPUtils.getPeriod(this));
        long autoShutterDelay = Long.parseLong(SPUtils.getDelay(this));
        // Permission and status listeners are registered before startGetImage, and onPause undoes
        // them in the reverse order after stopping the stream.
        mGuideInterface.registUsbPermissions();
        mGuideInterface.registUsbStatus(this);
        mGuideInterface.setAutoShutter(TextUtils.equals(isAutoShutter, "开"), autoShutterInterval, autoShutterDelay);
        // Each resume locks the current gear; onSettingGerClick releases the lock and handler
        // message 1 or the lock button sets it again.
        mGuideInterface.setLockCurrentGer(true);
        mGuideInterface.startGetImage(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mGuideInterface != null) {
            mGuideInterface.stopGetImage();
            mGuideInterface.unRegistUsbPermissions();
            mGuideInterface.unRigistUsbStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // The core is released before the activity is torn down, unless manualDetDeadPoint has
        // already released it. A running NUC loop would otherwise keep calling it.
        if (nucTimer != null) {
            nucTimer.cancel();
        }
        if (mGuideInterface != null && !needDestroy) {
            mGuideInterface.guideCoreDestory();
        }
        super.onDestroy();
    }

    /**
     * Looks up every view, makes this activity the click listener for all of them, then creates
     * the IR drawing surface, the layout listener that sizes the overlay, and the reusable cross
     * marker.
     */
    private void initView() {
        mSNTextView = findViewById(R.id.sn_tv);
        mUSBConnecFragmentLayout = findViewById(R.id.experts_usb_usbconnect);
        mUSBUnConnecFragmentLayout = findViewById(R.id.experts_usb_usblodingconnect);
        mCentertempText = findViewById(R.id.experts_centertemp_text);
        mIrSurfaceViewLayout = findViewById(R.id.experts_final_ir_layout);
        mDisplayFrameLayout = findViewById(R.id.experts_tempdisplay_layout);
        mGerEditText = findViewById(R.id.experts_setting_ger_et);
        mDistanceEditText = findViewById(R.id.experts_distance_et);
        mBrightEditText = findViewById(R.id.experts_bright_et);
        mContrastEditText = findViewById(R.id.experts_contrast_et);
        //发射率
        adjustChangeEmmisEt = findViewById(R.id.experts_adjust_change_emmis_et);
        adjustChangeEmmisTv = findViewById(R.id.experts_emmis_tv);
        //发射率开关
        mEmmisEditText = findViewById(R.id.experts_setting_emmis_switch_et);
        reflectTempEt = findViewById(R.id.experts_reflect_temp_et);

        mNearKFEditText = findViewById(R.id.experts_adjust_temp_5_kf_et);
        mNearBEditText = findViewById(R.id.experts_adjust_temp_5_b_et);

        mFarKFEditText = findViewById(R.id.experts_adjust_temp_12_kf_et);
        mFarBEditText = findViewById(R.id.experts_adjust_temp_12_b_et);

        mNearKF2EditText = findViewById(R.id.experts_adjust_temp_5_kf2_et);
        mNearB2EditText = findViewById(R.id.experts_adjust_temp_5_b2_et);

        mFarKF2EditText = findViewById(R.id.experts_adjust_temp_12_kf2_et);
        mFarB2EditText = findViewById(R.id.experts_adjust_temp_12_b2_et);


        adjustTempLowLensCorrK = findViewById(R.id.experts_adjust_temp_low_lens_corr_k);
        adjustTempHighLensCorrK = findViewById(R.id.experts_adjust_temp_high_lens_corr_k);

        adjustChangeHightempRangeRatio = findViewById(R.id.experts_adjust_change_hightemp_range_ratio);
        adjustChangeLowtempRangeRatio = findViewById(R.id.experts_adjust_change_lowtemp_range_ratio);

        adjustChangeHightempEt = findViewById(R.id.experts_adjust_change_hightemp_et);
        adjustChangeLowtempEt = findViewById(R.id.experts_adjust_change_lowtemp_et);

        mExpertBackBtn = findViewById(R.id.experts_back);
        mOffexpertsMenuBtn = findViewById(R.id.experts_offexpertsmenu_btn);

        lockBtn = findViewById(R.id.experts_onLockBtnClick);
        distanceBtn = findViewById(R.id.experts_onDistanceBtnClick);
        brightBtn = findViewById(R.id.experts_onBrightBtnClick);
        contrastBtn = findViewById(R.id.experts_onContrastBtnClick);
        adjustEmissSaveBtn = findViewById(R.id.experts_adjustEmissSave);
        reflectTempBtn = findViewById(R.id.experts_onReflectTempBtnClick);
        ajustTemp5Btn = findViewById(R.id.experts_onAjustTemp5Click);
        ajustTempSave5Btn = findViewById(R.id.experts_adjust_temp_5_kf_bt);
        ajustTemp12Btn = findViewById(R.id.experts_onAjustTemp12Click);
        ajustTempSave12Btn = findViewById(R.id.experts_adjust_temp_12_kf_bt);

        ajustIndustrialTemp5Btn = findViewById(R.id.experts_onAjustIndustrialTemp5Click);
        ajustIndustrialTempSave5Btn = findViewById(R.id.experts_adjust_temp_5_kf2_bt);
        ajustIndustrialTemp12Btn = findViewById(R.id.experts_onAjustIndustrialTemp12Click);
        ajustIndustrialTempSave12Btn = findViewById(R.id.experts_adjust_temp_12_kf2_bt);

        near20btn = findViewById(R.id.experts_near20_btn);
        near80btn = findViewById(R.id.experts_near80_btn);
        near150btn = findViewById(R.id.experts_near150_btn);
        nearsettbtn = findViewById(R.id.experts_nearsett_btn);

        far20btn = findViewById(R.id.experts_far20_btn);
        far80btn = findViewById(R.id.experts_far80_btn);
        far150btn = findViewById(R.id.experts_far150_btn);
        farsettbtn = findViewById(R.id.experts_farsett_btn);

        near100btn = findViewById(R.id.experts_near100_btn);
        near250btn = findViewById(R.id.experts_near250_btn);
        near400btn = findViewById(R.id.experts_near400_btn);
        nearHsettbtn = findViewById(R.id.experts_nearhigthsett_btn);

        far100btn = findViewById(R.id.experts_far100_btn);
        far250btn = findViewById(R.id.experts_far250_btn);
        far400btn = findViewById(R.id.experts_far400_btn);
        farHsettbtn = findViewById(R.id.experts_farhigthsett_btn);

        adjustTempLowLensCorrKBt = findViewById(R.id.experts_adjust_temp_low_lens_corr_k_bt);
        adjustTempHighLensCorrKBt = findViewById(R.id.experts_adjust_temp_high_lens_corr_k_bt);
        adjustChangeHightempRangeSaveBtn = findViewById(R.id.experts_adjustChangeHightempRangeSave);
        adjustChangeLowtempRangeSaveBtn = findViewById(R.id.experts_adjustChangeLowtempRangeSave);
        adjustChangeHightempSaveBtn = findViewById(R.id.experts_adjustChangeHightempSave);
        adjustChangeLowtempSaveBtn = findViewById(R.id.experts_adjustChangeLowtempSave);
        nucShutterBtn = findViewById(R.id.experts_onNucShutterClick);

        irFrameSaveBtn = findViewById(R.id.experts_onIRFrameSaveClick);
        sdkDebugBtn = findViewById(R.id.experts_onSDKDebugClick);
        badIRFrameSaveBtn = findViewById(R.id.experts_onBadIRFrameSaveClick);
        recordBtn = findViewById(R.id.experts_onRecordBtnClick);
        nucTestBtn = findViewById(R.id.experts_nucTest);
        manualDetDeadPointBtn = findViewById(R.id.experts_manualDetDeadPoint);

        near30Btn = findViewById(R.id.experts_onNear30Click);
        near33Btn = findViewById(R.id.experts_onNear33Click);
        near36Btn = findViewById(R.id.experts_onNear36Click);
        nearCorrectBtn = findViewById(R.id.experts_onNearSetClick);

        far30Btn = findViewById(R.id.experts_onFar30Click);
        far33Btn = findViewById(R.id.experts_onFar33Click);
        far36Btn = findViewById(R.id.experts_onFar36Click);
        farCorrectBtn = findViewById(R.id.experts_onFarSetClick);

        // The gear field is clickable and opens the gear picker through onClick rather than being
        // typed into.
        mGerEditText.setOnClickListener(this);
        lockBtn.setOnClickListener(this);
        distanceBtn.setOnClickListener(this);
        brightBtn.setOnClickListener(this);
        contrastBtn.setOnClickListener(this);
        adjustEmissSaveBtn.setOnClickListener(this);
        reflectTempBtn.setOnClickListener(this);
        ajustTemp5Btn.setOnClickListener(this);
        ajustTempSave5Btn.setOnClickListener(this);
        ajustTemp12Btn.setOnClickListener(this);
        ajustTempSave12Btn.setOnClickListener(this);


        ajustIndustrialTemp5Btn.setOnClickListener(this);
        ajustIndustrialTempSave5Btn.setOnClickListener(this);
        ajustIndustrialTemp12Btn.setOnClickListener(this);
        ajustIndustrialTempSave12Btn.setOnClickListener(this);

        near20btn.setOnClickListener(this);
        near80btn.setOnClickListener(this);
        near150btn.setOnClickListener(this);
        nearsettbtn.setOnClickListener(this);

        far20btn.setOnClickListener(this);
        far80btn.setOnClickListener(this);
        far150btn.setOnClickListener(this);
        farsettbtn.setOnClickListener(this);

        near100btn.setOnClickListener(this);
        near250btn.setOnClickListener(this);
        near400btn.setOnClickListener(this);
        nearHsettbtn.setOnClickListener(this);

        far100btn.setOnClickListener(this);
        far250btn.setOnClickListener(this);
        far400btn.setOnClickListener(this);
        farHsettbtn.setOnClickListener(this);

        adjustTempLowLensCorrKBt.setOnClickListener(this);
        adjustTempHighLensCorrKBt.setOnClickListener(this);
        adjustChangeHightempRangeSaveBtn.setOnClickListener(this);
        adjustChangeLowtempRangeSaveBtn.setOnClickListener(this);
        adjustChangeHightempSaveBtn.setOnClickListener(this);
        adjustChangeLowtempSaveBtn.setOnClickListener(this);
        nucShutterBtn.setOnClickListener(this);

        irFrameSaveBtn.setOnClickListener(this);
        sdkDebugBtn.setOnClickListener(this);
        badIRFrameSaveBtn.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        nucTestBtn.setOnClickListener(this);
        manualDetDeadPointBtn.setOnClickListener(this);

        near30Btn.setOnClickListener(this);
        near33Btn.setOnClickListener(this);
        near36Btn.setOnClickListener(this);
        nearCorrectBtn.setOnClickListener(this);

        far30Btn.setOnClickListener(this);
        far33Btn.setOnClickListener(this);
        far36Btn.setOnClickListener(this);
        farCorrectBtn.setOnClickListener(this);

        // Like the gear field, the emissivity switch field opens an on/off picker via
        // onSettingEmmisClick.
        mEmmisEditText.setOnClickListener(this);
        mExpertBackBtn.setOnClickListener(this);
        mOffexpertsMenuBtn.setOnClickListener(this);
        // The surface view is created in code and added to the IR frame, filling it and centred.
        mIrSurfaceView = new IrSurfaceView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, FrameLayout.LayoutParams
                .MATCH_PARENT, Gravity.CENTER);
        mIrSurfaceView.setLayoutParams(layoutParams);

        // The first argument works out to the display density: at density 2.75, dip2px(360) is 990
        // and 990 / 360.0 is 2.75.
        mIrSurfaceView.setMatrix(dip2px(360) / 360.0f, 0, 0);
        mIrSurfaceViewLayout.addView(mIrSurfaceView);
        // getDimension returns pixels as a float; the cast truncates, so 140.7 px becomes 140.
        highCrossWidth = (int) getResources().getDimension(R.dimen.high_cross_width);
        highCrossHeight = (int) getResources().getDimension(R.dimen.high_cross_height);
        // Pins both the IR frame and the overlay frame to the IR frame's measured size so the
        // cross marker's coordinates line up with the drawn image; the listener stays installed
        // and runs after every layout pass.
        mIrSurfaceViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Both frames must sit in a RelativeLayout, otherwise these casts throw
                // ClassCastException.
                irSurfaceViewLayoutParams = (RelativeLayout.LayoutParams) mIrSurfaceViewLayout.getLayoutParams();
                displayViewLayoutParams = (RelativeLayout.LayoutParams) mDisplayFrameLayout.getLayoutParams();
                irSurfaceViewWidth = mIrSurfaceViewLayout.getWidth();
                irSurfaceViewHeight = mIrSurfaceViewLayout.getHeight();
                // Setting unchanged sizes again asks for another layout, which calls this again.
                if (irSurfaceViewLayoutParams.width == (int) irSurfaceViewWidth && irSurfaceViewLayoutParams.height == (int) irSurfaceViewHeight
                        && displayViewLayoutParams.width == (int) irSurfaceViewWidth && displayViewLayoutParams.height == (int) irSurfaceViewHeight) {
                    return;
                }
                irSurfaceViewLayoutParams.width = (int) irSurfaceViewWidth;
                irSurfaceViewLayoutParams.height = (int) irSurfaceViewHeight;
                mIrSurfaceViewLayout.setLayoutParams(irSurfaceViewLayoutParams);
                displayViewLayoutParams.width = (int) irSurfaceViewWidth;
                displayViewLayoutParams.height = (int) irSurfaceViewHeight;
                mDisplayFrameLayout.setLayoutParams(displayViewLayoutParams);
            }
        });
        // One ImageView is created here and reused: each processed frame removes it and re-adds it
        // with new margins.
        mHighCrossView = new ImageView(InExpertsMenuActivity.this);
        mHighCrossView.setImageResource(R.drawable.index_high_cross);
        mHighCrossView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Converts dp to pixels without rounding, e.g. 140 dp at density 2.0 gives 280.0.
     */
    private float dip2px(int dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Messages handled here: 0 temperature refresh, 1 delayed re-lock after connect or gear
     * change, 2 refused save input, 3/4 save toasts, 5 non-CB360 device setup, 6 CB360 palette
     * reset. The no-argument Handler binds to the thread that creates the activity, so worker
     * threads post UI work through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Runs on the main thread after the frame callback's runnable; it combines the
                    // core's live emissivity, centre and focus temperatures with maxTempStr from
                    // the last processed frame.
                    adjustChangeEmmisTv.setText("当前发射率：" + mGuideInterface.getEmmis());
                    mEmmisEditText.setText(SPUtils.getEmiss(InExpertsMenuActivity.this, mGuideInterface.getDeviceType()));
                    mCentertempText.setText("中心温:\r\r" + mGuideInterface.getCenterTemp()
                            + "\r\n\n最高温:\r\r" + maxTempStr
                            + "\r\n\n焦  \r\r温:\r\r" + mGuideInterface.getFoucsTemp());
                    // Because resetParam starts true, the first temperature refresh after
                    // connection also loads all coefficient fields; a gear change arms it again.
                    if (resetParam) {
                        resetParam = false;
                        resumeAllKfb();
                    }
                    break;
                case 1:
                    // Posted 6000 ms after setIndustrialVersion; it always re-allows the back
                    // button, but re-locks only on a match, e.g. gear 2 chosen and the core
                    // reporting 2 locks, while a report of 1 leaves the gear unlocked.
                    int currentTempType =  mGuideInterface.getModeType().getValue();
                    Log.e("== 专家模式 ===", " == 设置温度锁 ==" + mGuideInterface.getLockCurrentGer()+"=="+currentTempType+"==="+mCurrenTempModelType);
                    isBackok=true;
                    // mCurrenTempModelType starts at 0, so before any gear has been picked this
                    // leaves the lock as onResume set it unless the core reports mode 0.
                    if(mCurrenTempModelType==currentTempType){
                        mGuideInterface.setLockCurrentGer(true);
                        Log.e("== 专家模式 ===", " == 设置温度锁 1111==" + mGuideInterface.getLockCurrentGer());
                    }

                    break;
                case 2:
                    // Sent by the save threads when a field does not parse as a short, and by the
                    // industrial saves also when either field is empty.
                    showTipDialog("参数输入不合法", QMUITipDialog.Builder.ICON_TYPE_INFO);
                    break;
                case 3:
                    // Messages 3 and 4 are shared by the plain and industrial saves for 0.5 m and
                    // 1.2 m, so the toast does not say which set was written.
                    Toast.makeText(InExpertsMenuActivity.this, "0.5米参数保存成功", Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(InExpertsMenuActivity.this, "1.2米参数保存成功", Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    // The device type arrives as the message object from setIndustrialVersion;
                    // only ZX01C_HIGH loads the gear, ratio, lens and threshold fields here.
                    GuideInterface.DeviceType type = (GuideInterface.DeviceType) msg.obj;
                    if (GuideInterface.DeviceType.ZX01C_HIGH == type) {
                        // The gear array is indexed by mode value minus one: mode 1 shows item 0,
                        // mode 2 item 1.
                        mGerEditText.setText(getResources().getStringArray(R.array.ger_array)[mGuideInterface.getModeType().getValue() - 1]);
                        adjustChangeHightempRangeRatio.setText("" + mGuideInterface.getChangeHightempRangeRatio());
                        adjustChangeLowtempRangeRatio.setText("" + mGuideInterface.getChangeLowtempRangeRatio());
                        adjustTempLowLensCorrK.setText("" + (int) mGuideInterface.getTempLowLensCorrK());
                        adjustTempHighLensCorrK.setText("" + (int) mGuideInterface.getTempHighLensCorrK());
                        adjustChangeLowtempEt.setText("" + mGuideInterface.getAutoChangeLowTemp());
                        adjustChangeHightempEt.setText("" + mGuideInterface.getAutoChangeHighTemp());
                        resumeAllKfb();
                    }
                    // The emissivity switch saved for this device type is pushed into the core on
                    // every connection, so the on/off choice survives reconnects.
                    String defalutEmmisSw = SPUtils.getEmiss(InExpertsMenuActivity.this, mGuideInterface.getDeviceType());
                    mGuideInterface.setEmmisSwitch(TextUtils.equals(defalutEmmisSw, "开"));
                    mBrightEditText.setText("" + GuideInterface.IndustrialDefaultBright);
                    mContrastEditText.setText("" + GuideInterface.IndustrialDefaultContrast);


                    // Non-CB360 devices get the palette read in onCreate; message 6 handles CB360
                    // instead by resetting and saving the default palette.
                    mGuideInterface.changePalette(savedPaletteIndex);
                    mSNTextView.setText(mGuideInterface.getSN());
                    break;
                case 6:
                    // Overwrites the saved palette with the human default, so the next onCreate
                    // reads this index into savedPaletteIndex.
                    paletteIndex = GuideInterface.HumanDefaultPaletteIndex;
                    SPUtils.setPalette(InExpertsMenuActivity.this, paletteIndex+"");
                    mGuideInterface.changePalette(paletteIndex);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies the core's current values into every field; float coefficients are cast to int, so
     * 12.9 shows as 12, while brightness and contrast always show the industrial default constants
     * rather than values read from the core.
     */
    public void resumeAllKfb() {
        mNearKF2EditText.setText("" + (int) mGuideInterface.getNearKf2());
        mNearB2EditText.setText("" + (int) mGuideInterface.getNearB2());

        mFarKF2EditText.setText("" + (int) mGuideInterface.getFarKf2());
        mFarB2EditText.setText("" + (int) mGuideInterface.getFarB2());

        mNearKFEditText.setText("" + (int) mGuideInterface.getNearKf());
        mNearBEditText.setText("" + (int) mGuideInterface.getNearB());

        mFarKFEditText.setText("" + (int) mGuideInterface.getFarKf());
        mFarBEditText.setText("" + (int) mGuideInterface.getFarB());
        mBrightEditText.setText("" + GuideInterface.IndustrialDefaultBright);
        adjustChangeEmmisTv.setText("当前发射率：" + mGuideInterface.getEmmis());
        mContrastEditText.setText("" + GuideInterface.IndustrialDefaultContrast);
        mEmmisEditText.setText(SPUtils.getEmiss(InExpertsMenuActivity.this, mGuideInterface.getDeviceType()));
        mGerEditText.setText(getResources().getStringArray(R.array.ger_array)[mGuideInterface.getModeType().getValue() - 1]);
        adjustChangeHightempRangeRatio.setText("" + mGuideInterface.getChangeHightempRangeRatio());
        adjustChangeLowtempRangeRatio.setText("" + mGuideInterface.getChangeLowtempRangeRatio());
        adjustTempLowLensCorrK.setText("" + (int) mGuideInterface.getTempLowLensCorrK());
        adjustTempHighLensCorrK.setText("" + (int) mGuideInterface.getTempHighLensCorrK());
        adjustChangeLowtempEt.setText("" + mGuideInterface.getAutoChangeLowTemp());
        adjustChangeHightempEt.setText("" + mGuideInterface.getAutoChangeHighTemp());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.experts_onAjustTemp5Click:
                // Before a 0.5 m calibration the stored near coefficients are shown and the core
                // distance is set to 0.5 so measurements use the matching distance.
                Toast.makeText(this, "请站在0.5米处校准温度", Toast.LENGTH_LONG).show();
                mNearKFEditText.setText("" + (int) mGuideInterface.getNearKf());
                mNearBEditText.setText("" + (int) mGuideInterface.getNearB());
                setDistance(0.5f);
                break;
            case R.id.experts_onAjustTemp12Click:
                Toast.makeText(this, "请站在1.2米处校准温度", Toast.LENGTH_LONG).show();
                mFarKFEditText.setText("" + (int) mGuideInterface.getFarKf());
                mFarBEditText.setText("" + (int) mGuideInterface.getFarB());
                setDistance(1.2f);
                break;

            case R.id.experts_onAjustIndustrialTemp5Click:
                Toast.makeText(this, "请站在0.5米处校准温度", Toast.LENGTH_LONG).show();
                mNearKF2EditText.setText("" + (int) mGuideInterface.getNearKf2());
                mNearB2EditText.setText("" + (int) mGuideInterface.getNearB2());
                setDistance(0.5f);
                break;
            case R.id.experts_onAjustIndustrialTemp12Click:
                Toast.makeText(this, "请站在1.2米处校准温度", Toast.LENGTH_LONG).show();
                mFarKF2EditText.setText("" + (int) mGuideInterface.getFarKf2());
                mFarB2EditText.setText("" + (int) mGuideInterface.getFarB2());
                setDistance(1.2f);
                break;
            case R.id.experts_onBrightBtnClick:
                onBrightBtnClick(null);
                break;
            case R.id.experts_onLockBtnClick:
                // The tip text is chosen from the state before the toggle, so locking shows "锁定成功"
                // and unlocking shows "恢复成功".
                showTipDialog(
                        mGuideInterface.getLockCurrentGer() ? "恢复成功" : "锁定成功",
                        QMUITipDialog.Builder.ICON_TYPE_SUCCESS);

                mGuideInterface.setLockCurrentGer(!mGuideInterface.getLockCurrentGer());
                break;

            case R.id.experts_onContrastBtnClick:
                onContrastBtnClick(null);
                break;
            case R.id.experts_onDistanceBtnClick:
                onDistanceBtnClick(null);
                break;
            case R.id.experts_adjust_temp_5_kf_bt:
                onAjustTempSave5Click(ajustTempSave5Btn);
                break;
            case R.id.experts_adjust_temp_5_kf2_bt:
                onAjustTempIndustrialSave5Click();
                break;
            case R.id.experts_adjust_temp_12_kf_bt:
                onAjustTempSave12Click(ajustTempSave12Btn);
                break;
            case R.id.experts_adjust_temp_12_kf2_bt:
                onAjustTempIndustrialSave12Click();
                break;
            case R.id.experts_adjustEmissSave:
                adjustEmissSave();
                break;
            case R.id.experts_back:
                // isBackok is false between a gear change and handler message 1, so back is
                // refused for about six seconds after a connection report.
                if (isBackok == true) {
                    finish();
                } else {
                    ToastUtil.showShort(InExpertsMenuActivity.this, getString(R.string.settemp_changemodel_text));
                }
                break;
            case R.id.experts_offexpertsmenu_btn:
                confirmExpertsMenuOff();
                break;
            case R.id.experts_onNear30Click:
                autoCorrectCalcY16(near30Btn, GuideInterface.AutoCorrectCalcY16Mode.near30);
                break;
            case R.id.experts_onNear33Click:
                autoCorrectCalcY16(near33Btn, GuideInterface.AutoCorrectCalcY16Mode.near33);
                break;
            case R.id.experts_onNear36Click:
                autoCorrectCalcY16(near36Btn, GuideInterface.AutoCorrectCalcY16Mode.near36);
                break;
            case R.id.experts_onNearSetClick:
                onNearSetClick(nearCorrectBtn);
                break;
            case R.id.experts_onFar30Click:
                autoCorrectCalcY16(far30Btn, GuideInterface.AutoCorrectCalcY16Mode.far30);
                break;
            case R.id.experts_onFar33Click:
                autoCorrectCalcY16(far33Btn, GuideInterface.AutoCorrectCalcY16Mode.far33);
                break;
            case R.id.experts_onFar36Click:
                autoCorrectCalcY16(far36Btn, GuideInterface.AutoCorrectCalcY16Mode.far36);
                break;
            case R.id.experts_onFarSetClick:
                onFarSetClick(farCorrectBtn);
                break;
            case R.id.experts_onReflectTempBtnClick:
                onReflectTempBtnClick(null);
                break;
            case R.id.experts_adjust_temp_low_lens_corr_k_bt:
                adjustTempLowLensCorrKBt(adjustTempLowLensCorrKBt);
                break;
            case R.id.experts_adjust_temp_high_lens_corr_k_bt:
                adjustTempHighLensCorrKBt(adjustTempHighLensCorrKBt);
                break;
            case R.id.experts_adjustChangeHightempRangeSave:
                adjustChangeHightempRangeSave(adjustChangeHightempRangeSaveBtn);
                break;
            case R.id.experts_adjustChangeLowtempRangeSave:
                adjustChangeLowtempRangeSave(adjustChangeLowtempRangeSaveBtn);
                break;
            case R.id.experts_adjustChangeHightempSave:
                adjustChangeHightempSave(adjustChangeHightempSaveBtn);
                break;
            case R.id.experts_adjustChangeLowtempSave:
                adjustChangeLowtempSave(adjustChangeHightempSaveBtn);
                break;
            case R.id.experts_onNucShutterClick:
                onNucShutterClick(null);
                break;
            case R.id.experts_onIRFrameSaveClick:
                onIRFrameSaveClick(null);
                break;

            case R.id.experts_nucTest:
                nucTest(nucTestBtn);
                break;
            case R.id.experts_manualDetDeadPoint:
                manualDetDeadPoint(null);
                break;
            case R.id.experts_setting_emmis_switch_et:
                onSettingEmmisClick(mEmmisEditText);
                break;
            case R.id.experts_setting_ger_et:
                onSettingGerClick();
                break;
            case R.id.experts_near20_btn:
                // The twelve industrial Y16 buttons all go to autoCorrectCalcY16Industrial, which
                // picks the distance from the mode's near or far family.
                autoCorrectCalcY16Industrial(near20btn, AutoCorrectCalcY16Mode.industria_near20);
                break;
            case R.id.experts_near80_btn:
                autoCorrectCalcY16Industrial(near80btn, AutoCorrectCalcY16Mode.industria_near80);
                break;
            case R.id.experts_near150_btn:
                autoCorrectCalcY16Industrial(near150btn, AutoCorrectCalcY16Mode.industria_near150);
                break;
            case R.id.experts_nearsett_btn:
                onIndustrialLowNearSetClick(nearsettbtn);
                break;
            case R.id.experts_far20_btn:
                autoCorrectCalcY16Industrial(far20btn, AutoCorrectCalcY16Mode.industria_far20);
                break;
            case R.id.experts_far80_btn:
                autoCorrectCalcY16Industrial(far80btn, AutoCorrectCalcY16Mode.industria_far80);
                break;
            case R.id.experts_far150_btn:
                autoCorrectCalcY16Industrial(far150btn, AutoCorrectCalcY16Mode.industria_far150);
                break;
            case R.id.experts_farsett_btn:
                onIndustrialLowFarSetClick(farsettbtn);
                break;
            case R.id.experts_near100_btn:
                autoCorrectCalcY16Industrial(near100btn, AutoCorrectCalcY16Mode.industria_near100);
                break;
            case R.id.experts_near250_btn:
                autoCorrectCalcY16Industrial(near250btn, AutoCorrectCalcY16Mode.industria_near250);
                break;
            case R.id.experts_near400_btn:
                autoCorrectCalcY16Industrial(near400btn, AutoCorrectCalcY16Mode.industria_near400);
                break;
            case R.id.experts_nearhigthsett_btn:
                onIndustrialHighNearSetClick(nearHsettbtn);
                break;
            case R.id.experts_far100_btn:
                autoCorrectCalcY16Industrial(far100btn, AutoCorrectCalcY16Mode.industria_far100);
                break;
            case R.id.experts_far250_btn:
                autoCorrectCalcY16Industrial(far250btn, AutoCorrectCalcY16Mode.industria_far250);
                break;
            case R.id.experts_far400_btn:
                autoCorrectCalcY16Industrial(far400btn, AutoCorrectCalcY16Mode.industria_far400);
                break;
            case R.id.experts_farhigthsett_btn:
                onIndustrialHighFarSetClick(farHsettbtn);
                break;
            default:
                break;
        }
    }

    /**
     * Set by manualDetDeadPoint after it has destroyed the core, so onDestroy does not call
     * guideCoreDestory a second time.
     */
    private boolean needDestroy;
    /**
     * elapsedRealtime of the last accepted gear dialog; starting at 0 means the first tap passes
     * as soon as the device has been up for more than 30 s.
     */
    private long changeGerStamp;

    /**
     * Releases the gear lock before the throttle check, so even a refused tap leaves the gear
     * unlocked; taps at 100000 ms and 130001 ms open the picker, one at 120000 ms is refused
     * because 20000 is not over 30000.
     */
    private void onSettingGerClick() {
        mGuideInterface.setLockCurrentGer(false);
        long nowTime = SystemClock.elapsedRealtime();
        if (nowTime - changeGerStamp > 30000) {
            changeGerStamp = nowTime;
        } else {
            Toast.makeText(InExpertsMenuActivity.this, "请在30秒后操作", Toast.LENGTH_SHORT).show();
            return;
        }
        final String[] gerItems = getResources().getStringArray(R.array.ger_array);
        int checkedIndex = 0;
        // Preselects the item whose text equals the field; when nothing matches, the first item
        // stays checked.
        for (int i = 0; i < gerItems.length; i++) {
            String ger = mGerEditText.getText().toString();
            if (TextUtils.equals(gerItems[i], ger)) {
                checkedIndex = i;
                break;
            }
        }
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(checkedIndex)
                .addItems(gerItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String itemGer = gerItems[which];
                        mGerEditText.setText(itemGer);
                        // Picker position plus one gives the gear number, matching the value minus
                        // one indexing used when the field is filled.
                        sendResetGer(which + 1);
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * The Yes action clears isExpertsShow with a synchronous commit before setting result code 47
     * and finishing, so the flag is on disk when the caller receives the result.
     */
    private void confirmExpertsMenuOff() {
        final ImagePreDeleteDialog imagePreDeleteDialog = new ImagePreDeleteDialog(InExpertsMenuActivity.this, R.style.ImageDeleteDialog);
        imagePreDeleteDialog.setTitle(getString(R.string.prompt));
        imagePreDeleteDialog.setMessage(getString(R.string.expert_exit));
        imagePreDeleteDialog.setYesOnclickListener(getString(R.string.expert_ok), new ImagePreDeleteDialog.onYesOnclickListener() {
            @Override
            public void onYesOnclick() {
                imagePreDeleteDialog.dismiss();
                ed = sp.edit();
                ed.putBoolean("isExpertsShow", false);
                ed.commit();
                InExpertsMenuActivity.this.setResult(47);
                InExpertsMenuActivity.this.finish();
            }
        });
        imagePreDeleteDialog.setNoOnclickListener(getString(R.string.expert_cancel), new ImagePreDeleteDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                imagePreDeleteDialog.dismiss();
            }
        });
        imagePreDeleteDialog.show();
    }

    /**
     * All flags are set and the gear persisted before the core is told, so the handler messages
     * that follow see the new gear and the reset flag.
     */
    private void sendResetGer(int ger) {
        Log.e("== 专家模式 ===", " == 查看当前高低温档 ==" + ger);
        resetParam = true;
        isBackok = false;
        mCurrenTempModelType = ger;
        ed = HLsp.edit();
        ed.putInt("setHL", ger);
        ed.commit();
        mGuideInterface.sendResetGer(ger);
    }

    /**
     * Pass-through used by the calibration prompts on the main thread and by autoCorrectCalcY16 on
     * its worker thread.
     */
    public void setDistance(float distance) {
        mGuideInterface.setDistance(distance);
    }

    /**
     * Offers the switch_array entries; the chosen text is saved, shown and applied, and only "开"
     * turns emissivity compensation on.
     */
    public void onSettingEmmisClick(View view) {
        final EditText emmisView = (EditText) view;
        final String[] settingEmmisSw = getResources().getStringArray(R.array.switch_array);
        int checkedIndex = 0;
        for (int i = 0; i < settingEmmisSw.length; i++) {
            String emmisSw = emmisView.getText().toString();
            if (TextUtils.equals(settingEmmisSw[i], emmisSw)) {
                checkedIndex = i;
                break;
            }
        }
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(checkedIndex)
                .addItems(settingEmmisSw, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String item = settingEmmisSw[which];
                        emmisView.setText(item);
                        SPUtils.setEmiss(InExpertsMenuActivity.this, item);
                        mGuideInterface.setEmmisSwitch("开".equals(item));
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    public void adjustEmissSave() {
        // The saved switch for this device type is checked first; when it is "关" nothing is parsed
        // and the field is left as typed.
        String defalutEmmisSw = SPUtils.getEmiss(InExpertsMenuActivity.this, mGuideInterface.getDeviceType());
        if (TextUtils.equals(defalutEmmisSw, "关")) {
            showTipDialog(
                    "请先打开发射率开关",
                    QMUITipDialog.Builder.ICON_TYPE_INFO);
            return;
        }
        String emiss = adjustChangeEmmisEt.getText().toString();
        if (emiss.isEmpty()) {
            return;
        }
        // Text that is not a whole number in the short range (such as "0.95") leaves 0, which is
        // refused. Accepted emissivity is 1 to 100.
        short s = 0;
        try {
            s = Short.valueOf(emiss);
        } catch (NumberFormatException e) {
        }
        if (s < 1 || s > 100) {
            showTipDialog(
                    "发射率输入不合法",
                    QMUITipDialog.Builder.ICON_TYPE_INFO);
            return;
        }
        // Only a value from 1 to 100 reaches here, e.g. "95" sends 95.
        mGuideInterface.setEmmis(s);
        showTipDialog("设置发射率成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    public void onDistanceBtnClick(View view) {
        if (TextUtils.isEmpty(mDistanceEditText.getText())) {
            showTipDialog(
                    "距离为空",
                    QMUITipDialog.Builder.ICON_TYPE_INFO);
            mDistanceEditText.setText("");
            return;
        }
        String svalue = mDistanceEditText.getText().toString();
        float distance = Float.valueOf(svalue);
        // Bounds are inclusive: 0.5 and 1.2 are accepted, 1.5 is refused and the field cleared;
        // the same two distances are used by the calibration buttons.
        if (distance < 0.5f || distance > 1.2f) {
            showTipDialog("距离输入不合法", QMUITipDialog.Builder.ICON_TYPE_INFO);
            mDistanceEditText.setText("");
            return;
        }

        mGuideInterface.setDistance(distance);
        showTipDialog("距离设置成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    public void onBrightBtnClick(View view) {
        if (TextUtils.isEmpty(mBrightEditText.getText())) {
            showTipDialog(
                    "亮度为空",
                    QMUITipDialog.Builder.ICON_TYPE_INFO);
            mBrightEditText.setText("");
            return;
        }
        // -1 is the sentinel for text that does not parse, so it fails the range check; "50" sends
        // 50, "101" is refused.
        int bright = -1;
        try {
            bright = Integer.valueOf(mBrightEditText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bright < 0 || bright > 100) {
            showTipDialog("亮度输入不合法", QMUITipDialog.Builder.ICON_TYPE_INFO);
            mBrightEditText.setText("");
            return;
        }
        mGuideInterface.setBright(bright);
        showTipDialog("亮度设置成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    public void onContrastBtnClick(View view) {
        if (TextUtils.isEmpty(mContrastEditText.getText())) {
            showTipDialog(
                    "对比度为空",
                    QMUITipDialog.Builder.ICON_TYPE_INFO);
            mContrastEditText.setText("");
            return;
        }
        // Same sentinel and 0..100 range as brightness.
        int contrast = -1;
        try {
            contrast = Integer.valueOf(mContrastEditText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (contrast < 0 || contrast > 100) {
            showTipDialog("对比度输入不合法", QMUITipDialog.Builder.ICON_TYPE_INFO);
            mContrastEditText.setText("");
            return;
        }
        mGuideInterface.setContrast(contrast);
        showTipDialog("对比度设置成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    /**
     * 调节反射温度
     *
     * @param view
     */
    public void onReflectTempBtnClick(View view) {
        // Input is multiplied by 10 and truncated to a short: 25.5 gives 255, 45.0 gives 450 and
        // is accepted, 45.1 gives 451 and is refused, any negative value is refused.
        String t = reflectTempEt.getText().toString();
        if (t.isEmpty()) {
            return;
        }
        float reflectT = Float.valueOf(t);
        short reflectT_short = (short) (reflectT * 10);
        if (reflectT_short < 0 || reflectT_short > 450) {
            showTipDialog(
                    "反射温度输入不合法",
                    QMUITipDialog.Builder.ICON_TYPE_INFO);
            return;
        }
        mGuideInterface.setReflectT(reflectT_short);
        showTipDialog("设置反射温度成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    /**
     * 0.5米高低温调节
     *
     * @param view
     */
    public void onAjustTempSave5Click(final View view) {
        // Disables the button and shows a loading dialog, then writes near Kf and B on a new
        // thread and restores the button on the UI thread whichever way the save ends.
        view.setEnabled(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setTipWord("正在保存..")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(mNearKFEditText.getText())) {
                        String kfStr = mNearKFEditText.getText().toString();
                        // Short.parseShort accepts only whole numbers from -32768 to 32767; other
                        // text stops the save there and message 2 says so.
                        short nearkf = Short.parseShort(kfStr);
                        mGuideInterface.setNearKf(nearkf);
                    }
                    // Kf is written before B is parsed, so a valid Kf with an invalid B is already
                    // sent when message 2 appears; with both fields empty nothing is written yet
                    // message 3 still reports success.
                    if (!TextUtils.isEmpty(mNearBEditText.getText())) {
                        String bStr = mNearBEditText.getText().toString();
                        short nearB = Short.parseShort(bStr);
                        mGuideInterface.setNearB(nearB);
                    }

                    mHandler.sendEmptyMessage(3);
                } catch (NumberFormatException e) {
                    mHandler.sendEmptyMessage(2);
                }
                // Sits after the try/catch so the button and dialog are restored on both the
                // success and the refused path.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                        tipDialog.dismiss();
                    }
                });
            }
        }).start();

    }

    /**
     * 1.2米  高低温调节
     *
     * @param view
     */
    public void onAjustTempSave12Click(final View view) {
        // Same flow as the 0.5 m save for the far pair, reporting with message 4 instead of 3.
        view.setEnabled(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setTipWord("正在保存..")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(mFarKFEditText.getText())) {
                        String kfStr = mFarKFEditText.getText().toString();
                        short farKf = Short.parseShort(kfStr);
                        mGuideInterface.setFarKf(farKf);
                    }
                    if (!TextUtils.isEmpty(mFarBEditText.getText())) {
                        String bStr = mFarBEditText.getText().toString();
                        short farB = Short.parseShort(bStr);
                        mGuideInterface.setFarB(farB);
                    }
                    mHandler.sendEmptyMessage(4);
                } catch (NumberFormatException e) {
                    mHandler.sendEmptyMessage(2);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                        tipDialog.dismiss();
                    }
                });
            }
        }).start();

    }

    /**
     * 0.5米  工业高低温调节
     */
    public void onAjustTempIndustrialSave5Click() {
        // A tap the interceptor flags is dropped before the button is disabled; the same
        // interceptor instance guards all six industrial save and correction handlers.
        if (fastClickInterceptor.shouldIntercept()) {
            return;
        }
        ajustIndustrialTempSave5Btn.setEnabled(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setTipWord("正在保存..")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Kf2 and B2 are sent together, and only when both fields hold whole numbers from
                // -32768 to 32767. Otherwise nothing is written and message 2 says so instead of
                // the saved toast.
                int message = 2;
                try {
                    if (!TextUtils.isEmpty(mNearKF2EditText.getText()) && !TextUtils.isEmpty(mNearB2EditText.getText())) {
                        String kfstr = mNearKF2EditText.getText().toString();
                        String bstr = mNearB2EditText.getText().toString();

                        short nearKF2 = Short.parseShort(kfstr);
                        short nearB2 = Short.parseShort(bstr);
                        mGuideInterface.setNearKf2AndB2s(nearKF2, nearB2);
                        message = 3;
                    }
                } catch (NumberFormatException e) {
                }
                // Both this runnable and the handler message are queued on the main thread in this
                // order, so the loading dialog closes before the result toast or tip appears.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                        ajustIndustrialTempSave5Btn.setEnabled(true);
                    }
                });
                mHandler.sendEmptyMessage(message);
            }
        }).start();

    }

    /**
     * 1.2米 工业高低温调节
     */
    public void onAjustTempIndustrialSave12Click() {
        if (fastClickInterceptor.shouldIntercept()) {
            return;
        }
        // This handler toggles clickability rather than enabled state, and restores it in the UI
        // runnable below.
        ajustIndustrialTempSave12Btn.setClickable(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setTipWord("正在保存..")
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("IndustrialSave12Click", "xxxxxxxxxxxxxxxxxx");
                // As at 0.5 m: both fields or nothing, and message 2 when nothing is written.
                int message = 2;
                try {
                    if (!TextUtils.isEmpty(mFarKF2EditText.getText()) && !TextUtils.isEmpty(mFarB2EditText.getText())) {
                        String kfstr = mFarKF2EditText.getText().toString();
                        String bstr = mFarB2EditText.getText().toString();
                        short farKf2 = Short.parseShort(kfstr);
                        short farB2 = Short.parseShort(bstr);
                        mGuideInterface.setFarKf2AndB2s(farKf2, farB2);
                        message = 4;
                    }
                } catch (NumberFormatException e) {
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                        ajustIndustrialTempSave12Btn.setClickable(true);
                    }
                });
                mHandler.sendEmptyMessage(message);
            }
        }).start();
    }

    /**
     * Runs on a new thread: the mode picks 0.5 m for the six near modes or 1.2 m for the six far
     * modes before asking the core for the Y16, and any other mode throws on that thread.
     */
    private void autoCorrectCalcY16Industrial(final View view, final AutoCorrectCalcY16Mode mode) {
        view.setClickable(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在计算" + mode.name() + "的Y16...")
                .create();
        tipDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mGuideInterface == null) {
                    return;
                }
                if (mode == AutoCorrectCalcY16Mode.industria_near20 || mode == AutoCorrectCalcY16Mode.industria_near80 || mode == AutoCorrectCalcY16Mode.industria_near150 || mode == AutoCorrectCalcY16Mode.industria_near100 || mode == AutoCorrectCalcY16Mode.industria_near250 || mode == AutoCorrectCalcY16Mode.industria_near400) {
                    mGuideInterface.setDistance(0.5f);
                } else if (mode == AutoCorrectCalcY16Mode.industria_far20 || mode == AutoCorrectCalcY16Mode.industria_far80 || mode == AutoCorrectCalcY16Mode.industria_far150 || mode == AutoCorrectCalcY16Mode.industria_far100 || mode == AutoCorrectCalcY16Mode.industria_far250 || mode == AutoCorrectCalcY16Mode.industria_far400){
                    mGuideInterface.setDistance(1.2f);
                } else {
                    throw new RuntimeException("error correctcalcy16");
                }
                // The computed Y16 is shown only in the toast; nothing here stores it.
                final short correctcalcy16 = mGuideInterface.autoCorrectCalcY16Industrial(mode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                        Toast.makeText(InExpertsMenuActivity.this, mode.name() + "的y16计算完成 = " + correctcalcy16, Toast.LENGTH_SHORT).show();
                        view.setClickable(true);
                    }
                });
            }
        }).start();
    }

    /**
     * Near 低温校准
     *
     * @param view
     */
    public void onIndustrialLowNearSetClick(final View view) {
        if (fastClickInterceptor.shouldIntercept()) {
            return;
        }
        view.setEnabled(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在校温...")
                .create();
        tipDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh result object is filled by the core call and then shown in the dialog,
                // whether or not correction succeeded.
                final AutoCorrectResult result = new AutoCorrectResult();
                final boolean correctSuccess = mGuideInterface.autoCorrectNearIndustrial(result);
                Log.d("TAG", "correct industrial low near nearKf  " + result.nearKf +
                        "  result.nearB  " + result.nearB + "\n result : " + result.toString() + "  correctSuccess " + correctSuccess);
                // The coefficients are written only when auto-correction reports success. On
                // failure, only the dialog reports it.
                if (correctSuccess) {
                    // Kf is scaled by 10000 and B by 100 before narrowing to short, e.g. Kf 0.75
                    // gives 7500 and B 1.25 gives 125; a Kf of 3.5 gives 35000, which narrows to
                    // -30536.
                    mGuideInterface.setNearKf2AndB2s((short) (result.nearKf * 10000), (short) (result.nearB * 100));
                }
                InExpertsMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                        view.setEnabled(true);
                        new QMUIDialog.MessageDialogBuilder(InExpertsMenuActivity.this)
                                .setTitle("0.5米自动校温结果")
                                .setMessage(result.toString() + "校温:" + (correctSuccess ? "成功" : "失败"))
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Far 低温校准
     *
     * @param view
     */
    public void onIndustrialLowFarSetClick(final View view) {
        // Same flow as the low near handler but for the far coefficients and the 1.2 m result
        // title.
        if (fastClickInterceptor.shouldIntercept()) {
            return;
        }
        view.setEnabled(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在校温...")
                .create();
        tipDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AutoCorrectResult result = new AutoCorrectResult();
                final boolean correctSuccess = mGuideInterface.autoCorrectFarIndustrial(result);
                Log.d("TAG", "correct industrial low far farKf  " + result.farKf +
                        "  result.farB  " + result.farB + "\n result : " + result.toString() + "  correctSuccess " + correctSuccess);

                // Far coefficients are written only on success, with the same Kf * 10000 and B *
                // 100 scaling.
                if (correctSuccess) {
                    mGuideInterface.setFarKf2AndB2s((short) (result.farKf * 10000), (short) (result.farB * 100));
                }
                InExpertsMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                        view.setEnabled(true);
                        new QMUIDialog.MessageDialogBuilder(InExpertsMenuActivity.this)
                                .setTitle("1.2米自动校温结果")
                                .setMessage(result.toString() + "校温:" + (correctSuccess ? "成功" : "失败"))
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Near 高温校准
     *
     * @param view
     */
    public void onIndustrialHighNearSetClick(final View view) {
        // Far-range counterpart flow applies here for the near pair, again behind the shared
        // fast-click interceptor.
        if (fastClickInterceptor.shouldIntercept()) {
            return;
        }
        view.setEnabled(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在校温...")
                .create();
        tipDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AutoCorrectResult result = new AutoCorrectResult();
                final boolean correctNearIndustrialSuccess = mGuideInterface.autoCorrectNearIndustrial(result);
                Log.d("TAG", "correct industrial low near nearKf  " + result.nearKf +
                        "  result.nearB  " + result.nearB + "\n result : " + result.toString());
                // As in the low-range handlers, the coefficients are written only on success.
                if (correctNearIndustrialSuccess) {
                    mGuideInterface.setNearKf2AndB2s((short) (result.nearKf * 10000), (short) (result.nearB * 100));
                }

                InExpertsMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                        view.setEnabled(true);
                        new QMUIDialog.MessageDialogBuilder(InExpertsMenuActivity.this)
                                .setTitle("0.5米自动校温结果")
                                .setMessage(result.toString() + "校温:" + (correctNearIndustrialSuccess ? "成功" : "失败"))
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Far 高温校准
     *
     * @param view
     */
    public void onIndustrialHighFarSetClick(final View view) {
        // Shown result and button restore follow the same UI runnable pattern as the other three
        // industrial correction handlers.
        if (fastClickInterceptor.shouldIntercept()) {
            return;
        }
        view.setEnabled(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在校温...")
                .create();
        tipDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AutoCorrectResult result = new AutoCorrectResult();
                final boolean correctFarIndustrialSuccess = mGuideInterface.autoCorrectFarIndustrial(result);  // 高温
                Log.d("TAG", "correct industrial low near farKf  " + result.farKf +
                        "  result.farB  " + result.farB + "\n result : " + result.toString() + "   correctNearIndustrialSuccess " + correctFarIndustrialSuccess);
                // As in the high near handler, the far coefficients are written only on success.
                // Scaling is Kf * 10000 and B * 100.
                if (correctFarIndustrialSuccess) {
                    mGuideInterface.setFarKf2AndB2s((short) (result.farKf * 10000), (short) (result.farB * 100));
                }

                InExpertsMenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                        view.setEnabled(true);
                        new QMUIDialog.MessageDialogBuilder(InExpertsMenuActivity.this)
                                .setTitle("1.2米自动校温结果")
                                .setMessage(result.toString() + "校温:" + (correctFarIndustrialSuccess ? "成功" : "失败"))
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                    }
                });
            }
        }).start();

    }

    /**
     * 调节镜筒
     *
     * @param view
     */
    public void adjustTempLowLensCorrKBt(View view) {
        // Sends 100 whenever the trimmed text does not parse, including an empty field, and no
        // range is checked before the success tip.
        if (mGuideInterface != null) {
            String ktemp = adjustTempLowLensCorrK.getText().toString().trim();
            int intktemp = 100;
            try {
                intktemp = Integer.parseInt(ktemp);
            } catch (Exception e) {
            }
            mGuideInterface.setTempLowLensCorrK(intktemp);
            showTipDialog("设置低温镜筒成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        }
    }

    /**
     * Same default of 100 and unchecked range as the low-range lens value.
     */
    public void adjustTempHighLensCorrKBt(View view) {
        if (mGuideInterface != null) {
            String ktemp = adjustTempHighLensCorrK.getText().toString().trim();
            int intktemp = 100;
            try {
                intktemp = Integer.parseInt(ktemp);
            } catch (Exception e) {

            }
            mGuideInterface.setTempHighLensCorrK(intktemp);
            showTipDialog("设置高温镜筒成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        }
    }

    /**
     * 调节高温切挡比例
     *
     * @param view
     */
    public void adjustChangeHightempRangeSave(View view) {
        // x * 1000 / 1000000 is x / 1000, so the field takes thousandths. Input 500 sends 0.5, and
        // only whole inputs 1..999 pass the 0.001..0.999 check. An empty or non-numeric field
        // leaves 0, which the check refuses.
        float highRatio = 0;
        try {
            highRatio = Float.parseFloat(adjustChangeHightempRangeRatio.getText().toString()) * 1000 / 1000000.0f;
        } catch (NumberFormatException e) {
        }
        if (highRatio < 0.001f || highRatio > 0.999f) {
            showTipDialog("高温切档比例输入不合法", QMUITipDialog.Builder.ICON_TYPE_INFO);
            return;
        }
        mGuideInterface.adjustChangeHightempRangeRatio(highRatio);
        showTipDialog("设置高温切档比例成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    /**
     * 调节低温切挡比例
     *
     * @param view
     */
    public void adjustChangeLowtempRangeSave(View view) {

        // Same thousandths scaling and refusal as the high-range ratio: input 250 sends 0.25.
        float lowRatio = 0;
        try {
            lowRatio = Float.valueOf(adjustChangeLowtempRangeRatio.getText().toString()) * 1000 / 1000000.0f;
        } catch (NumberFormatException e) {
        }
        if (lowRatio < 0.001f || lowRatio > 0.999f) {
            showTipDialog("高低切档比例输入不合法", QMUITipDialog.Builder.ICON_TYPE_INFO);
            return;
        }
        mGuideInterface.adjustChangeLowtempRangeRatio(lowRatio);
        showTipDialog("设置低温切档比例成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    /**
     * 调节高温温切档温度阈值
     *
     * @param view
     */
    public void adjustChangeHightempSave(View view) {
        // Integer.parseInt rejects empty or decimal input such as "35.5", which then stays below
        // the range, so only whole degrees from -35 to 400 reach the core.
        float highTemp = Float.NEGATIVE_INFINITY;
        try {
            highTemp = Integer.parseInt(adjustChangeHightempEt.getText().toString());
        } catch (NumberFormatException e) {
        }
        if (highTemp < -35.0f || highTemp > 400.0f) {
            showTipDialog("高温温切档温度阈值输入不合法", QMUITipDialog.Builder.ICON_TYPE_INFO);
            return;
        }
        mGuideInterface.adjustChangeHightempSave(highTemp);
        showTipDialog("设置高温温切档温度阈值成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    /**
     * 调节低温温切档温度阈值
     *
     * @param view
     */
    public void adjustChangeLowtempSave(View view) {
        // Same sentinel as the high threshold: empty or decimal text stays at negative infinity
        // and is refused, so only whole values from -35 to 400 are sent.
        float lowTemp = Float.NEGATIVE_INFINITY;
        try {
            lowTemp = Integer.parseInt(adjustChangeLowtempEt.getText().toString());
        } catch (NumberFormatException e) {
        }
        if (lowTemp < -35.0f || lowTemp > 400.0f) {
            showTipDialog("低温温切档温度阈值输入不合法", QMUITipDialog.Builder.ICON_TYPE_INFO);
            return;
        }
        mGuideInterface.adjustChangeLowtempSave(lowTemp);
        showTipDialog("设置低温温切档温度阈值成功", QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
    }

    /**
     * 手动Nuc
     *
     * @param view
     */
    public void onNucShutterClick(View view) {
        // One NUC call made directly on the main thread, with no dialog or result shown.
        if (mGuideInterface != null) {
            mGuideInterface.nucTest();
        }
    }

    public void onIRFrameSaveClick(View view) {
        if (mGuideInterface != null) {
            Toast.makeText(this, "正常数据保存成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both are non-null only while the NUC loop runs; the stop branch of nucTest clears them and
     * onDestroy cancels the timer.
     */
    private Timer nucTimer = null;
    private TimerTask nucTask = null;

    public void nucTest(final View view) {
        // The button tag acts as three states: null (never started) and false both start the loop,
        // true stops it, so taps alternate start, stop, start.
        Object tag = view.getTag();
        if (tag == null) {
            ((TextView) view).setText("正在nuc测试...");
            view.setTag(true);
            doNucLoopTest();
        } else if ((boolean) tag) {
            ((TextView) view).setText("nuc test");
            view.setTag(false);
            if (nucTimer != null) {
                nucTimer.cancel();
                nucTimer = null;
            }
            if (nucTask != null) {
                nucTask.cancel();
                nucTask = null;
            }
        } else {
            ((TextView) view).setText("正在nuc测试...");
            view.setTag(true);
            doNucLoopTest();
        }
    }

    private void doNucLoopTest() {
        // 定时器
        nucTimer = new Timer();
        // A new Timer and task are created on every start; the previous pair has already been
        // cancelled, since a start only follows a null or false tag.
        nucTask = new TimerTask() {
            @Override
            public void run() {
                mGuideInterface.nucTest();
            }
        };
        // The first NUC runs immediately and then every 10 s on the Timer's own thread, until
        // nucTestBtn is tapped again.
        nucTimer.schedule(nucTask, 0, 10000);
    }

    /**
     * For industrial devices only, stops the stream and listeners in onPause's order, destroys the
     * core, marks needDestroy, then opens the dead-point screen and finishes; for other devices
     * the tap does nothing.
     */
    public void manualDetDeadPoint(final View view) {
        if (mGuideInterface.isIndustrial()) {
            if (mGuideInterface != null) {
                needDestroy = true;
                mGuideInterface.stopGetImage();
                mGuideInterface.unRegistUsbPermissions();
                mGuideInterface.unRigistUsbStatus();
                mGuideInterface.guideCoreDestory();
            }
            startActivity(new Intent(this, ManualDetDeadPointActivity.class));
            finish();
        }
    }

    /**
     * Runs on a new thread; near30, near33 and near36 use 0.5 m and every other mode uses 1.2 m
     * before the core computes the Y16 shown in the toast.
     */
    private void autoCorrectCalcY16(final View view, final AutoCorrectCalcY16Mode mode) {
        view.setClickable(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在计算" + mode.name() + "的Y16...")
                .create();
        tipDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mGuideInterface == null) {
                    return;
                }
                if (mode == AutoCorrectCalcY16Mode.near30
                        || mode == AutoCorrectCalcY16Mode.near33
                        || mode == AutoCorrectCalcY16Mode.near36) {
                    setDistance(0.5f);
                } else {
                    setDistance(1.2f);
                }
                final short correctcalcy16 = mGuideInterface.autoCorrectCalcY16(mode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                        Toast.makeText(InExpertsMenuActivity.this, mode.name() + "的y16计算完成 = " + correctcalcy16, Toast.LENGTH_SHORT).show();
                        view.setClickable(true);
                    }
                });
            }
        }).start();
    }

    /**
     * 校温
     * Near 高，中，低
     *
     * @param view
     */
    public void onNearSetClick(final View view) {
        view.setClickable(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在校温...")
                .create();
        tipDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AutoCorrectResult result = new AutoCorrectResult();
                float low = 30;
                float middle = 33;
                float high = 36;
                mGuideInterface.autoCorrectNear(result, low, middle, high);
                // Same scaling as the industrial handlers: Kf 0.5 becomes 5000 and B -2.0 becomes
                // -200.
                mGuideInterface.setNearKf((short) (result.nearKf * 10000));
                mGuideInterface.setNearB((short) (result.nearB * 100));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                        view.setClickable(true);
                        new QMUIDialog.MessageDialogBuilder(InExpertsMenuActivity.this)
                                .setTitle("0.5米自动校温结果")
                                .setMessage(result.toString())
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                    }
                });
            }
        }).start();
    }


    /**
     * Far 高，中，低
     *
     * @param view
     */
    public void onFarSetClick(final View view) {
        view.setClickable(false);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在校温...")
                .create();
        tipDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AutoCorrectResult result = new AutoCorrectResult();
                float low = 30;
                float middle = 33;
                float high = 36;
                mGuideInterface.autoCorrectFar(result, low, middle, high);
                mGuideInterface.setFarKf((short) (result.farKf * 10000));
                mGuideInterface.setFarB((short) (result.farB * 100));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                        view.setClickable(true);
                        new QMUIDialog.MessageDialogBuilder(InExpertsMenuActivity.this)
                                .setTitle("1.2米自动校温结果")
                                .setMessage(result.toString())
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                    }
                });


            }
        }).start();

    }

    /**
     * Shows a short tip and removes it 1500 ms later through mHandler; an exception from dismiss
     * is caught and printed so a late dismissal does not propagate.
     */
    private void showTipDialog(String tipWord, int iconType) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setTipWord(tipWord)
                .setIconType(iconType)
                .create();
        tipDialog.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    tipDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1500);
    }

    @Override
    public void callBackOneFrameBitmap(final Bitmap bitmap, short[] y16Pixels) {
        mIrSurfaceView.doDraw(bitmap,mGuideInterface.getShutterStatus());
        count++;
        if (count % FRAME == 0) {
            // getMaxY16 must run before the UI runnable, because it is what updates maxIndex for
            // the cross position.
            short maxY16 = getMaxY16(y16Pixels);
            short minY16 = getMinY16(y16Pixels);
            Log.v("maqi", " maxIndex=" + maxIndex);
            Log.v("maqi", " maxY16=" + maxY16 + " minY16=" + minY16);
            maxTempStr = mGuideInterface.measureTemByY16(maxY16);
            minTempStr = mGuideInterface.measureTemByY16(minY16);
            Log.e("GUIDE", " maxTempStr=" + maxTempStr + " minTempStr=" + minTempStr + "===" + isFliptY);
            rawWidth = SRC_WIDTH;
            rawHeight = SRC_HEIGHT;
            // Row-major centre: row 120 / 2 = 60, column 90 / 2 = 45, so index 90 * 60 + 45 =
            // 5445.
            int centerIndex = rawWidth * (rawHeight / 2) + rawWidth / 2;

            Log.v("GUIDE", " rawWidth=" + rawWidth + " rawHeight=" + rawHeight / 2 + " == " + rawWidth / 2);
            Log.d("GUIDE", "centerIndex   " + centerIndex);

            long start = System.currentTimeMillis();

            Log.v("maqi", " centerY16=" + y16Pixels[centerIndex]);
            // 中心温度
            short centreY16 = y16Pixels[centerIndex];
            // This locally computed centre temperature only goes to the log next to the core's own
            // value; the display in message 0 uses getCenterTemp.
            String centerTempStr = mGuideInterface.measureTemByY16(centreY16);
            long end = System.currentTimeMillis();
            Log.d("GUIDE", "measureTemByY16 耗时" + (end - start) + "ms");
            Log.e("InExpertsMenuActivity", " centerTempStr=" + centerTempStr +
                    " centerTmepStrSDK=" + mGuideInterface.getCenterTemp());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removing and re-adding the single marker applies the new margins; removeView
                    // does nothing when the marker is not yet attached.
                    mDisplayFrameLayout.removeView(mHighCrossView);
                    // Maps raw pixels to screen: a 270 px wide view gives scale 3.0, so maxIndex
                    // 5445 (column 45, row 60) places a 140 px cross at left 135 - 70 = 65 and top
                    // 180 - 70 = 110.
                    float scale = irSurfaceViewWidth / rawWidth;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(highCrossWidth, highCrossHeight);
                    params.leftMargin = (int) ((maxIndex % rawWidth) * scale - highCrossWidth / 2);
                    params.topMargin = (int) ((maxIndex / rawWidth) * scale - highCrossHeight / 2);
                    mDisplayFrameLayout.addView(mHighCrossView, params);
                    mHandler.sendEmptyMessage(0);
                }
            });

            // Reset keeps count within 0..25 so the modulus test fires again exactly 25 frames
            // later.
            count = 0;
        }
    }

    /**
     * Linear scan that also records maxIndex; the strict comparison keeps the first index on ties,
     * and an empty array returns Short.MIN_VALUE and leaves maxIndex unchanged.
     */
    private short getMaxY16(short[] data) {
        int length = data.length;
        short max = Short.MIN_VALUE;
        for (int i = 0; i < length; i++) {
            short b = data[i];
            if (max < b) {
                max = b;
                maxIndex = i;
            }
        }
        return max;
    }

    /**
     * Linear scan for the coldest value; an empty array returns Short.MAX_VALUE.
     */
    private short getMinY16(short[] data) {
        short min = Short.MAX_VALUE;
        for (int i = 0; i < data.length; i++) {
            short b = data[i];
            if (b < min) {
                min = b;
            }
        }
        return min;
    }


    @Override
    public void setIndustrialVersion(GuideInterface.DeviceType type) {
        int currentTempType =  mGuideInterface.getModeType().getValue();
        Log.e("== 专家模式 ===", " == 查看当前高低温档 setIndustrialVersion  ==" + currentTempType);


        if (GuideInterface.DeviceType.CB360 == type) {   // cb360
            mHandler.sendEmptyMessage(6);
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(5, type));
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUSBConnecFragmentLayout.setVisibility(View.VISIBLE);
                mUSBUnConnecFragmentLayout.setVisibility(View.GONE);
                // The 6000 ms delay gives the core time to settle the gear before message 1
                // compares it with mCurrenTempModelType and re-enables back.
                mHandler.sendEmptyMessageDelayed(1, 6000);
            }
        });
    }



    @Override
    public void usbConnect() {
        int currentTempType =  mGuideInterface.getModeType().getValue();
        Log.e("== 专家模式 ===", " == 查看当前高低温档 usbConnect  ==" + currentTempType);
    }

    @Override
    public void usbDisConnect() {
        finish();
    }

    /**
     * Emissivity input read by adjustEmissSave; only whole numbers 1 to 100 are sent to the core.
     */
    private EditText adjustChangeEmmisEt;

    private Button adjustEmissSaveBtn;

    /**
     * Shows the core's current emissivity, refreshed by message 0 and resumeAllKfb.
     */
    private TextView adjustChangeEmmisTv;

    private Button brightBtn;

    private Button contrastBtn;

    /**
     * Receives the device serial from getSN in handler message 5; CB360 devices skip that message,
     * so it stays unset for them.
     */
    private TextView mSNTextView;
    /**
     * One shared instance, so its repeat check spans all six handlers that consult it.
     */
    private FastClickInterceptor fastClickInterceptor = new FastClickInterceptor();
    /**
     * Default 0 is replaced in onCreate from the saved palette setting.
     */
    private int savedPaletteIndex=0;
}
