/*
 * Runs the main thermal-camera screen. GuideInterface delivers each frame to
 * callBackOneFrameBitmap, which draws it and converts the temperature matrix into mTempArray as
 * tenths of a degree; every 25th frame it moves the cross markers and refreshes the max, min and
 * centre labels and the measurement analysers through mHandler. USB callbacks move the screen
 * between disconnected, connecting and ready states, and a watchdog relaunches the activity if no
 * device type arrives; onPause stops capture and onResume restarts it unless isBack is set. An
 * optional phone-camera overlay is placed by mVisibleMatrix, which align mode edits and saves to
 * preferences. Photos freeze a copy of the matrix, render and stamp it, merge the overlay, and
 * save the image plus HIR data, while video encodes stamped frames as long as recordVideo is true.
 */
package com.norribex.t09fsmartcamera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.norribex.t09fsmartcamera.analyser.AnalyserIfrCameraShow;
import com.norribex.t09fsmartcamera.analyser.ManagerAnalyser;
import com.norribex.t09fsmartcamera.analyser.ManagerAnalyserUtils;
import com.norribex.t09fsmartcamera.analyser.NavigationViewHelper;
import com.norribex.t09fsmartcamera.analyser.adapter.AnalyserInfoListAdapter;
import com.norribex.t09fsmartcamera.analyser.bean.AlalyzeTemperature;
import com.norribex.t09fsmartcamera.analyser.dialog.MainAddChangePaletteDialog;
import com.norribex.t09fsmartcamera.analyser.dialog.MainAddTempmarkpointDialog;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;
import com.norribex.t09fsmartcamera.analyser.utils.IrUtils;
import com.norribex.t09fsmartcamera.base.AppBaseActivity;
import com.norribex.t09fsmartcamera.coloredtape.ColoredTapeView;
import com.norribex.t09fsmartcamera.config.ConfigStr;
import com.norribex.t09fsmartcamera.immersionbar.ImmersionBar;
import com.norribex.t09fsmartcamera.jni.Clib;
import com.norribex.t09fsmartcamera.utils.AppUtils;
import com.norribex.t09fsmartcamera.utils.AssetCopyUtils;
import com.norribex.t09fsmartcamera.utils.ButtonUtils;
import com.norribex.t09fsmartcamera.utils.DataUtils;
import com.norribex.t09fsmartcamera.utils.FileUtils;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;
import com.norribex.t09fsmartcamera.utils.TempUtil;
import com.norribex.t09fsmartcamera.utils.thread.FlashlightThread;
import com.norribex.t09fsmartcamera.utils.thread.SaveBitMapThred;
import com.norribex.t09fsmartcamera.view.TextureMovieEncoder2;
import com.norribex.t09fsmartcamera.view.cameraligth.CameraManager;
import com.norribex.t09fsmartcamera.view.imagePicker.GlideLoader;
import com.norribex.t09fsmartcamera.view.imagePicker.ImagePicker;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.HirFile;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.BitmapUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.DataUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.SortByFolderAndTime;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.ToastUtil;
import com.norribex.t09fsmartcamera.view.scrolltabviewGroup.ScrollTabViewGroup;
import com.norribex.t09fsmartcamera.view.shotscreen.DrawBitmapMarkHelper;
import com.google.android.material.navigation.NavigationView;
import com.guide.guidecore.GuideInterface;
import com.guide.guidecore.UsbStatusInterface;
import com.guide.guidecore.view.IrSurfaceView;
import com.nineoldandroids.view.ViewHelper;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xcrash.XCrash;

/**
 * Acts as the callback for GuideInterface frames and device type, USB status, view clicks,
 * photo/video tab selection and the flashlight SurfaceView, so all of these share the fields
 * below.
 */
public class MainActivityTwo extends AppBaseActivity implements GuideInterface.ImageCallBackInterface, UsbStatusInterface, View.OnClickListener, GuideInterface.VersionListener, ScrollTabViewGroup.IOnSelectedListener, SurfaceHolder.Callback {
    /**
     * Set to the newest instance in onCreate so code outside the activity can reach it statically.
     */
    public static MainActivityTwo MainAct;
    private static final String TAG = "MainActivityTwo";
    /**
     * Request code handed to ImagePicker.start when the album thumbnail is tapped;
     * onActivityResult acts on resultCode before it looks at any request code.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;//跳转本地相册
    /***申请权限****/
    private static final int REQUEST_CODE = 0x0400;//权限申请自定义码
    /**
     * Rows of the temperature matrix requested from getTempMatrix; with SRC_WIDTH this gives 90 ×
     * 120 = 10800 cells, the length mTempArray is created with.
     */
    private static final int SRC_HEIGHT = 120;
    /**
     * Columns of the temperature matrix. A cell's column is index % 90 and its row is index / 90,
     * which the cross markers and the centre index rely on.
     */
    private static final int SRC_WIDTH = 90;
    private LongPressImageView mImageAlignDown;
    private ImageView mImageAlignSave;
    private RelativeLayout mImageAlignTopBar;
    private RelativeLayout mImageAlignToolLayout;
    private ConstraintLayout mImageAlignBottomBar;

    public GuideInterface mGuideInterface;
    private View btn_menu;//开启导航
    private View mTempCenterView;//温度显示
    private View mTempHighView;//温度显示
    private View mTempLowView;//温度显示
    private TextView mCenterTextView;
    private TextView mHighTextView;
    private TextView mLowTextView;
    private View mCenterCrossView;//中心点坐标指示
    private ImageView mHighCrossView;//最高点坐标指示
    private ImageView mLowCrossView; //最低点坐标指示
    private ColoredTapeView mColorTapeView;//伪彩条
    private ImageView mAlbumCrycleBtn;//相册
    private View mPhotoBtnView; //拍摄最新一张照片的缩略图
    private ImageView mScreenTempImag;//高温模式图标
    private View mPunctuationBtn;//标点
    private View phoneCameraBtn;//手机相机
    private ImageView phoneCameraBg; //手机相机资源图片
    private View flashlightBtn;//手机闪光灯
    private ImageView flashligthBg;//手机闪光灯图片
    private View shutterBtn;//校正btn键
    private TextView reflectTempEt; //反射温度
    private ImageView mPaletteBtn; //调色板
    private ImageView mPohotVidioBtn; //拍照录像键
    private View mMirrorBtn; //镜像
    private ImageView mBottomLogo;
    private View mMenuframelayout;
    private ImageView mDisConnectGif;
    private Toolbar toolbar;
    private SurfaceView surfaceView;
    private IrSurfaceView mIrSurfaceView;
    private FrameLayout mIrSurfaceViewLayout;
    private FrameLayout mDisplayFrameLayout;
    private LinearLayout ObjTemplinearView;

    private List<String> selecShowItemList;
    private String selecShowItemStr;
    private Bitmap mIrBitmap;
    private Bitmap mCaptureBitmap;
    private Bitmap screenshotsIrBitmap = null;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Latest frame's temperatures in tenths of a degree Celsius, e.g. 23.46 °C stored as 234. It
     * is rewritten in place on every frame and read by the labels, the analysers and the photo
     * snapshot.
     */
    private short[] mTempArray = new short[10800];//温度数组
    /**
     * Buffer passed to getTempMatrix, sized 10800 in onCreate. After each frame it is replaced by
     * the y16 array the SDK delivered, and its length sets how many cells are converted.
     */
    private short[] mY16Frame;
    /**
     * Frozen copy of mTempArray made when a photo is taken, so the rendered image, the label
     * values and the saved HIR data all come from the same frame.
     */
    private short[] mPhotoTempArray;
    /**
     * Palette number handed to guideCoreInit; mHandler case 4 overwrites it with
     * GuideInterface.HumanDefaultPaletteIndex.
     */
    private int paletteIndex = -1;
    private int mPalett = 0x02;
    /**
     * Colour lookup used by Clib.ConvertY16ToImage when a photo is rendered. It is replaced from
     * R.raw.palette2 in onCreate, then by the saved palette in initView, the palette dialog
     * callback and mHandler case 3.
     */
    private int[] mPalettArray = new int[256];
    /**
     * Set by usbConnect and cleared by usbDisConnect.
     */
    boolean isGetBitmapImage;//是否获取图片
    private DrawerLayout drawer;//左侧导航
    private LinearLayout mNormalModeTopBar;
    private FrameLayout mNormalModeBottomBar;
    private boolean isPhotoClick = false;
    /**
     * Frames between label refreshes: callBackOneFrameBitmap recomputes temperatures, crosses and
     * labels when count reaches this value.
     */
    private int FRAME = 25;
    /**
     * Frame counter, reset to 0 each time it reaches FRAME.
     */
    private int count;
    private EditText adjustTempLowLensCorrK;
    private EditText adjustTempHighLensCorrK;
    private EditText adjustChangeHightempRangeRatio;
    private EditText adjustChangeLowtempRangeRatio;
    private EditText adjustChangeHightempEt;
    private EditText adjustChangeLowtempEt;
    private EditText mNearKFEditText;
    private EditText mNearBEditText;
    private EditText mFarKFEditText;
    private EditText mFarBEditText;
    private EditText mNearKF2EditText;
    private EditText mNearB2EditText;
    private EditText mFarKF2EditText;
    private EditText mFarB2EditText;
    private EditText adjustChangeEmmisEt;
    private TextView adjustChangeEmmisTv;
    private TextView mEmmisEditText;
    private EditText mBrightEditText;
    private EditText mContrastEditText;
    private EditText mGerEditText;
    private RelativeLayout ScreenFrameLayoutView;
    private FrameLayout mHideLayoutWhenSlignSetting;
    private ConstraintLayout mVisCameraAlphaLayout;
    /**
     * These three are filled by the global layout listener in initView so that the IR layer and
     * the overlay layer match the measured preview frame.
     */
    private RelativeLayout.LayoutParams irSurfaceViewLayoutParams;
    private RelativeLayout.LayoutParams displayViewLayoutParams;
    private RelativeLayout.LayoutParams humanDiaplayLayoutParams;
    private FrameLayout mUsbDisconnectImg;//USB未连接
    private RelativeLayout mUsbconnectImg;//USB连接
    private FrameLayout mUsbLodingConncetImg;//正在连接

    private CameraManager cameraManager;
    /**
     * Tracks whether the torch is lit. mHandler case 2 flips it, and onStop forces it to false
     * after closing the camera.
     */
    private boolean isFlashlightOpen;//是否开启闪关灯
    /**
     * Sampled in onPause; together with getisDetached it decides whether the activity finishes
     * there.
     */
    private boolean isForeground;
    private boolean isDetached;//是否销毁
    private LinearLayout CenterTempLayout;
    boolean isCenterTempShow;
    /**
     * True between surfaceCreated and the next surfaceChanged. It keeps a second FlashlightThread
     * from starting on the same creation, and onStop reads it to decide whether the SurfaceView
     * callback is removed.
     */
    private boolean hasSurface;
    private FrameLayout DotcenterImagetempLayout;
    private FrameLayout mBottomViewpagerFrame;//底部viewpagermianview布局
    private FrameLayout mBottomViewpagerPalette;//底部viewpagermianview布局

    private ScrollTabViewGroup scrollTabViewGroup;//滑动条目
    private ArrayList<File> filesList;
    private int mNavigationBarHeight;
    private boolean hasNavigationBar;
    /**
     * Screen size in pixels and density from DisplayMetrics, read once in initView.
     */
    private float height;
    private float width;
    private float density;
    /**
     * Measured size of the preview frame. The cross markers scale matrix coordinates by
     * irSurfaceViewWidth / 90, e.g. 1080 / 90 = 12 pixels per cell.
     */
    private float irSurfaceViewWidth;
    private float irSurfaceViewHeight;
    /**********视频录制参数***********/
    private TextureMovieEncoder2 recVideo;
    /**
     * True while the encoder accepts frames; writeRecVideoFrame checks it on every frame.
     */
    private boolean recordVideo;//是否录像
    /**
     * Time of the last accepted StartRecording, in milliseconds since the epoch.
     */
    private long recdTime;
    private RelativeLayout record_layout;
    private TextView record_tv;
    private Chronometer recordChronometer;
    private ImageView record_tv_img;
    private AlphaAnimation recordBlinkAnimation;
    /**
     * 0 is the photo tab; any other index makes the shutter button toggle video recording.
     */
    private int selectedTabIndex; //当前所在的位置;
    /**
     * Gate for the camera controls through isCheckedIRCamera. setIndustrialVersion and
     * refreshDisplayValue set it and usbDisConnect clears it; takePhoto also clears it until the
     * save callback sets it again.
     */
    boolean isIrCameraReady;//判断是否冲洗连接
    private boolean isVideoRecording = false;
    /**
     * Temperature mode from the "setHL" preference. Modes 1 and 2 pick the low and high mode
     * icons; mode 3 shows only the centre reading and passes values through
     * TempUtil.dt982_bodyinner_temperature.
     */
    private int mIrTempModelType;
    private boolean isShowCenterTextView = true;//是否显示中心温度条;
    /**
     * True until getAssetsInfo has copied the sample images once; persisted as "isFirstbit".
     */
    private boolean isFirstBit;
    public ArrayList<AnalysersInterface> analysersInterfaceList;//所有测量分析项列表
    private String mSelecUnit;
    private ListView analyserlistView;//测量区域的信息列表
    private TextView analyserlistTitle;
    private AnalyserInfoListAdapter mAnalyserInfoListAdapter;
    private List<AlalyzeTemperature> mAnalyserList = new ArrayList<>();
    private ImageView mAutoAlign;
    private ImageView mAlignSetting;
    private SeekBar mTransparentSeekBar;
    private TextView mTransparentValue;
    private ManagerAnalyser mManagerAnalyser;
    private ManagerAnalyserUtils mManagerAnalyserUtils;
    private AnalyserIfrCameraShow mAnalyserIfrCameraShow;
    private View mAnalyserObjctTview;
    /**
     * Separate preference file "settHLtemper"; the only key this class reads or writes in it is
     * "setHL", the temperature mode.
     */
    private SharedPreferences.Editor ed;
    private SharedPreferences sp;
    private View mMainlayoutView;
    /**
     * Mode value the device reports in mHandler case 3. It is compared with mIrTempModelType to
     * decide whether sendResetGer is needed.
     */
    private int deviceIrTempModelType;
    /**
     * Opacity of the visible-camera overlay in percent, 0 to 100. A value of 50 becomes alpha 0.5
     * on the TextureView and 127 on the merge Paint.
     */
    private int mTransparent;
    /**
     * IR rotation sent to GuideInterface. The rotate button only toggles between 1 and 3, and only
     * alignImageSave saves the value.
     */
    private int rotateType = 3;
    private float mScale = 3.0f;
    /**
     * Mirror state sent with setFilpY. It is kept only in memory, so a new instance starts
     * unmirrored.
     */
    private boolean isFliptY = false;
    /**
     * When true, onResume does not call startToGetImage. setIndustrialVersion, usbDisConnect and
     * the HOME key set it; the onPause thread clears it when it stops capture.
     */
    private boolean isBack = false;
    private VisibleCamera mVisibleCamera;
    private RelativeLayout viscameraLayout;
    private TextureView vissurfaceView;
    /**
     * Visible-camera rotation in degrees, stepped by 90 and wrapped to 0 at 360.
     */
    private int mVisibleRotate;
    private SeekBar mAlignSettingTransparentSeekBar;
    private TextView mAlignSettingTransparentValue;
    private LongPressImageView mImageAlignUp;
    private LongPressImageView mImageAlignLeft;
    private LongPressImageView mImageAlignRight;
    private LongPressImageView mImageAlignZoomIn;
    private LongPressImageView mImageAlignZoomOut;
    private ImageView mRotateIR;//旋转红外按钮
    private ImageView mRotateVisible;//旋转可见光按钮
    private NavigationView nav_viewLayout;
    private boolean isSettPage = false;
    private FrameLayout mHumanDisplayFrameLayout;
    private Bitmap bgBitmap;
    /**
     * One helper reused for every recorded frame, whereas takePhoto makes a new one for each
     * photo.
     */
    DrawBitmapMarkHelper recordMarkHelper = new DrawBitmapMarkHelper(this);

    /**
     * Exposes the shared SDK object. It is created in onCreate, so callers before that get null.
     */
    public GuideInterface GetGuideInterface() {
        return mGuideInterface;
    }

    /**
     * Index of the active palette. It is read from SPUtils, updated by the palette dialog and
     * mHandler case 3, and saved into HIR photos through SaveBitMapThred.
     */
    int selectedPaletteIndex = -1; //伪彩条ID;
    boolean usbDisconnected = false;
    /**
     * Seconds counted by usbRun since the last usbConnect.
     */
    int usbWatchdogTicks = 0;
    /**
     * Created while the activity is constructed, so usbRun runs on the main thread's looper.
     */
    Handler usbhandler = new Handler();
    /**
     * Watchdog started by usbConnect. It ticks once a second. If the device type has not been
     * reported by the 13th tick (usbWatchdogTicks 13, about 13 s after connecting), it relaunches this
     * activity. setIndustrialVersion cancels it and usbConnect resets usbWatchdogTicks to 0.
     */
    Runnable usbRun = new Runnable() {
        @Override
        public void run() {
            usbWatchdogTicks++;
            if (usbWatchdogTicks > 12) {
                // Only this branch relaunches. When the SDK object is absent the runnable ends
                // without posting itself again.
                if (mGuideInterface != null) {
                    usbhandler.removeCallbacks(usbRun);
                    // The new instance runs onCreate from the start, which builds a fresh
                    // GuideInterface that registers again in onResume.
                    Intent intent = new Intent(MainActivityTwo.this, MainActivityTwo.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                usbhandler.postDelayed(usbRun, 1000);
            }
        }
    };


    /**
     * Set once usbDisConnect has stopped capture itself. Nothing here resets it, so later onPause
     * calls on this instance skip their own stop.
     */
    boolean usbStoppedOnDisconnect = false;

    /**
     * Lets other classes ask whether the camera controls are currently enabled.
     */
    public boolean GetisIrCameraCheck() {
        return isIrCameraReady;
    }

    /**
     * Order matters. Preferences are read before initView applies the saved matrix and opacity;
     * the SDK is built before initView hands it to the drawer and the palette dialog; the analyser
     * manager comes last because it needs the preview size that initView computes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_two);
        MainAct = this;
        sp = getSharedPreferences("settHLtemper", Context.MODE_PRIVATE);
        // Defaults to true on first launch; it decides whether a granted permission triggers
        // getAssetsInfo.
        isFirstBit = (boolean) SharedPreferencesUtils.getParam(this, "isFirstbit", true);
        getPreferencesData();
        XCrash.init(this);//crash
        AppUtils.keepScreenLongLight(this); // 保持屏幕常亮
        hasNavigationBar = AppUtils.isHasNavigationBar(this);//判断有无底部虚拟栏 true：有，false：没有
        if (hasNavigationBar) {
            mNavigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
        }
        // Looked up before the permission request, because a grant can lead to getAssetsInfo and
        // getMainImageViewFile, which set this button's image.
        mAlbumCrycleBtn = findViewById(R.id.guide_album_crycle_two);
        requestStartupPermissions();
        hasSurface = false;
        // Both buffers hold one 90 × 120 matrix.
        mY16Frame = new short[SRC_WIDTH * SRC_HEIGHT];
        mPhotoTempArray = new short[SRC_WIDTH * SRC_HEIGHT];
        // Provisional palette; initView replaces it with the colours of the saved palette.
        mPalettArray = IrUtils.Companion.palette2Array(this, R.raw.palette2);
        initToGetImage();//初始化红外SDK
        initView();
        initAnalyserManager();//画图管理类
    }

    /**
     * Shows a mini-kind video thumbnail on the album button. If the file is missing or no frame
     * can be decoded, it shows a toast and leaves the old image in place.
     */
    private void showVideoThumbnail(File file) {
        boolean exists = file.exists();
        if (exists) {
            //创建缩略图
            Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(String.valueOf(file), MediaStore.Video.Thumbnails.MINI_KIND);
            if (videoThumbnail != null) {
                mAlbumCrycleBtn.setImageBitmap(videoThumbnail);
            } else {
                ToastUtil.showShort(MainActivityTwo.this, "获取视频缩略图失败");
            }
        } else {
            ToastUtil.showShort(MainActivityTwo.this, "文件不存在");
        }
    }

    /**
     * Binds views and listeners, sizes the IR preview from the screen width, and creates the
     * palette and mark dialogs, the cross markers and the overlay controls. It applies the saved
     * visible-camera transform at the end.
     */
    private void initView() {
        // SPUtils.getPalette must return a decimal string; otherwise Integer.parseInt throws and
        // onCreate stops here.
        selectedPaletteIndex = Integer.parseInt(SPUtils.getPalette(this));
        mPalettArray = SPUtils.getPaletteColors(this, selectedPaletteIndex);

        mBottomLogo = findViewById(R.id.bottom_logo);
        mMenuframelayout = findViewById(R.id.main_two_menu_frame);
        mGerEditText = findViewById(R.id.maintwo_experts_setting_ger_et);
        mBrightEditText = findViewById(R.id.maintwo_experts_bright_et);
        mContrastEditText = findViewById(R.id.maintwo_experts_contrast_et);
        adjustChangeEmmisTv = findViewById(R.id.maintwo_experts_emmis_tv);
        mEmmisEditText = findViewById(R.id.maintwo_experts_setting_emmis_switch_et);
        mNearKFEditText = findViewById(R.id.maintwo_experts_adjust_temp_5_kf_et);
        mNearBEditText = findViewById(R.id.maintwo_experts_adjust_temp_5_b_et);
        mFarKFEditText = findViewById(R.id.maintwo_experts_adjust_temp_12_kf_et);
        mFarBEditText = findViewById(R.id.maintwo_experts_adjust_temp_12_b_et);
        mNearKF2EditText = findViewById(R.id.maintwo_experts_adjust_temp_5_kf2_et);
        mNearB2EditText = findViewById(R.id.maintwo_experts_adjust_temp_5_b2_et);
        mFarKF2EditText = findViewById(R.id.maintwo_experts_adjust_temp_12_kf2_et);
        mFarB2EditText = findViewById(R.id.maintwo_experts_adjust_temp_12_b2_et);
        adjustTempLowLensCorrK = findViewById(R.id.maintwo_experts_adjust_temp_low_lens_corr_k);
        adjustTempHighLensCorrK = findViewById(R.id.maintwo_experts_adjust_temp_high_lens_corr_k);
        adjustChangeHightempRangeRatio = findViewById(R.id.maintwo_experts_adjust_change_hightemp_range_ratio);
        adjustChangeLowtempRangeRatio = findViewById(R.id.maintwo_experts_adjust_change_lowtemp_range_ratio);
        adjustChangeHightempEt = findViewById(R.id.maintwo_experts_adjust_change_hightemp_et);
        adjustChangeLowtempEt = findViewById(R.id.maintwo_experts_adjust_change_lowtemp_et);

        btn_menu = findViewById(R.id.btn_nav_menu_two);
        analyserlistTitle = findViewById(R.id.analyser_temp_title);
        analyserlistView = findViewById(R.id.analyser_info_listView_two);
        mAnalyserInfoListAdapter = new AnalyserInfoListAdapter(this, mSelecUnit, mAnalyserList);
        mMainlayoutView = findViewById(R.id.main_layout_two);
        mAnalyserObjctTview = findViewById(R.id.analyser_moved_layout_two);
        drawer = findViewById(R.id.main_drawer_two);
        // Wired here too, so the header buttons work when the drawer is first opened by a swipe.
        NavigationViewHelper.enableNavigation(this, drawer, mGuideInterface);
        mUsbDisconnectImg = findViewById(R.id.main_two_usb_usbdisconnect);
        mUsbconnectImg = findViewById(R.id.main_two_usb_usbconnect);
        mUsbLodingConncetImg = findViewById(R.id.main_two_usb_usblodingconnect);
        mScreenTempImag = findViewById(R.id.main_screentemp_imag);
        mPunctuationBtn = findViewById(R.id.btn_more_two);
        phoneCameraBtn = findViewById(R.id.btn_phonecamera);
        phoneCameraBg = findViewById(R.id.main_two_phonecamera_img);
        flashlightBtn = findViewById(R.id.btn_flashlight);
        flashligthBg = findViewById(R.id.main_two_flashlight_img);
        shutterBtn = findViewById(R.id.btn_shutter);
        mPhotoBtnView = findViewById(R.id.guide_album_crycle_two_Fraview);

        mCenterCrossView = findViewById(R.id.main_centercross_view);
        mTempCenterView = findViewById(R.id.temp_showview_center);
        mTempHighView = findViewById(R.id.temp_showview_high);
        mTempLowView = findViewById(R.id.temp_showview_low);
        mCenterTextView = findViewById(R.id.temp_display_center);
        mHighTextView = findViewById(R.id.temp_display_high);
        mLowTextView = findViewById(R.id.temp_display_low);
        mColorTapeView = findViewById(R.id.colored_tape_view);
        mPaletteBtn = findViewById(R.id.btn_palette_two);
        mPohotVidioBtn = findViewById(R.id.guide_photo_video_two);
        mMirrorBtn = findViewById(R.id.main_screenmirror_btn_two);
        surfaceView = findViewById(R.id.main_two_surfaview);
        mIrSurfaceViewLayout = findViewById(R.id.final_ir_layout_two);
        mDisplayFrameLayout = findViewById(R.id.temp_display_layout_two);
        ObjTemplinearView = findViewById(R.id.analyser_moved_layout_two);
        CenterTempLayout = findViewById(R.id.main_centertemp_view_two);
        DotcenterImagetempLayout = findViewById(R.id.main_centertemp_fragment);
        ScreenFrameLayoutView = findViewById(R.id.video_framelayout_two);
        mBottomViewpagerFrame = findViewById(R.id.viewpager_layout_two);
        mBottomViewpagerPalette = findViewById(R.id.viewpager_layout_two_palette);
        scrollTabViewGroup = findViewById(R.id.tab_scroll_two);
        // Both bottom panels start hidden, matching isPagerFragmenView and isPagerPaletteView,
        // which start false.
        mBottomViewpagerFrame.setVisibility(View.GONE);
        mBottomViewpagerPalette.setVisibility(View.GONE);


        /*******视频录制按钮******/
        record_layout = findViewById(R.id.record_layout_two);
        record_tv = findViewById(R.id.record_tv_two);
        recordChronometer = findViewById(R.id.chronometer_two);
        record_tv_img = findViewById(R.id.chronometer_img_two);


        btn_menu.setOnClickListener(this);
        mPunctuationBtn.setOnClickListener(this);
        mAlbumCrycleBtn.setOnClickListener(this);
        mPaletteBtn.setOnClickListener(this);
        mPohotVidioBtn.setOnClickListener(this);
        mMirrorBtn.setOnClickListener(this);
        phoneCameraBtn.setOnClickListener(this);
        flashlightBtn.setOnClickListener(this);
        shutterBtn.setOnClickListener(this);
        scrollTabViewGroup.setOnTabSelected(this);
        ScreenFrameLayoutView.setOnClickListener(this);

        // The SDK's drawing view is created in code and added to mIrSurfaceViewLayout below once
        // its size is known.
        mIrSurfaceView = new IrSurfaceView(this);
        DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
        // DisplayMetrics　类型的dm保存了屏幕的参数
        height = dm.heightPixels;

        width = dm.widthPixels;
        density = dm.density;
        int densityDpi = dm.densityDpi;

        // The drawer panel takes three quarters of the screen width, e.g. 1080 - 270 = 810 pixels.
        DrawerLayout.LayoutParams menuLayoutParams = (DrawerLayout.LayoutParams) (mMenuframelayout.getLayoutParams());
        menuLayoutParams.width = (int) (width - width / 4.0f);
        mMenuframelayout.setLayoutParams(menuLayoutParams);
        Log.i("ircamera", "w " + width + " h " + height);
        // The preview keeps the 270:360 shape of the IR bitmap: a 1080-pixel-wide screen gives
        // 1080 × 360 / 270 = 1440 pixels of height before the corrections below.
        mVideoWidth = Math.round(width);
        mVideoHeight = Math.round(width * 360.0f / 270.0f);
        // With a navigation bar on a dense screen, the preview is shortened by twice the bar
        // height, e.g. density 3.0, height 2340 and a 126-pixel bar give 1440 - 252 = 1188.
        // Without a bar it is shortened by a fixed amount only when 480 pixels or fewer remain
        // below it.
        if (hasNavigationBar) {
            if (density >= 3.0f && height < 2600) {
                mVideoHeight = mVideoHeight - mNavigationBarHeight * 2;

            } else if (density >= 1.5f && mNavigationBarHeight < 70) {
                mVideoHeight = mVideoHeight - mNavigationBarHeight * 2;
            }
        } else {
            if ((height - mVideoHeight) <= 480) {
                mVideoHeight = (int) (mVideoHeight - 137.14285714285714);
            }
        }
        // Scales the 270-pixel-wide SDK bitmap to the screen width, e.g. 1080 / 270 = 4.
        mIrSurfaceView.setMatrix(width / 270, 0, 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mVideoWidth, mVideoHeight);
        mIrSurfaceView.setLayoutParams(layoutParams);
        mIrSurfaceViewLayout.addView(mIrSurfaceView);

        // The touchable preview frame gets the same size, so taps and analyser positions match the
        // drawn image.
        LinearLayout.LayoutParams screenLayoutParams = new LinearLayout.LayoutParams(mVideoWidth, mVideoHeight);
        ScreenFrameLayoutView.setLayoutParams(screenLayoutParams);

        //set center width and height
        highCrossWidth = (int) getResources().getDimension(R.dimen.high_cross_width);
        highCrossHeight = (int) getResources().getDimension(R.dimen.high_cross_height);
        // Both dialogs are built after mColorTapeView, ScreenFrameLayoutView and
        // selectedPaletteIndex are set, because they receive them.
        ShowTempmarkpointDialog();
        ShowChangePaletteDialog();
        //初始化伪彩条
        initColorTapeView(0, 30);

        //计算布局的宽度差距
        mIrSurfaceViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                irSurfaceViewLayoutParams = (RelativeLayout.LayoutParams) mIrSurfaceViewLayout.getLayoutParams();
                displayViewLayoutParams = (RelativeLayout.LayoutParams) mDisplayFrameLayout.getLayoutParams();

                irSurfaceViewWidth = ScreenFrameLayoutView.getWidth();
                irSurfaceViewHeight = ScreenFrameLayoutView.getHeight();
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

        // The two cross markers are created hidden and outside the layout; callBackOneFrameBitmap
        // removes and re-adds them with new margins on each refresh.
        mHighCrossView = new ImageView(this);
        mHighCrossView.setImageResource(R.drawable.index_high_cross);
        mHighCrossView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mHighCrossView.setVisibility(View.GONE);
        mLowCrossView = new ImageView(this);
        mLowCrossView.setImageResource(R.drawable.index_low_cross);
        mLowCrossView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mLowCrossView.setVisibility(View.GONE);
        mCenterCrossView.setVisibility(View.GONE);
        bgBitmap = Bitmap.createBitmap(270, 360, Bitmap.Config.ARGB_8888);
        //录制时间动画
        recordBlinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        recordBlinkAnimation.setDuration(600);
        recordBlinkAnimation.setRepeatCount(Animation.INFINITE);
        recordBlinkAnimation.setRepeatMode(Animation.REVERSE);
        record_tv_img.setAnimation(recordBlinkAnimation);

        /*图片对齐*/
        mDisConnectGif = findViewById(R.id.iv_usbdisconnect_gif);//USB未连接gif
        Glide.with(this).load(R.drawable.disconnect).into(mDisConnectGif);
        mAutoAlign = findViewById(R.id.autoalign);
        mAlignSetting = findViewById(R.id.alignsetting);
        mAutoAlign.setOnClickListener(this);
        mAlignSetting.setOnClickListener(this);
        mImageAlignTopBar = findViewById(R.id.imagealign_topbar);
        mImageAlignToolLayout = findViewById(R.id.aligntool_layout);
        mImageAlignBottomBar = findViewById(R.id.imagealign_bottom_bar);
        mHideLayoutWhenSlignSetting = findViewById(R.id.should_hidelayout_whenalignsetting);
        mVisCameraAlphaLayout = findViewById(R.id.viscamera_alpha);
        mNormalModeTopBar = findViewById(R.id.normalmode_topbar);
        mNormalModeBottomBar = findViewById(R.id.normalmode_bottom_bar);
        mAlignSettingTransparentValue = findViewById(R.id.imagealign_textview_transparent);
        mAlignSettingTransparentSeekBar = findViewById(R.id.imagealign_seekbar_transparent);
        mTransparentValue = findViewById(R.id.textview_transparent);
        mTransparentSeekBar = findViewById(R.id.seekbar_transparent);
        // The progress is set before the listener exists, so this does not touch vissurfaceView,
        // which is only looked up at the end of initView.
        mTransparentSeekBar.setProgress(mTransparent);
        mTransparentValue.setText(mTransparent + "%");
        // Opacity changes show live but are saved only when the finger lifts. This seekbar and the
        // align-mode one both write mTransparent, and setAlignMode copies the value to whichever
        // bar is shown.
        mTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTransparent = progress;
                mTransparentValue.setText(progress + "%");
                vissurfaceView.setAlpha(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferencesUtils.setParam(MainActivityTwo.this, "CAMERA_TRANSPARENT", mTransparent);
            }
        });

        mAlignSettingTransparentSeekBar.setProgress(mTransparent);
        mAlignSettingTransparentValue.setText(mTransparent + "%");
        mAlignSettingTransparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTransparent = progress;
                mAlignSettingTransparentValue.setText(progress + "%");
                vissurfaceView.setAlpha(progress / 100.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferencesUtils.setParam(MainActivityTwo.this, "CAMERA_TRANSPARENT", mTransparent);
            }
        });

        mRotateIR = findViewById(R.id.rotate_ir);
        mRotateVisible = findViewById(R.id.rotate_vis);
        mImageAlignUp = findViewById(R.id.imagealign_up);
        mImageAlignDown = findViewById(R.id.imagealign_down);
        mImageAlignLeft = findViewById(R.id.imagealign_left);
        mImageAlignRight = findViewById(R.id.imagealign_right);
        mImageAlignZoomIn = findViewById(R.id.imagealign_zoom_in);
        mImageAlignZoomOut = findViewById(R.id.imagealign_zoom_out);
        mImageAlignCancel = findViewById(R.id.imagealign_cancel);
        mImageAlignSave = findViewById(R.id.imagealign_save);


        mRotateIR.setOnClickListener(this);
        mRotateVisible.setOnClickListener(this);
        mImageAlignUp.setOnClickListener(this);
        mImageAlignDown.setOnClickListener(this);
        mImageAlignLeft.setOnClickListener(this);
        mImageAlignRight.setOnClickListener(this);
        mImageAlignZoomIn.setOnClickListener(this);
        mImageAlignZoomOut.setOnClickListener(this);
        mImageAlignCancel.setOnClickListener(this);
        mImageAlignSave.setOnClickListener(this);

        // The saved transform and opacity are applied to the visible-camera view before it ever
        // shows a frame.
        viscameraLayout = findViewById(R.id.viscamera_layout);
        vissurfaceView = findViewById(R.id.viscamera_surface);
        vissurfaceView.setTransform(mVisibleMatrix);
        vissurfaceView.setAlpha(mTransparent / 100.0f);
    }

    /**
     * Loads the overlay opacity, both rotations and the nine visible-camera matrix values, using
     * keys that match alignImageSave. Each cast needs the stored value to have the same type as
     * its default, which alignImageSave keeps by saving ints and floats.
     */
    private void getPreferencesData() {
        mTransparent = (int) SharedPreferencesUtils.getParam(this, "CAMERA_TRANSPARENT", 50);
        rotateType = (int) SharedPreferencesUtils.getParam(this, "IR_ROTATE", 3);
        mVisibleRotate = (int) SharedPreferencesUtils.getParam(this, "VISIBLE_ROTATE", 90);
        float[] matrixValue = new float[9];
        matrixValue[0] = (float) SharedPreferencesUtils.getParam(this, "MATRIX_MSCALE_X", 1.7264206f);
        matrixValue[1] = (float) SharedPreferencesUtils.getParam(this, "MATRIX_MSKEW_X", 0.0f);
        matrixValue[2] = (float) SharedPreferencesUtils.getParam(this, "MATRIX_MTRANS_X", -325.12292f);
        matrixValue[3] = (float) SharedPreferencesUtils.getParam(this, "MATRIX_MSKEW_Y", 0.0f);
        matrixValue[4] = (float) SharedPreferencesUtils.getParam(this, "MATRIX_MSCALE_Y", 1.7264206f);
        matrixValue[5] = (float) SharedPreferencesUtils.getParam(this, "MATRIX_MTRANS_Y", -638.02576f);
        matrixValue[6] = (float) SharedPreferencesUtils.getParam(this, "MATRIX_MPERSP_0", 0.0f);
        matrixValue[7] = (float) SharedPreferencesUtils.getParam(this, "MATRIX_MPERSP_1", 0.0f);
        matrixValue[8] = (float) SharedPreferencesUtils.getParam(this, "MATRIX_MPERSP_2", 1.0f);

        // The array order follows android.graphics.Matrix: scale X, skew X, translate X, skew Y,
        // scale Y, translate Y, then the three perspective values.
        mVisibleMatrix.setValues(matrixValue);

        Log.d("DevMatrix", "vis rotate " + mVisibleRotate);
        Log.d("DevMatrix", "ir rotate " + rotateType);
        Log.d("DevMatrix", "matrixValue " + matrixValue[0]
                + " " + matrixValue[1] + " " + matrixValue[2] + " " + matrixValue[3] + " " + matrixValue[4] + " "
                + matrixValue[5] + " " + matrixValue[6] + " " + matrixValue[7] + " " + matrixValue[8]);
    }

    /**
     * Persists the alignment so getPreferencesData restores it in the next onCreate. Values come
     * from the live matrix, in the same order in which they are read back.
     */
    private void alignImageSave() {
        SharedPreferencesUtils.setParam(this, "CAMERA_TRANSPARENT", mTransparent);
        SharedPreferencesUtils.setParam(this, "IR_ROTATE", rotateType);
        SharedPreferencesUtils.setParam(this, "VISIBLE_ROTATE", mVisibleRotate);

        float[] matrixValue = new float[9];
        mVisibleMatrix.getValues(matrixValue);

        SharedPreferencesUtils.setParam(this, "MATRIX_MSCALE_X", matrixValue[0]);
        SharedPreferencesUtils.setParam(this, "MATRIX_MSKEW_X", matrixValue[1]);
        SharedPreferencesUtils.setParam(this, "MATRIX_MTRANS_X", matrixValue[2]);
        SharedPreferencesUtils.setParam(this, "MATRIX_MSKEW_Y", matrixValue[3]);
        SharedPreferencesUtils.setParam(this, "MATRIX_MSCALE_Y", matrixValue[4]);
        SharedPreferencesUtils.setParam(this, "MATRIX_MTRANS_Y", matrixValue[5]);
        SharedPreferencesUtils.setParam(this, "MATRIX_MPERSP_0", matrixValue[6]);
        SharedPreferencesUtils.setParam(this, "MATRIX_MPERSP_1", matrixValue[7]);
        SharedPreferencesUtils.setParam(this, "MATRIX_MPERSP_2", matrixValue[8]);
    }

    /**
     * Taken on entering align mode, so cancel can throw away nudges, zooms and gestures.
     */
    private void backupMatrix() {
        mBackupMatrix.set(mVisibleMatrix);
    }

    /**
     * Puts back the values saved on entering align mode and reapplies them to the view, so the
     * restored alignment is what shows.
     */
    private void recoveryMatrix() {
        mVisibleMatrix.set(mBackupMatrix);
        vissurfaceView.setTransform(mVisibleMatrix);
    }

    /**
     * In align mode, drags and pinches on the camera layout edit mVisibleMatrix through
     * GestureTouchListener, and the alignment bars replace the normal bars. Leaving removes the
     * touch listener and brings the normal bars back. In both directions the seekbar being shown
     * is resynced from mTransparent, since either bar may have changed it.
     */
    private void setAlignMode(boolean isSetting) {
        if (isSetting) {
            mAlignSettingMode = true;
            GestureTouchListener gestureTouchListener = new GestureTouchListener(mVisibleMatrix, vissurfaceView);
            viscameraLayout.setOnTouchListener(gestureTouchListener);
            mImageAlignTopBar.setVisibility(View.VISIBLE);
            mImageAlignToolLayout.setVisibility(View.VISIBLE);
            mImageAlignBottomBar.setVisibility(View.VISIBLE);
            mAlignSettingTransparentSeekBar.setProgress(mTransparent);
            mAlignSettingTransparentValue.setText(mTransparent + "%");
            mHideLayoutWhenSlignSetting.setVisibility(View.GONE);
            mNormalModeTopBar.setVisibility(View.GONE);
            mNormalModeBottomBar.setVisibility(View.GONE);
        } else {
            mAlignSettingMode = false;

            viscameraLayout.setOnTouchListener(null);
            mImageAlignTopBar.setVisibility(View.GONE);
            mImageAlignToolLayout.setVisibility(View.GONE);
            mImageAlignBottomBar.setVisibility(View.GONE);
            mTransparentSeekBar.setProgress(mTransparent);
            mTransparentValue.setText(mTransparent + "%");
            mHideLayoutWhenSlignSetting.setVisibility(View.VISIBLE);
            mNormalModeTopBar.setVisibility(View.VISIBLE);
            mNormalModeBottomBar.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Creates the palette popup once at start-up. Its callback keeps selectedPaletteIndex and
     * mPalettArray current, so photos are rendered in the palette shown on screen.
     */
    private void ShowChangePaletteDialog() {
        //进入伪彩条设置界面
        MainAddChangePaletteDialog mainChangePaletteDialog = new MainAddChangePaletteDialog(this, mGuideInterface, mY16Frame, width, null, mColorTapeView, selectedPaletteIndex);
        mainChangePaletteDialog.ShowPopuWindow();
        mainChangePaletteDialog.setOnAddChangePaletteDialogListener(new MainAddChangePaletteDialog.OnAddChangePaletteDialogListener() {
            @Override
            public void MainbitmapPalett(int paletteIndex, int[] mpp) {
                selectedPaletteIndex = paletteIndex;
                mPalettArray = mpp;
            }

            @Override
            public void BitMapPalette(Bitmap bitmap, int[] mpp, int type) {

            }

        });
    }

    /**
     * Creates the measurement popup. Adding a point, line or rectangle hides the centre reading,
     * because analysers then supply the values. Deleting the current one restores the centre
     * reading only when no analyser is left, while delete-all always restores it.
     */
    private void ShowTempmarkpointDialog() {
        //进入动态设置界面
        MainAddTempmarkpointDialog mainTempmarkpointDialog = new MainAddTempmarkpointDialog(this, ScreenFrameLayoutView);
        mainTempmarkpointDialog.ShowPopuWindow();
        mainTempmarkpointDialog.setOnAddTempmarkPointDialogListener(new MainAddTempmarkpointDialog.OnAddTempmarkPointDialogListener() {
            @Override
            public void setVideoframelayout() {
                mBottomViewpagerFrame.setVisibility(View.GONE);
                isPagerFragmenView = false;
            }

            @Override
            public void setOnPoint() {
                isShowCenterTextView = false;
                CenterTempLayout.setVisibility(View.GONE);
                mManagerAnalyserUtils.MainTwoAddAnalysers(AnalyserType.POINT, mTempArray);
            }

            @Override
            public void setOnLine() {
                isShowCenterTextView = false;
                CenterTempLayout.setVisibility(View.GONE);
                mManagerAnalyserUtils.MainTwoAddAnalysers(AnalyserType.LINE, mTempArray);
            }

            @Override
            public void setOnSquere() {
                isShowCenterTextView = false;
                CenterTempLayout.setVisibility(View.GONE);
                mManagerAnalyserUtils.MainTwoAddAnalysers(AnalyserType.RECT, mTempArray);
            }

            @Override
            public void setOnDelectCurrent() {
                mManagerAnalyserUtils.setDelectCurrent(analysersInterfaceList);
                // Replaces the field with the list the helper returns, which the size check below
                // reads.
                analysersInterfaceList = mManagerAnalyserUtils.getMAnalysersInterfaceList(analysersInterfaceList);
                if (analysersInterfaceList.size() == 0) {
                    isShowCenterTextView = true;
                    CenterTempLayout.setVisibility(View.VISIBLE);
                }
                mManagerAnalyserUtils.updateAnalyserTemperature(mSelecUnit, mIrTempModelType, mTempArray);
            }

            @Override
            public void setOnDelectAll() {
                isShowCenterTextView = true;
                CenterTempLayout.setVisibility(View.VISIBLE);
                mManagerAnalyserUtils.setDelectAll();
                mManagerAnalyserUtils.updateAnalyserTemperature(mSelecUnit, mIrTempModelType, mTempArray);
            }
        });
    }


    /**
     * Reloads the unit, the readings to show and the mode with RefreshThePage. runOnUiThread runs
     * the thumbnail scan at once, because onStart is already on the UI thread.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //刷新页面;
        RefreshThePage();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getMainImageViewFile();
            }
        });
    }

    /**
     * Returning to the screen clears every measurement analyser and brings back the centre
     * reading. It then restarts capture unless isBack is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (analysersInterfaceList != null && analysersInterfaceList.size() > 0) {
            isShowCenterTextView = true;
            CenterTempLayout.setVisibility(View.VISIBLE);
            mManagerAnalyserUtils.setDelectAll();
            mManagerAnalyserUtils.updateAnalyserTemperature(mSelecUnit, mIrTempModelType, mTempArray);
        }
        if (!isBack) startToGetImage(null);
    }


    @Override
    protected void onPause() {
        super.onPause();
        /*退到后台时停止获取图片*/
        isForeground = AppUtils.isAppInForeground((MainApplication) getApplication());
        // The 220 ms wait runs on its own thread so onPause returns at once. It is skipped when
        // usbDisConnect has already stopped and unregistered (usbStoppedOnDisconnect). Clearing isBack lets the
        // next onResume restart capture.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(220);
                    if (mGuideInterface != null && !usbStoppedOnDisconnect) {
                        isBack = false;
                        mGuideInterface.stopGetImage();
                        mGuideInterface.unRegistUsbPermissions();
                        mGuideInterface.unRigistUsbStatus();
                    }
                    if (usbhandler != null) {
                        usbhandler.removeCallbacks(usbRun);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        if (isForeground && getisDetached()) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every CameraManager shares the one camera, so this also closes one that the flashlight
        // thread opened before any tap made cameraManager.
        //关闭扫描相机视频流
        new CameraManager(getApplication()).closeDriver();
        // The icon and state are reset because the driver behind the flashlight is closed above.
        flashligthBg.setBackgroundResource(R.mipmap.main_two_shoudian_btn);
        isFlashlightOpen = false;
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Builds GuideInterface with the saved palette, zoom scale and rotation. setFilpY is called
     * before guideCoreInit, and this activity is passed as the listener that receives
     * setIndustrialVersion. The image optimizer is on only when the stored string equals the
     * literal; a null string leaves it off.
     */
    private void initToGetImage() {
        mGuideInterface = new GuideInterface();
        paletteIndex = Integer.parseInt(SPUtils.getPalette(this));
        // Float.parseFloat throws if the stored scale is not numeric.
        mScale = Float.parseFloat(SPUtils.getScale(this));
        mGuideInterface.setFilpY(isFliptY);
        mGuideInterface.guideCoreInit(this, paletteIndex, mScale, rotateType, this);
        String imageAlgo = SPUtils.getImageAlgo(this);
        mGuideInterface.controlImageOptimizer(TextUtils.equals(imageAlgo, "开"));
    }

    /**
     * The USB permission and status listeners are registered before startGetImage, so usbConnect
     * and usbDisConnect reach this activity. Auto shutter uses the stored period and delay, which
     * must be numeric for Long.parseLong. The current gear is locked here; mHandler case 3 unlocks
     * it for the mode check and case 5 locks it again.
     */
    private void startToGetImage(View view) {
        if (mGuideInterface == null) return;
        String sw = SPUtils.getSwitch(this);
        long period = Long.parseLong(SPUtils.getPeriod(this));
        long delay = Long.parseLong(SPUtils.getDelay(this));
        mGuideInterface.registUsbPermissions();
        mGuideInterface.registUsbStatus(this);
        mGuideInterface.setAutoShutter(TextUtils.equals(sw, "开"), period, delay);
        mGuideInterface.setLockCurrentGer(true);
        mGuideInterface.startGetImage(this);
    }

    /**
     * Asks for media read permissions on API 33 and above and for external storage read and write
     * below it, plus CAMERA in both cases. Only when all are granted on the first run are the
     * sample images copied; a refusal does nothing.
     */
    private void requestStartupPermissions() {
        Log.e("Dev", " ===获取应用权限 2222=== ");
        if (Build.VERSION.SDK_INT >= 33) {
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_MEDIA_IMAGES,//存储权限
                            Manifest.permission.READ_MEDIA_VIDEO,//存储权限
                            Manifest.permission.CAMERA), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            if (isFirstBit) {
                                getAssetsInfo();
                            }
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                        }
                    }
            );
        } else {
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE,//存储权限
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储权限
                            Manifest.permission.CAMERA), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            if (isFirstBit) {
                                getAssetsInfo();
                            }
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                        }
                    }
            );
        }
    }

    /**
     * Handles only REQUEST_CODE and checks the two storage permissions for the running API level,
     * not CAMERA. If both are granted on the first run the samples are copied; otherwise a toast
     * reports the failure.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {//是否给权限
            if (Build.VERSION.SDK_INT >= 33) {
                if (ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Dev", " ===获取应用权限 3333=== ");
                    if (isFirstBit) {
                        getAssetsInfo();
                    }
                } else {
                    ToastUtil.showShort(MainActivityTwo.this, "存储权限获取失败");
                }
            } else {
                if (ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Dev", " ===获取应用权限 3333=== ");
                    if (isFirstBit) {
                        getAssetsInfo();
                    }
                } else {
                    ToastUtil.showShort(MainActivityTwo.this, "存储权限获取失败");
                }
            }
        }
    }

    /**
     * Shows the first photo or video of the sorted capture folder on the album button, or clears
     * the button to the background colour when none qualifies. Paths are matched by substring, so
     * "jpg" or "mp4" anywhere in a path counts, and a path that also contains ".hwbk" or ".pdf"
     * gets no thumbnail.
     */
    private void getMainImageViewFile() {
        if (filesList != null && filesList.size() > 0) {
            filesList.clear();
        }

        filesList = DataUtil.getPathFilesName(ConfigStr.DIR_PATH);
        //分类排序
        Collections.sort(filesList, new SortByFolderAndTime(true, true));


        List<String> stringList = new ArrayList<>();
        if (filesList != null && filesList.size() > 0) {
            for (int i = 0; i < filesList.size(); i++) {
                String absolutePath = filesList.get(i).getAbsolutePath();
                Log.e("Dev", " ===获取指定文件夹下的所有文件1111=== " + absolutePath);
                if (absolutePath.contains("jpg") || absolutePath.contains("mp4")) {
                    stringList.add(absolutePath);
                }
            }
            if (stringList.isEmpty()) {
                mAlbumCrycleBtn.setImageBitmap(null);
                mAlbumCrycleBtn.setBackgroundResource(R.color.main_two_bg_color);
                return;
            }
            String pathName = stringList.get(0);//获取文件夹位置0的图片;
            File newestFile = new File(pathName);
            Log.e("Dev", " ===获取指定文件夹下的所有文件=== " + pathName);
            if (pathName.contains("jpg") && !pathName.contains(".hwbk") && !pathName.contains(".pdf")) {
                // Decodes the full-size image into the small button.
                Bitmap photoThumbnail = BitmapFactory.decodeFile(newestFile.getAbsolutePath());
                mAlbumCrycleBtn.setImageBitmap(photoThumbnail);
            } else if (pathName.contains("mp4") && !pathName.contains(".hwbk") && !pathName.contains(".pdf")) {
                showVideoThumbnail(newestFile);
            } else {
                mAlbumCrycleBtn.setImageBitmap(null);
                mAlbumCrycleBtn.setBackgroundResource(R.color.main_two_bg_color);
            }

        } else {
            mAlbumCrycleBtn.setImageBitmap(null);
            mAlbumCrycleBtn.setBackgroundResource(R.color.main_two_bg_color);
        }
    }

    private boolean mAlignSettingMode = false;
    private ImageView mImageAlignCancel;
    /**
     * Maps the phone-camera texture onto its view. The align buttons, GestureTouchListener and
     * mergeBitmap all use this one instance, so a saved photo shows the same alignment as the
     * screen.
     */
    private Matrix mVisibleMatrix = new Matrix();
    private Matrix mBackupMatrix = new Matrix();    // 参数修改之前的备份值，用于恢复

    /**
     * One click handler for all the buttons in the activity. Camera-dependent actions first call
     * isCheckedIRCamera and return while the device is not ready.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alignsetting:
                // A second tap on the settings button while aligning discards the edits, the same
                // as cancel.
                if (!mAlignSettingMode) {
                    backupMatrix();
                    setAlignMode(true);


                } else {
                    recoveryMatrix();
                    setAlignMode(false);
                }
                break;
            case R.id.imagealign_left:
                // postTranslate applies the step after the existing transform, so each tap moves
                // the image one screen pixel whatever its scale.
                mVisibleMatrix.postTranslate(-1, 0);
                vissurfaceView.setTransform(mVisibleMatrix);
                break;
            case R.id.imagealign_right:
                mVisibleMatrix.postTranslate(1, 0);
                vissurfaceView.setTransform(mVisibleMatrix);
                break;
            case R.id.imagealign_up:
                mVisibleMatrix.postTranslate(0, -1);
                vissurfaceView.setTransform(mVisibleMatrix);
                break;
            case R.id.imagealign_down:
                mVisibleMatrix.postTranslate(0, 1);
                vissurfaceView.setTransform(mVisibleMatrix);
                break;
            case R.id.imagealign_zoom_in:
                // Zooms by 1% about the view centre, so ten taps give 1.01^10 ≈ 1.105. Zoom out
                // uses 0.99, which is not the exact inverse: 1.01 × 0.99 = 0.9999.
                mVisibleMatrix.postScale(1.01f, 1.01f, vissurfaceView.getWidth() / 2, vissurfaceView.getHeight() / 2);
                vissurfaceView.setTransform(mVisibleMatrix);
                break;
            case R.id.imagealign_zoom_out:
                mVisibleMatrix.postScale(0.99f, 0.99f, vissurfaceView.getWidth() / 2, vissurfaceView.getHeight() / 2);
                vissurfaceView.setTransform(mVisibleMatrix);
                break;
            case R.id.imagealign_cancel:
                recoveryMatrix();
                setAlignMode(false);
                break;
            // Saving keeps the edited matrix and persists it together with both rotations and the
            // opacity.
            case R.id.imagealign_save:
                alignImageSave();
                setAlignMode(false);
                break;
            case R.id.rotate_ir:
                if (isCheckedIRCamera()) return;
                // Toggles between 1 and 3; any other stored value is sent unchanged.
                if (rotateType == 1) {
                    rotateType = 3;
                } else if (rotateType == 3) {
                    rotateType = 1;
                }
                mGuideInterface.setRototeType(rotateType);

                break;
            case R.id.rotate_vis:
                if (isCheckedIRCamera()) return;
                // Steps through 0, 90, 180, 270 and back to 0. The new angle goes to the camera
                // but is saved only by alignImageSave.
                mVisibleRotate += 90;
                if (mVisibleRotate >= 360) {
                    mVisibleRotate = 0;
                }

                mVisibleCamera.setRotate(mVisibleRotate);

                break;
            case R.id.autoalign:
                tryAutoAlign();
                break;
            case R.id.btn_palette_two://打开+图画廊
                if (isCheckedIRCamera()) return;
                // Closes the other panel so that at most one bottom panel is open.
                mBottomViewpagerFrame.setVisibility(View.GONE);
                if (!isPagerPaletteView) {
                    isPagerPaletteView = true;
                    mBottomViewpagerPalette.setVisibility(View.VISIBLE);
                } else {
                    isPagerPaletteView = false;
                    mBottomViewpagerPalette.setVisibility(View.GONE);
                }

                break;
            case R.id.guide_album_crycle_two://点击缩略图跳转到mianView+
                if (ButtonUtils.isFastClick()) {
                    // The picker allows images or videos but not both. Any OK result makes
                    // onActivityResult restart through StartActivity.
                    ImagePicker.getInstance()
                            .setTitle("")//设置标题
                            .showCamera(false)//设置是否显示拍照按钮,展示相机的界面
                            .showImage(true)//设置是否展示图片,
                            .showVideo(true)//设置是否展示视频,
                            .filterGif(false)//设置是否过滤gif图片,
                            .setMaxCount(999)//设置最大选择图片数目
                            .setSingleType(true)//设置图片视频不能同时选择,
                            .setImageLoader(new GlideLoader())//设置自定义图片加载器,
                            .start(MainActivityTwo.this, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
                }
                break;

            case R.id.btn_nav_menu_two://左侧导航栏
                // Opens the drawer if it is closed and wires its listeners again with the current
                // GuideInterface.
                drawer.setScrimColor(MainActivityTwo.this.getResources().getColor(R.color.colorGray)); //设置抽屉打开时，内容区域灰度级别
                if (!drawer.isDrawerOpen(Gravity.START))
                    drawer.openDrawer(Gravity.START);

                //监听抽屉
                drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        // Moves the main content along with the drawer, e.g. an 810-pixel drawer
                        // half open shifts it by 405 pixels.
                        ViewHelper.setTranslationX(drawer.getChildAt(0), drawerView.getMeasuredWidth() * slideOffset);
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                });
                //导航栏选项监听
                NavigationViewHelper.enableNavigation(this, drawer, mGuideInterface);
                break;


            case R.id.btn_more_two://+图标
                if (isCheckedIRCamera()) return;
                mBottomViewpagerPalette.setVisibility(View.GONE);
                if (!isPagerFragmenView) {
                    isPagerFragmenView = true;
                    mBottomViewpagerFrame.setVisibility(View.VISIBLE);
                } else {
                    isPagerFragmenView = false;
                    mBottomViewpagerFrame.setVisibility(View.GONE);
                }
                break;
            case R.id.guide_photo_video_two:
                if (ButtonUtils.isFastClick()) {
                    Log.e(" == MainActivityTwo ====", " === 手机牌子  =====" + Build.BRAND);
                    if (isCheckedIRCamera()) return;
                    // Tab 0 takes a photo. The ready flag is cleared first, so other gated
                    // controls refuse until the save callback sets it back.
                    if (selectedTabIndex == 0) {
                        isIrCameraReady = false;
                        takePhoto();
                    } else {
                        toggleVideoRecording();
                    }
                }
                break;
            case R.id.main_screenmirror_btn_two://镜像
                if (isCheckedIRCamera()) return;
                // The flip is toggled in the SDK and kept in memory only.
                isFliptY = !isFliptY;
                mGuideInterface.setFilpY(isFliptY);
                break;
            case R.id.btn_shutter://校正
                if (isCheckedIRCamera()) return;
                mGuideInterface.shutter();
                ToastUtil.showShort(MainActivityTwo.this, getString(R.string.main_two_ircalibration));
                break;
            case R.id.btn_flashlight://手机闪关灯
                // Posts message 2 so that the camera is opened and the torch switched on the main
                // thread, where mHandler was created.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        mHandler.sendEmptyMessage(2);
                    }
                }.start();
                break;
            case R.id.btn_phonecamera://手机相机
                // Message 6 toggles the visible-camera overlay on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        mHandler.sendEmptyMessage(6);
                    }
                }.start();
                break;
            case R.id.video_framelayout_two://视频全部界面
                // Tapping the image closes only the palette panel.
                mBottomViewpagerPalette.setVisibility(View.GONE);
                isPagerPaletteView = false;
                break;
        }
    }


    /**
     * Returns true, with a toast, when isIrCameraReady is false. Callers return early on true.
     */
    private boolean isCheckedIRCamera() {
        if (!isIrCameraReady) {
            ToastUtil.showShort(MainActivityTwo.this, getString(R.string.main_two_ir_notconner));
            return true;
        }
        return false;
    }

    /**
     * Starting hides the tab strip, the album thumbnail and the palette button so they cannot be
     * used mid-recording, then asks for permissions; the encoder starts only once they are
     * granted. Stopping restores those controls, ends the encoder on a background thread and
     * relies on fileCallBack to publish the file to the gallery and the thumbnail.
     */
    private void toggleVideoRecording() {
        if (!isVideoRecording) {
            isVideoRecording = true;
            scrollTabViewGroup.setVisibility(View.INVISIBLE);
            mPhotoBtnView.setVisibility(View.INVISIBLE);
            mPaletteBtn.setVisibility(View.INVISIBLE);//+图按钮;
            requestRecordPermissions();
        } else {
            isVideoRecording = false;
            scrollTabViewGroup.setVisibility(View.VISIBLE);
            mPhotoBtnView.setVisibility(View.VISIBLE);
            mPaletteBtn.setVisibility(View.VISIBLE);
            mPohotVidioBtn.setBackgroundResource(R.mipmap.main_two_video_start_btn);
            record_layout.setVisibility(View.INVISIBLE);
            recordChronometer.stop();
            recordBlinkAnimation.cancel();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    StopRecording();
                }
            }.start();
            recVideo.setOnVideoEncoderCoreListener(new TextureMovieEncoder2.OnVideoEncoderCoreListener() {
                @Override
                public void fileCallBack(File file) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The scanner broadcast makes the video show up in the gallery.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            sendBroadcast(intent);//发送广播通知图库刷新数据 可在相册中找到录制的视频
                            showVideoThumbnail(file);
                            ToastUtil.showShort(MainActivityTwo.this, getString(R.string.main_two_videobtn));
                            isIrCameraReady = true;
                        }
                    });
                }
            });
        }

    }


    /*合并两张图片一张可见光和一张红外*/
    private Bitmap mergeBitmap(Bitmap irbitmap, Bitmap visbitmap) {
        if (irbitmap == null || irbitmap.isRecycled() || visbitmap == null || visbitmap.isRecycled()) {
            return null;
        }
        Bitmap retBitmap = Bitmap.createBitmap(irbitmap, 0, 0, irbitmap.getWidth(), irbitmap.getHeight());
        Canvas canvas = new Canvas(retBitmap);
        Paint p = new Paint();
        p.setAlpha((int) (mTransparent / 100f * 255));
        canvas.drawBitmap(visbitmap, mVisibleMatrix, p);
        return retBitmap;
    }

    //判断拍照逻辑
    private void takePhoto() {
        isPhotoClick = true;
        playShutterAnimation();
        // Copying into mPhotoTempArray gives the picture, the HIR data and the refreshed labels one
        // fixed snapshot, while new frames keep replacing mTempArray. Both arrays hold 90 × 120 =
        // 10800 values.
        for (int i = 0; i < mTempArray.length; i++) {
            mPhotoTempArray[i] = mTempArray[i];
        }
        // The labels show the snapshot; while isPhotoClick is true, callBackOneFrameBitmap skips
        // its refresh so they stay on this frame.
        refreshDisplayValue(mPhotoTempArray);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                DrawBitmapMarkHelper markHelper = new DrawBitmapMarkHelper(MainActivityTwo.this);
                // Renders the snapshot rather than the live frame, at the 270 × 360 size of the
                // SDK bitmap.
                Bitmap bitmap = Bitmap.createBitmap(270, 360, Bitmap.Config.ARGB_8888);
                Clib.ConvertY16ToImage(mPhotoTempArray, bitmap, mPalettArray);
                // mCaptureBitmap is set by the first frame callback; before any frame has arrived,
                // nothing is saved.
                if (mCaptureBitmap != null) {
                    if (isShowCenterTextView) {
                        mCaptureBitmap = bitmap;
                        //在需要截图位置加上水印
                        screenshotsIrBitmap = markHelper.drawMarkOnIrBitmap(mCaptureBitmap, analysersInterfaceList, mHideLayoutWhenSlignSetting, DotcenterImagetempLayout, mIrSurfaceViewLayout, 0, hasNavigationBar, density);
                    } else {
                        mCaptureBitmap = bitmap;
                        //在需要截图位置加上水印
                        screenshotsIrBitmap = markHelper.drawMarkOnIrBitmap(mCaptureBitmap, analysersInterfaceList, mHideLayoutWhenSlignSetting, DotcenterImagetempLayout, mIrSurfaceViewLayout, 0, hasNavigationBar, density);
                    }
                    // The visible frame is grabbed at the IR bitmap's size and merged using the
                    // on-screen alignment.
                    if (viscameraLayout.getVisibility() == View.VISIBLE) {
                        Bitmap visBitmap = vissurfaceView.getBitmap(screenshotsIrBitmap.getWidth(), screenshotsIrBitmap.getHeight());
                        screenshotsIrBitmap = mergeBitmap(screenshotsIrBitmap, visBitmap);
                    }
                    // The analyser readings and list travel with the image so SaveBitMapThred can
                    // store them.
                    List<AlalyzeTemperature> analyserlist = mManagerAnalyserUtils.getmAnalyserList();
                    SaveBitMapThred saveThread = new SaveBitMapThred(MainActivityTwo.this, screenshotsIrBitmap, ConfigStr.DIR_PATH, FileUtils.getDateName("recPhoto"), mAlbumCrycleBtn, mPhotoTempArray, selectedPaletteIndex, analysersInterfaceList, analyserlist);
                    saveThread.setOnSaveBitMapThreadClickListener(new SaveBitMapThred.OnSaveBitMapThreadClickListener() {

                        @Override
                        public void SaveBitMapThreadCallBack(String fileName, Bitmap bit, int SwitchImg, Uri uri) {
                            isIrCameraReady = true;
                            // Message 1 reads this path to refresh the album thumbnail on the main
                            // thread.
                            savedPhotoPath = fileName;
                            mHandler.sendEmptyMessage(1);
                            //Hir格式数据保存;
                            short[] tempShort = new short[SRC_WIDTH * SRC_HEIGHT];
                            for (int i = 0; i < mPhotoTempArray.length; i++) {
                                tempShort[i] = (short) (mPhotoTempArray[i] + 0x8000);
                            }
                            byte[] tempData = DataUtils.shortArray2ByteArray(tempShort);
                            HirFile hirFile = new HirFile();
                            // Analyser positions are saved against the preview size, the same size
                            // the overlay view was created with.
                            byte[] analysers = hirFile.AnalyserListtoByteArray(mManagerAnalyser.getAllAnalyser(), mVideoWidth, mVideoHeight);
                            // From Android 10 on, the HIR data is written through the image's
                            // content Uri; older versions use the file path.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                Uri imageUri = BitmapUtil.getUriByPath(MainActivityTwo.this, fileName);
                                hirFile.saveImageHIR(null, tempData, analysers, MainActivityTwo.this, imageUri);
                            } else {
                                hirFile.saveImageHIR(null, tempData, analysers, fileName, SwitchImg);
                            }
                            isPhotoClick = false;
                        }


                    });
                    saveThread.start();
                }
            }
        }).start();


    }

    /**
     * A 100 ms fade from 70% to full opacity on the whole layout, as shutter feedback.
     */
    private void playShutterAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 1.0f);
        alphaAnimation.setDuration(100);
        alphaAnimation.setRepeatCount(0);
        mMainlayoutView.startAnimation(alphaAnimation);
    }


    /**
     * 读取raw资源数据
     */
    public final byte[] getResourcesArray(int paletteID) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = this.getResources().openRawResource(paletteID);
            byte[] data = new byte[in.available()];
            in.read(data);
            return data;
        } catch (Exception e) {
            return buffer;
        }
    }

    @Override
    public void callBackOneFrameBitmap(Bitmap bitmap, short[] y16) {
        mIrBitmap = bitmap;
        try {
            // A drawing failure is only logged, so the temperatures below are still updated.
            mIrSurfaceView.doDraw(mIrBitmap, mGuideInterface.getShutterStatus());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mGuideInterface != null) {
            // 温度矩阵方向可按实际旋转方向修改
            tempArray = new float[mY16Frame.length];
            // The matrix is read as 90 columns by 120 rows. mTempArray, mY16Frame and mPhotoTempArray
            // use the same 90 × 120 layout, so changing one size means changing all of them.
            mGuideInterface.getTempMatrix(tempArray, mY16Frame, SRC_WIDTH, SRC_HEIGHT);
            for (int i = 0; i < mY16Frame.length; i++) {
                float f = tempArray[i];
                // Degrees become tenths, and the cast truncates toward zero, so 36.57 gives 365
                // and -5.04 gives -50. A short holds values up to 3276.7 degrees.
                short s = (short) (f * 10f);
                mTempArray[i] = s;
            }

        }

        if (mCaptureBitmap == null) {
            mCaptureBitmap = Bitmap.createBitmap(270, 360, Bitmap.Config.ARGB_8888);
        }
        // Keeps a mutable copy of the frame for the photo and recording paths.
        mCaptureBitmap = mIrBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // From here on, mY16Frame is the SDK's array, which the next call passes to getTempMatrix.
        mY16Frame = y16;
        try {
            writeRecVideoFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
        count++;
        int index;

        // At 25 frames per second, this refresh runs about once a second.
        if (count % FRAME == 0) {


            rawWidth = SRC_WIDTH;
            rawHeight = SRC_HEIGHT;
            // Centre cell: 90 / 2 + 90 × (120 / 2) = 45 + 5400 = 5445.
            index = rawWidth / 2 + rawWidth * (rawHeight / 2);
            // These scans also set maxIndex and minIndex, which the cross markers below read.
            short maxY16 = getMaxY16(mTempArray);
            short minY16 = getMinY16(mTempArray);
            short avgY16 = getAvgY16(mTempArray);
            short centerY16 = mTempArray[index];
            maxTempStr = String.format("%.1f", maxY16 / 10f);
            minTempStr = String.format("%.1f", minY16 / 10f);
            avgTempStr = String.format("%.1f", avgY16 / 10f);


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 同时显示，则在低温点画十字标记
                    if (mLowTextView.getVisibility() == View.VISIBLE) {
                        mDisplayFrameLayout.removeView(mLowCrossView);
                        float raw2max = irSurfaceViewWidth / rawWidth;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(highCrossWidth, highCrossHeight);
                        params.leftMargin = (int) (minIndex % rawWidth * raw2max - highCrossWidth / 2);
                        if (minIndex / rawWidth * raw2max > irSurfaceViewHeight) {
                            params.topMargin = (int) (irSurfaceViewHeight - highCrossHeight / 2);
                        } else {
                            params.topMargin = (int) (minIndex / rawWidth * raw2max - highCrossHeight / 2);
                        }
                        mDisplayFrameLayout.addView(mLowCrossView, params);
                    }
                }
            });

            // 同时显示，则在高温点画十字标记
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mHighTextView.getVisibility() == View.VISIBLE) {
                        mDisplayFrameLayout.removeView(mHighCrossView);
                        float raw2max = irSurfaceViewWidth / rawWidth;
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(highCrossWidth, highCrossHeight);
                        params.leftMargin = (int) (maxIndex % rawWidth * raw2max - highCrossWidth / 2);
                        if (maxIndex / rawWidth * raw2max > irSurfaceViewHeight) {
                            params.topMargin = (int) (irSurfaceViewHeight - highCrossHeight / 2);
                        } else {
                            params.topMargin = (int) (maxIndex / rawWidth * raw2max - highCrossHeight / 2);
                        }
                        mDisplayFrameLayout.addView(mHighCrossView, params);
                    }
                }
            });

            count = 0;
            // Skipped during a photo so the labels keep showing the snapshot values.
            if (!isPhotoClick) {
                mHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Matrix size copied at the first 25-frame refresh. Until then both are 0, and
     * refreshDisplayValue reads cell 0 as the centre.
     */
    private int rawWidth;
    private int rawHeight;
    private int highCrossWidth = 40;
    private int highCrossHeight = 40;
    private boolean isPagerPaletteView = false;
    private boolean isPagerFragmenView = false;
    /**
     * Path of the last saved photo.
     */
    private String savedPhotoPath = null;
    /**
     * Last formatted max, min and average readings, each with one decimal.
     */
    private String maxTempStr = "0";
    private String minTempStr = "0";
    private String avgTempStr = "0";

    /**
     * While recording, copies the frame and posts the stamping of readings onto it to the UI
     * thread. It then encodes screenshotsIrBitmap, merged with the visible camera when that is
     * shown. The encoded bitmap is whichever one the UI thread stamped most recently, and nothing
     * is encoded while it is still null.
     */
    private void writeRecVideoFrame() {
        if (isRecordVideo()) {
            Bitmap tempBitmap = mIrBitmap.copy(Bitmap.Config.ARGB_8888, true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCaptureBitmap = tempBitmap;
                    // With no analysers the centre layout is stamped; otherwise the analyser info
                    // layout is. A hidden layout leaves screenshotsIrBitmap as it was.
                    if (isShowCenterTextView) {
                        if (CenterTempLayout.getVisibility() == View.VISIBLE) {
                            screenshotsIrBitmap = recordMarkHelper.drawMarkOnIrBitmap(mCaptureBitmap, analysersInterfaceList, CenterTempLayout, DotcenterImagetempLayout, mIrSurfaceViewLayout, 0, hasNavigationBar, density);
                        }
                    } else {
                        if (ObjTemplinearView.getVisibility() == View.VISIBLE) {
                            screenshotsIrBitmap = recordMarkHelper.drawMarkOnIrBitmap(mCaptureBitmap, analysersInterfaceList, ObjTemplinearView, DotcenterImagetempLayout, mIrSurfaceViewLayout, 0, hasNavigationBar, density);
                        }
                    }
                }
            });

            if (screenshotsIrBitmap != null) {
                try {
                    Bitmap bmpout;
                    if (viscameraLayout.getVisibility() == View.VISIBLE) {
                        Bitmap visBitmap = vissurfaceView.getBitmap(screenshotsIrBitmap.getWidth(), screenshotsIrBitmap.getHeight());
                        bmpout = mergeBitmap(screenshotsIrBitmap, visBitmap);
                    } else {
                        bmpout = screenshotsIrBitmap;
                    }
                    recVideo.writeFrame(bmpout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void tryAutoAlign() {
    }

    //修改视图用
    public final class ChangeIrViewSize implements ManagerAnalyser.RemoveAnalyserI {
        ChangeIrViewSize() {
        }

        @Override
        public void removeAnalyser(AnalysersInterface analyser) {

        }

        @Override
        public void modifyAnalyser() {

        }

        @Override
        public void onAnalyserNumsChange() {

        }
    }


    /**
     * Per-frame matrix in degrees, filled by getTempMatrix before conversion to tenths.
     */
    private float[] tempArray;

    @Override
    public void setIndustrialVersion(GuideInterface.DeviceType type) {
        if (type.name() != null && !type.name().equals("")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isBack = true;
                    isIrCameraReady = true;
                    mUsbconnectImg.setVisibility(View.VISIBLE);
                    mUsbLodingConncetImg.setVisibility(View.INVISIBLE);
                    mUsbDisconnectImg.setVisibility(View.INVISIBLE);
                }
            });
        }
        usbhandler.removeCallbacks(usbRun);
        if (GuideInterface.DeviceType.CB360 == type) {
            mHandler.sendEmptyMessage(4);
        } else {
            isCenterTempShow = true;
            mHandler.sendMessage(mHandler.obtainMessage(3, type));
        }
    }

    /**
     * Cell indexes of the last minimum and maximum found, set as side effects of getMinY16 and
     * getMaxY16.
     */
    private int minIndex = 0;
    private int maxIndex = 0;

    @Override
    public void usbConnect() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isGetBitmapImage) {
                    //开始获取图片
                    isGetBitmapImage = true;
                    if (!isGetBitmapImage && !usbDisconnected && !isForeground) usbDisconnected = false;
                }
                isCenterTempShow = false;
                btn_menu.setEnabled(false);
                mAlbumCrycleBtn.setEnabled(false);
                mUsbconnectImg.setVisibility(View.INVISIBLE);
                mUsbLodingConncetImg.setVisibility(View.VISIBLE);
                mUsbDisconnectImg.setVisibility(View.INVISIBLE);
            }
        });
        usbWatchdogTicks = 0;
        usbhandler.postDelayed(usbRun, 1000);
    }

    /**
     * Stops capture and shows the disconnected state. usbStoppedOnDisconnect makes onPause skip a second stop and
     * unregister. isBack keeps onResume from restarting capture.
     */
    @Override
    public void usbDisConnect() {
        isBack = true;
        usbDisconnected = true;
        isIrCameraReady = false;
        isGetBitmapImage = false;
        mGuideInterface.stopGetImage();
        mUsbconnectImg.setVisibility(View.INVISIBLE);
        mUsbLodingConncetImg.setVisibility(View.INVISIBLE);
        mUsbDisconnectImg.setVisibility(View.VISIBLE);
        if (mGuideInterface != null) {
            usbStoppedOnDisconnect = true;
            mGuideInterface.stopGetImage();
            mGuideInterface.unRegistUsbPermissions();
            mGuideInterface.unRigistUsbStatus();
        }
        // The menu and album work again while disconnected.
        btn_menu.setEnabled(true);
        mAlbumCrycleBtn.setEnabled(true);
    }

    /**
     * Linear scan in which a strict comparison keeps the first cell on ties: for 250, 310, 310 it
     * returns 310 with maxIndex 1. An empty array returns Short.MIN_VALUE and leaves maxIndex
     * unchanged.
     */
    private short getMaxY16(short[] y16) {
        short max = Short.MIN_VALUE;
        int size = y16.length;
        for (int i = 0; i < size; i++) {
            if (max < y16[i]) {
                maxIndex = i;
                max = y16[i];
            }
        }
        return max;
    }

    /**
     * Mirror of getMaxY16: the first cell wins ties and minIndex is set. An empty array returns
     * Short.MAX_VALUE.
     */
    private short getMinY16(short[] y16) {
        short min = Short.MAX_VALUE;
        for (int i = 0; i < y16.length; i++) {
            if (y16[i] < min) {
                minIndex = i;
                min = y16[i];
            }
        }
        return min;
    }

    /**
     * Sums in a long and divides with truncation toward zero, so 250 and 251 average to 250. An
     * empty array throws ArithmeticException from the division by zero.
     */
    private short getAvgY16(short[] y16) {
        long avg = 0;
        int size = y16.length;
        for (int i = 0; i < size; i++) {
            avg += y16[i];
        }
        avg /= size;
        return (short) avg;
    }


    /**
     * Sets the colour bar's range and shows nine bands with the current palette highlighted.
     */
    private final void initColorTapeView(float minTemp, float maxTemp) {
        mColorTapeView.setIsZX01A(true);
        mColorTapeView.setLowHight(minTemp, maxTemp);
        mColorTapeView.setColorTapeCount(9);
        mColorTapeView.setCurrentIndex(selectedPaletteIndex);
        mColorTapeView.setScale(0.4f, 0.2f);
    }

    /**
     * The manager, its helper and the overlay view share one analyser list and the preview size.
     * Positions drawn on screen, temperatures looked up from mTempArray and positions saved in HIR
     * files therefore all use the same coordinates. Moving an analyser recomputes its reading from
     * the latest frame.
     */
    private final void initAnalyserManager() {
        mManagerAnalyser = new ManagerAnalyser();
        analysersInterfaceList = mManagerAnalyser.getAllAnalyser();
        mManagerAnalyserUtils = new ManagerAnalyserUtils(this, mGuideInterface, mManagerAnalyser, analysersInterfaceList, mVideoWidth, mVideoHeight, analyserlistView);
        mAnalyserIfrCameraShow = findViewById(R.id.analyser_ifr_camera_show_two);
        mAnalyserIfrCameraShow.initAnalyser(mManagerAnalyser, new int[]{mVideoWidth, mVideoHeight});
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mVideoWidth, mVideoHeight);
        mAnalyserIfrCameraShow.setLayoutParams(layoutParams);
        mManagerAnalyser.setContainViewInfo(this, new ChangeIrViewSize(), mVideoWidth, mVideoHeight, mAnalyserIfrCameraShow);
        mAnalyserIfrCameraShow.setAnalyserModifiedListener(new AnalyserIfrCameraShow.AnalyserModifiedListener() {
            @Override
            public void onAnalyserMoved(AnalysersInterface analyser) {
                analyser.getPositionPoint();
                mManagerAnalyserUtils.updateAnalyserTemperature(mSelecUnit, mIrTempModelType, mTempArray);
            }

            @Override
            public void onAnalyserDeltaTemp() {
            }

            @Override
            public void onAnalyserLongClicked(AnalysersInterface analyser) {
            }
        });
    }

    /**
     * Created during construction on the main thread, so every case runs there. Codes: 0 label
     * refresh, 1 photo saved, 2 torch toggle, 3 setup for non-CB360 devices, 4 CB360 palette, 5
     * end of the mode check, 6 visible-camera toggle.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (isShowCenterTextView) {
                        CenterTempLayout.setVisibility(View.VISIBLE);
                    } else {
                        CenterTempLayout.setVisibility(View.GONE);
                    }
                    refreshDisplayValue(mTempArray);
                    break;
                case 1:
                    // 拍照保存后，更新缩略图
                    ToastUtil.showShort(MainActivityTwo.this, getString(R.string.main_two_photobtn));
                    if (savedPhotoPath != null) {
                        File photoFile = new File(savedPhotoPath);
                        String filePath = photoFile.getAbsolutePath();
                        Bitmap photoThumbnail = BitmapFactory.decodeFile(filePath);
                        if (mAlbumCrycleBtn != null) {
                            mAlbumCrycleBtn.setImageBitmap(photoThumbnail);
                        }
                    }
                    break;

                case 2:
                    //手机闪光灯点击事件;
                    cameraManager = new CameraManager(getApplication());
                    SurfaceHolder surfaceHolder = surfaceView.getHolder();
                    initCamera(surfaceHolder);
                    // Turning the torch off also closes the driver, so the next tap opens it
                    // afresh.
                    if (isFlashlightOpen) {
                        if (cameraManager != null) {
                            cameraManager.setTorch(false);
                            if (cameraManager != null) {
                                cameraManager.closeDriver();
                            }
                            isFlashlightOpen = false;
                            flashligthBg.setBackgroundResource(R.mipmap.main_two_shoudian_btn);
                        }
                    } else {
                        // initCamera leaves it closed when the camera is busy: the light stays off.
                        if (cameraManager.isOpen()) {
                            cameraManager.setTorch(true);
                            isFlashlightOpen = true;
                            flashligthBg.setBackgroundResource(R.mipmap.main_two_shoudian_ligth_btn);
                        }
                    }
                    break;
                case 3:
                    GuideInterface.DeviceType industrialType = (GuideInterface.DeviceType) msg.obj;
                    // Only ZX01C_HIGH devices fill the expert fields and run the mode check. The
                    // emissivity, brightness, contrast and palette steps after this block run for
                    // every type that reaches case 3.
                    if (GuideInterface.DeviceType.ZX01C_HIGH == industrialType) {
                        // The mode value is 1-based, so mode 2 shows the second entry of
                        // ger_array.
                        mGerEditText.setText(getResources().getStringArray(R.array.ger_array)[mGuideInterface.getModeType().getValue() - 1]);
                        adjustChangeHightempRangeRatio.setText(mGuideInterface.getChangeHightempRangeRatio() + "");
                        adjustChangeLowtempRangeRatio.setText(mGuideInterface.getChangeLowtempRangeRatio() + "");
                        int lowLensCorrK = (int) mGuideInterface.getTempLowLensCorrK();
                        adjustTempLowLensCorrK.setText(lowLensCorrK + "");
                        int highLensCorrK = (int) mGuideInterface.getTempHighLensCorrK();
                        adjustTempHighLensCorrK.setText(highLensCorrK + "");
                        adjustChangeLowtempEt.setText(mGuideInterface.getAutoChangeLowTemp() + "");
                        adjustChangeHightempEt.setText(mGuideInterface.getAutoChangeHighTemp() + "");
                        if (mSelecUnit != null && mSelecUnit.equals("f")) {
                            mColorTapeView.setUnit("℉");
                            analyserlistTitle.setText(getString(R.string.object_temp) + "(℉)");
                        } else {
                            mColorTapeView.setUnit("℃");
                            analyserlistTitle.setText(getString(R.string.object_temp) + "(℃)");
                        }
                        // Unlocked so sendResetGer can switch the device; case 5 locks it again
                        // after the check.
                        mGuideInterface.setLockCurrentGer(false);
                        deviceIrTempModelType = mGuideInterface.getModeType().getValue();
                        // Compares the saved mode with the device mode. A saved 1 on a device in
                        // mode 2, or a saved 2 on a device in mode 1, sends a reset to the saved
                        // mode; a saved 3 on a device in mode 2 becomes 1 first. Each path starts
                        // polling every 800 ms.
                        if (mIrTempModelType == 1) {
                            if (deviceIrTempModelType == 2) {
                                mGuideInterface.sendResetGer(mIrTempModelType);
                            }
                            checkIrtempHandler.postDelayed(checkIrtempRun, 800);
                        } else if (mIrTempModelType == 2) {
                            if (deviceIrTempModelType == 1) {
                                mGuideInterface.sendResetGer(mIrTempModelType);
                            }
                            checkIrtempHandler.postDelayed(checkIrtempRun, 800);
                        } else if (mIrTempModelType == 3) {
                            if (deviceIrTempModelType == 2) {
                                mIrTempModelType = 1;
                                mGuideInterface.sendResetGer(mIrTempModelType);
                            }
                            checkIrtempHandler.postDelayed(checkIrtempRun, 800);
                        }
                        // Stores the mode, which may have changed from 3 to 1 above.
                        ed = sp.edit();
                        ed.putInt("setHL", mIrTempModelType);
                        ed.commit();
                    }
                    // The emissivity switch is stored per device type and is on only when it
                    // equals the literal.
                    String emissSwitch = SPUtils.getEmiss(MainActivityTwo.this, mGuideInterface.getDeviceType());
                    mGuideInterface.setEmmisSwitch(TextUtils.equals(emissSwitch, "开"));
                    mBrightEditText.setText(GuideInterface.IndustrialDefaultBright + "");
                    mContrastEditText.setText(GuideInterface.IndustrialDefaultContrast + "");
                    // The palette is reloaded from preferences and applied to the device, and its
                    // colours are kept for photo rendering.
                    selectedPaletteIndex = Integer.parseInt(SPUtils.getPalette(MainActivityTwo.this));
                    mPalettArray = SPUtils.getPaletteColors(MainActivityTwo.this, selectedPaletteIndex);
                    mGuideInterface.changePalette(selectedPaletteIndex);
                    break;
                case 4:
                    // A CB360 switches to the SDK's default palette and saves it, so the next
                    // start uses it too.
                    paletteIndex = GuideInterface.HumanDefaultPaletteIndex;
                    SPUtils.setPalette(MainActivityTwo.this, String.valueOf(paletteIndex));
                    mGuideInterface.changePalette(paletteIndex);
                    break;
                case 5: {
                    // Runs 4 s after the mode check ends: it updates the mode icon from the saved
                    // mode and locks the gear again.
                    int mHibModer = mGuideInterface.getModeType().getValue();
                    mIrTempModelType = sp.getInt("setHL", 1);
                    if (mIrTempModelType == 1) {
                        mScreenTempImag.setImageResource(R.drawable.main_screenmodel_low);
                    } else if (mIrTempModelType == 2) {
                        mScreenTempImag.setImageResource(R.drawable.main_screenmodel_high);
                    } else if (mIrTempModelType == 3) {
                        mScreenTempImag.setImageResource(R.drawable.main_screenmodel_rengan);
                    }
                    mGuideInterface.setLockCurrentGer(true);
                    break;
                }
                case 6:
                    //手机相机
                    if (viscameraLayout.getVisibility() == View.GONE) {
                        mBottomLogo.setVisibility(View.GONE);
                        viscameraLayout.setVisibility(View.VISIBLE);
                        mTransparentSeekBar.setProgress(mTransparent);
                        mTransparentValue.setText(mTransparent + "%");
                        phoneCameraBg.setImageResource(R.mipmap.phonecamera_light);
                        if (mVisibleCamera == null) {
                            mVisibleCamera = new VisibleCamera(vissurfaceView, mVisibleRotate);
                        }
                        vissurfaceView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVisibleCamera.startCamera();
                            }
                        }, 100);
                    } else {
                        mVisibleCamera.stopCamera();
                        viscameraLayout.setVisibility(View.GONE);
                        mBottomLogo.setVisibility(View.VISIBLE);

                        phoneCameraBg.setImageResource(R.mipmap.phonecamera);
                    }
                    break;
            }
        }
    };

    /**
     * Counts polls; checkIrtempRun stops rescheduling once it reaches 30.
     */
    int modeCheckCount = 0;
    Handler checkIrtempHandler = new Handler();
    /**
     * Polls every 800 ms until the device mode matches the saved one or the 30th poll is reached,
     * about 30 × 0.8 = 24 s, then shows the result 4 s later through case 5. A saved mode 3 is
     * compared as 1, and the field is changed to 1.
     */
    Runnable checkIrtempRun = new Runnable() {
        @Override
        public void run() {
            modeCheckCount++;
            int deviceModeType = mGuideInterface.getModeType().getValue();
            if (mIrTempModelType == 3) {
                mIrTempModelType = 1;
            }
            if (mIrTempModelType != deviceModeType && modeCheckCount < 30) {
                checkIrtempHandler.postDelayed(checkIrtempRun, 800);
            } else {
                checkIrtempHandler.removeCallbacks(checkIrtempRun);
                mHandler.sendEmptyMessageDelayed(5, 4000);
            }
        }
    };

    /**
     * Reloads the unit ("c" by default), the list of readings to show and the mode. Mode 3 shows
     * only the centre reading. Otherwise each list entry shows the centre if it contains 0, else
     * the high if it contains 1, else the low if it contains 2. Views are only made visible here,
     * never hidden.
     */
    private void RefreshThePage() {
        mSelecUnit = (String) SharedPreferencesUtils.getParam(this, "TempOfunit", "c");
        selecShowItemStr = (String) SharedPreferencesUtils.getParam(this, "mSelecItemStr", DataUtils.getDefaultShowList());
        selecShowItemList = DataUtils.stringToList(selecShowItemStr);
        mIrTempModelType = sp.getInt("setHL", 1);
        if (mIrTempModelType == 3) {
            mCenterCrossView.setVisibility(View.VISIBLE);
            mTempCenterView.setVisibility(View.VISIBLE);
        } else {

            for (String itemStr : selecShowItemList) {
                if (itemStr.contains("0")) {
                    mCenterCrossView.setVisibility(View.VISIBLE);
                    mTempCenterView.setVisibility(View.VISIBLE);
                } else if (itemStr.contains("1")) {
                    mHighCrossView.setVisibility(View.VISIBLE);
                    mTempHighView.setVisibility(View.VISIBLE);

                } else if (itemStr.contains("2")) {
                    mLowCrossView.setVisibility(View.VISIBLE);
                    mTempLowView.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Copies two sample images from assets into storage; a failed copy is logged and the next one
     * still runs. The first-run flag is then cleared whatever the outcome, so this happens once,
     * and the thumbnail is refreshed.
     */
    private void getAssetsInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 将assets中的示例图片复制到存储目录
                List<String> namelist = new ArrayList<>();
                namelist.add("recPhoto_20220126102952.jpg");
                namelist.add("recPhoto_20220126103007.jpg");
                for (int i = 0; i < namelist.size(); i++) {
                    String path = namelist.get(i);
                    try {
                        AssetCopyUtils.savefile(MainActivityTwo.this, path);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                SharedPreferencesUtils.setParam(MainActivityTwo.this, "isFirstbit", false);
                getMainImageViewFile();
            }
        });
    }

    /**
     * Turns a matrix of tenths into labels. Max, min and centre become degrees; they are zeroed
     * when getCenterTemp returns null, converted by TempUtil in mode 3 and converted to Fahrenheit
     * when the unit is f, then cut to one decimal. The method also sets the colour bar range,
     * marks the camera ready when a reading layout is showing after connect, and updates the
     * analysers with the raw tenths.
     */
    private void refreshDisplayValue(final short[] y16) {
        if (mGuideInterface != null) {

            // With rawWidth 90 and rawHeight 120, this is cell 5445.
            int index = rawWidth / 2 + rawWidth * (rawHeight / 2);
            short maxY16 = getMaxY16(y16);
            short minY16 = getMinY16(y16);
            getAvgY16(y16);
            short centerY16 = y16[index];
            float max = maxY16 / 10f;
            float min = minY16 / 10f;
            float center = centerY16 / 10f;
            if (mGuideInterface.getCenterTemp() != null) {
                if (mIrTempModelType == 3) {
                    center = TempUtil.dt982_bodyinner_temperature(center);//体温
                    max = TempUtil.dt982_bodyinner_temperature(max);
                    min = TempUtil.dt982_bodyinner_temperature(min);
                }
            } else {

                max = 0.0f;
                center = 0.0f;
                min = 0.0f;
            }
            if (mSelecUnit != null && mSelecUnit.equals("f")) {
                // For example, 25.0 °C becomes 25.0 × 1.8 + 32 = 77.0 °F.
                center = (center * 1.8f) + 32;
                max = (max * 1.8f) + 32;
                min = (min * 1.8f) + 32;
            }
            // Truncates to one decimal toward zero: 36.58 gives 36.5 and -3.47 gives -3.4.
            final float centerTemp = (int) (center * 10) / 10f;
            final float highTemp = (int) (max * 10) / 10f;
            final float lowTemp = (int) (min * 10) / 10f;

            if (mIrTempModelType == 3) {
                mCenterTextView.setText("  " + centerTemp);
            } else {
                mCenterTextView.setText("  " + centerTemp);
                mHighTextView.setText("  " + highTemp);
                mLowTextView.setText("  " + lowTemp);
            }
            mColorTapeView.setLowHight(lowTemp, highTemp);
            final int visible = CenterTempLayout.getVisibility();
            // isCenterTempShow is cleared here, so when no analyser layout is showing, this unlock
            // happens once after each setIndustrialVersion.
            if (ObjTemplinearView.getVisibility() == View.VISIBLE || (visible == View.VISIBLE && isCenterTempShow)) {
                isIrCameraReady = true;
                isCenterTempShow = false;
                btn_menu.setEnabled(true);
                mAlbumCrycleBtn.setEnabled(true);
            }

            mManagerAnalyserUtils.updateAnalyserTemperature(mSelecUnit, mIrTempModelType, y16);
        }
    }


    /*************************************拍照/录像切换**********************************************/
    @Override
    public void onSelected(View tab, int index) {
        if (index == 0) {
            selectedTabIndex = index;
            record_layout.setVisibility(View.INVISIBLE);
            recordBlinkAnimation.cancel();
            mPohotVidioBtn.setBackgroundResource(R.mipmap.main_two_photo_btn);
        } else {
            selectedTabIndex = index;
            mPohotVidioBtn.setBackgroundResource(R.mipmap.main_two_video_start_btn);
        }
    }


    /*************************************开启闪关灯**********************************************/
    //开启后置闪关灯，启用mCameraManager进行相机的预览后就可以关闭手电筒了通过调用mCameraManager.setTorch(false);
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w("TAG", "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreview();
        } catch (IOException ioe) {

        } catch (RuntimeException e) {

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e("TAG", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface) {
            hasSurface = true;
            FlashlightThread flashlightThread = new FlashlightThread(MainActivityTwo.this, surfaceView, hasSurface);
            new Thread(flashlightThread).start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        hasSurface = false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }


    /******************************视频录制*****************************/
    private void requestRecordPermissions() {

        if (Build.VERSION.SDK_INT >= 33) {
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_MEDIA_IMAGES,//存储权限
                            Manifest.permission.READ_MEDIA_VIDEO,//存储权限
                            Manifest.permission.CAMERA), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPohotVidioBtn.setBackgroundResource(R.mipmap.main_two_video_end_btn);
                                    record_layout.setVisibility(View.VISIBLE);
                                    recordChronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
                                    recordChronometer.start();
                                    recordBlinkAnimation.start();
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            initRecVideo();
                                        }
                                    }.start();
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            record_layout.setVisibility(View.INVISIBLE);
                            recordBlinkAnimation.cancel();
                            mPohotVidioBtn.setBackgroundResource(R.mipmap.main_two_video_start_btn);
                            // Nothing was recorded: the next tap starts again.
                            isVideoRecording = false;
                            scrollTabViewGroup.setVisibility(View.VISIBLE);
                            mPhotoBtnView.setVisibility(View.VISIBLE);
                            mPaletteBtn.setVisibility(View.VISIBLE);
                        }
                    }
            );
        } else {
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE,//存储权限
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,//存储权限
                            Manifest.permission.CAMERA), new CheckRequestPermissionsListener() {
                        @Override
                        public void onAllPermissionOk(Permission[] allPermissions) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPohotVidioBtn.setBackgroundResource(R.mipmap.main_two_video_end_btn);
                                    record_layout.setVisibility(View.VISIBLE);
                                    recordChronometer.setBase(SystemClock.elapsedRealtime());//计时器清零
                                    recordChronometer.start();
                                    recordBlinkAnimation.start();
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            initRecVideo();
                                        }
                                    }.start();
                                }
                            });
                        }

                        @Override
                        public void onPermissionDenied(Permission[] refusedPermissions) {
                            record_layout.setVisibility(View.INVISIBLE);
                            recordBlinkAnimation.cancel();
                            mPohotVidioBtn.setBackgroundResource(R.mipmap.main_two_video_start_btn);
                            // Nothing was recorded: the next tap starts again.
                            isVideoRecording = false;
                            scrollTabViewGroup.setVisibility(View.VISIBLE);
                            mPhotoBtnView.setVisibility(View.VISIBLE);
                            mPaletteBtn.setVisibility(View.VISIBLE);
                        }
                    }
            );
        }

    }

    /**
     * Sizes the encoder from a stamped copy of the current frame so that the frames written later
     * match it. If there is no frame yet, or stamping returns null, the preview size is used.
     * Recording starts at once.
     */
    private void initRecVideo() {
        if (mIrBitmap != null && recordMarkHelper != null) {
            Bitmap frameCopy = mIrBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Bitmap videoBitmap = recordMarkHelper.drawMarkOnIrBitmap(frameCopy, null, null, null, null, 0, hasNavigationBar, density);
            if (videoBitmap != null) {
                recVideo = new TextureMovieEncoder2(videoBitmap.getWidth(), videoBitmap.getHeight());
            } else {
                recVideo = new TextureMovieEncoder2(mVideoWidth, mVideoHeight);
            }
        } else {
            recVideo = new TextureMovieEncoder2(mVideoWidth, mVideoHeight);
        }
        StartRecording();
    }

    /**
     * Starting is refused within 1000 ms of the last start. Only a start updates recdTime.
     */
    public boolean StartRecording() {

        if (recVideo != null && System.currentTimeMillis() - recdTime > 1000) {
            recdTime = System.currentTimeMillis();
            recVideo.StartRecording();
            // From here on, writeRecVideoFrame encodes each new frame.
            recordVideo = true;
            return true;
        }
        return false;
    }

    //stop recording
    public boolean StopRecording() {
        if (recVideo != null) {
            recVideo.stopRecording();
            recordVideo = false;
            return true;
        }
        return false;
    }


    public boolean isRecordVideo() {
        return recordVideo;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        } else {
            if (!isIrCameraReady) {
                getMainImageViewFile();
                return;
            } else {
                startActivity(new Intent(this, MainActivityTwo.class));
                finish();
            }
        }
        if (requestCode == REQUEST_CODE && Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                Log.e("Dev", " ===获取应用权限 4444=== ");
                if (isFirstBit) {
                    getAssetsInfo();
                }
            } else {
                ToastUtil.showShort(MainActivityTwo.this, "存储权限获取失败");
            }
        }
    }


    /**
     * Time of the last back press that showed the exit hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShort(this, getString(R.string.main_onkeydown_text));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            isBack = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

}
