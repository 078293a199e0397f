/*
 * Opens one saved thermal image for editing. It parses the JSON kept in the media entry's
 * description into a 90 × 120 frame of raw readings and a list of saved point, line and rectangle
 * analysers, then renders the frame through the native palette converter into a 270 × 360 bitmap.
 * The screen shows centre, maximum and minimum temperatures beside a colour scale. Three tool
 * buttons open panels, at most one at a time, whose popups add or delete analysers, switch the
 * palette or choose which labels show; analyser readings all come from the one frame in mY16Frame.
 * Saving deletes the original file, draws the overlay onto the bitmap, writes a new JPEG through
 * SaveBitMapThred, then calls saveImageHIR with the offset frame and analyser bytes before
 * returning result 4483.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.SPUtils;
import com.norribex.t09fsmartcamera.activity.ActivityManager;
import com.norribex.t09fsmartcamera.analyser.AnalyserIfrCameraShow;
import com.norribex.t09fsmartcamera.analyser.ManagerAnalyser;
import com.norribex.t09fsmartcamera.analyser.ManagerAnalyserImageEditorUtils;
import com.norribex.t09fsmartcamera.analyser.bean.AlalyzeTemperature;
import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean;
import com.norribex.t09fsmartcamera.analyser.bean.RedrawAnalysersInterfaceData;
import com.norribex.t09fsmartcamera.analyser.dialog.ImagePereditTempshowDialog;
import com.norribex.t09fsmartcamera.analyser.dialog.MainAddChangePaletteDialog;
import com.norribex.t09fsmartcamera.analyser.dialog.MainAddTempmarkpointDialog;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserMarkType;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;
import com.norribex.t09fsmartcamera.base.AppBaseActivity;
import com.norribex.t09fsmartcamera.coloredtape.ColoredTapeView;
import com.norribex.t09fsmartcamera.config.ConfigStr;
import com.norribex.t09fsmartcamera.immersionbar.ImmersionBar;
import com.norribex.t09fsmartcamera.jni.Clib;
import com.norribex.t09fsmartcamera.utils.AppUtils;
import com.norribex.t09fsmartcamera.utils.DataUtils;
import com.norribex.t09fsmartcamera.utils.FileUtils;
import com.norribex.t09fsmartcamera.utils.thread.SaveBitMapThred;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.HirFile;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.BitmapUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.DataUtil;
import com.norribex.t09fsmartcamera.view.shotscreen.DrawBitmapMarkHelper;
import com.guide.guidecore.GuideInterface;
import com.guide.guidecore.UsbStatusInterface;
import com.guide.guidecore.view.IrSurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 可增加一些温度分析点、温度分析区域、分析差温的调色板、修改温度显示的项。
 */
public class ImagePreEditorActivity extends AppBaseActivity implements View.OnClickListener, UsbStatusInterface, GuideInterface.VersionListener, GuideInterface.ImageCallBackInterface {

    private final static int REQUEST_SELECT_IMAGES_CODE = 1;
    /**
     * The raw frame holds SRC_WIDTH × SRC_HEIGHT = 90 × 120 = 10800 readings. The rendered bitmap
     * of 270 × 360 is three times that on each axis.
     */
    private static final int SRC_WIDTH = 90;
    private static final int SRC_HEIGHT = 120;

    private float density;
    private ManagerAnalyserImageEditorUtils mManagerAnalyserImageEditorUtils;
    private GuideInterface mGuideInterface;

    /**
     * Raw readings in tenths of a degree Celsius, as the division by 10 and the Fahrenheit formula
     * show. getImagerDataInfo fills it once, and rendering, analyser updates, the palette dialog
     * and saving all share it.
     */
    private short[] mY16Frame;

    private ImageView mEditorImage;
    private View mBack;
    private View mPointBtn, mPaletteBtn, mTempshowBtn;
    private View mPointFragmentView, mPaletteFragmentView, mTempshowFragmentView;
    private TextView mSaveBtn;

    /**
     * At most one of these is true at a time, matching the one visible panel. onClick and
     * setVideoframelayout keep the flags and the views in step.
     */
    private boolean isPoint = false, isPalette = false, isShowtemp = false;
    private ColoredTapeView mColorTapeView;
    private boolean isShowColorTapeView = false;
    private View mTempHighView;
    private View mTempLowView;
    private View mTempCenterView;
    private TextView mHighText;
    private TextView mLowText;
    private TextView mCenterText;
    /**
     * Array index of the first maximum and first minimum reading, written as a side effect of
     * getMaxY16 and getMinY16.
     */
    private int maxIndex = 0;
    private int minIndex = 0;
    private ImageView mIrScreenModelTypeImage;
    private IrSurfaceView mIrSurfaceView;

    private String defaultStr;
    /**
     * Entries naming which temperature labels show. ShowTempItem looks for the digits 0, 1 and 2
     * in them, for centre, high and low.
     */
    private List<String> selecShowItemList = new ArrayList<>();
    /**
     * Degrees Celsius, from the raw frame divided by 10. setTempItemValue converts them for
     * display.
     */
    private float mCenterTemp;
    private float mMaxTemp;
    private float mMinTemp;
    /**
     * Screen width in pixels, kept as a float because onStart divides it by 270 to scale the
     * bitmap.
     */
    private float width;
    /**
     * Size of the image area in pixels, computed in initView. It is also the coordinate space for
     * analysers and for the analyser layout written when saving.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * Rendered image. It is rebuilt in onStart, replaced by the palette dialog callback and drawn
     * on when saving.
     */
    private Bitmap bgBitmap;

    private List<MediaFile> mMediaFileList;
    private int mImageIndex;
    public ManagerAnalyser mManagerAnalyser;
    private RelativeLayout ScreenFrameLayoutView;
    /**
     * Colour table from the launching intent, later replaced by the palette dialog. onStart
     * renders with whatever it holds at that moment.
     */
    private int[] mPalettArray;
    private int rotateType = 1;
    private float mScale = 3;
    private TextView analyserlistTitle;
    private ListView analyserlistView;
    public ArrayList<AnalysersInterface> analysersInterfaceList;
    /**
     * Titles of the analysers on screen, with positions for the restored ones. The add handlers
     * read it to pick unused names, and whether it is empty decides which branch an add takes.
     */
    private List<RedrawAnalysersInterfaceData> redrawAnalysersInterfaceDataList = new ArrayList<>();

    private View ObjTempListView;
    private String mSelecUnit;

    private String pointStr;
    /**
     * Next number to try for new points (P1–P5), lines (L1–L4) and rectangles. Deleting an
     * analyser of that kind resets its counter to 1.
     */
    private int indexP = 1, indexL = 1, indexR = 1;
    private String lineStr;

    private int mPaletteIndex;
    private AnalyserIfrCameraShow mAnalyserIfrCameraShow;
    private boolean hasNavigationBar;
    private int mNavigationBarHeight;
    private View mCenTempShowView;
    private View mCenterDotLayout;
    private String rectStr;

    ArrayList names = new ArrayList<>();
    ArrayList descs = new ArrayList<>();
    ArrayList<String> fileNames = new ArrayList<>();
    ArrayList<HashMap<String, Object>> listItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepreeditor);
        ActivityManager.getAppManager().addActivity(this);
        // The media list sits in the shared DataUtil singleton, so the caller must fill it before
        // starting this activity; ImagIndex picks the entry whose description is parsed.
        mMediaFileList = DataUtil.getInstance().getMediaData();
        Intent intent = getIntent();
        mImageIndex = intent.getIntExtra("ImagIndex", 0);
        String description = mMediaFileList.get(mImageIndex).getDescription();
        mPalettArray = intent.getIntArrayExtra("palettArray");
        // Allocated before parsing so that getImagerDataInfo can copy readings into it.
        mY16Frame = new short[SRC_WIDTH * SRC_HEIGHT];
        // This must run before initView. It sets mSelecUnit, mPaletteIndex and selecShowItemList,
        // which the view setup and the dialogs read.
        getImagerDataInfo(description);

        hasNavigationBar = AppUtils.isHasNavigationBar(this);
        // The bar height is measured only when a bar exists. Otherwise it stays 0 and initView
        // takes its other branch.
        if (hasNavigationBar) {
            mNavigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
        }

        mGuideInterface = new GuideInterface();
        // Palette and scale are stored in preferences as strings. A non-numeric value throws
        // NumberFormatException here.
        int palette = Integer.parseInt(SPUtils.getPalette(ImagePreEditorActivity.this));
        mScale = Float.parseFloat(SPUtils.getScale(ImagePreEditorActivity.this));
        rotateType = 3;

        mGuideInterface.guideCoreInit(ImagePreEditorActivity.this, palette, mScale, rotateType, this);

        // initView must come first. It computes mVideoWidth and mVideoHeight and finds the views
        // that initAnalyserManager hands to the analyser manager.
        initView();
        initAnalyserManager();
    }


    private void initView() {
        mBack = findViewById(R.id.iv_actionBar_back);
        mEditorImage = findViewById(R.id.iamge_editor_imageview);
        mColorTapeView = findViewById(R.id.bitedit_colored_tape_view);
        analyserlistTitle = findViewById(R.id.analyser_editor_temp_title);
        analyserlistView = findViewById(R.id.analyser_info_listView_imageditor);
        ScreenFrameLayoutView = findViewById(R.id.imagepre_editor_view_layout);
        mSaveBtn = findViewById(R.id.tv_actionBar_commit);

        mCenterDotLayout = findViewById(R.id.imagedit_dotcenter_fragme);
        mAnalyserIfrCameraShow = findViewById(R.id.analyser_ifr_camera_show_imageditor);
        mCenTempShowView = findViewById(R.id.imageedit_centertemp_view_two);
        mTempCenterView = findViewById(R.id.imageedit_showview_center);
        mTempHighView = findViewById(R.id.imageedit_showview_high);
        mTempLowView = findViewById(R.id.imageedit_showview_low);
        mCenterText = findViewById(R.id.imageedit_temp_display_center);
        mHighText = findViewById(R.id.imageedit_temp_display_high);
        mLowText = findViewById(R.id.imageedit_temp_display_low);
        mPointBtn = findViewById(R.id.iamge_editor_point_btn);
        mPaletteBtn = findViewById(R.id.iamge_editor_palette_btn);
        mTempshowBtn = findViewById(R.id.iamge_editor_tempshow_btn);
        mPointFragmentView = findViewById(R.id.imagepre_editor__layout_two_point);
        mPaletteFragmentView = findViewById(R.id.imagepre_editor_layout_two_palette);
        mTempshowFragmentView = findViewById(R.id.imagepre_editor_layout_two_tmepshow);
        ObjTempListView = findViewById(R.id.analyser_moved_layout_imageditor);
        mIrScreenModelTypeImage = findViewById(R.id.main_screentemp_imag);
        mBack.setOnClickListener(this);
        mPointBtn.setOnClickListener(this);
        mPaletteBtn.setOnClickListener(this);
        mTempshowBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mSaveBtn.setVisibility(View.VISIBLE);

        // 设置视频显示素材
        mIrSurfaceView = new IrSurfaceView(this);
        DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
        float height = dm.heightPixels;
        width = dm.widthPixels;
        density = dm.density;

        //宽高比是4:3
        mVideoWidth = Math.round(width);
        // For a 1080-pixel-wide screen this gives 1080 × 1440.
        mVideoHeight = Math.round(width * 360.0f / 270.0f);   //计算保持视频比例4:3
        // With a navigation bar, a screen with density at least 3 and under 2600 pixels tall, or
        // with density at least 1.5 and a bar under 70 pixels, loses twice the bar height. For
        // example, 1440 − 2 × 126 = 1188. Other screens with a bar keep the full height.
        if (hasNavigationBar){
            if (density >= 3.0 && height < 2600){
                mVideoHeight = mVideoHeight - mNavigationBarHeight * 2;
            }else if(density >= 1.5 && mNavigationBarHeight < 70){
                mVideoHeight = mVideoHeight - mNavigationBarHeight * 2;
            }
        }else {
            // Without a bar, the height is trimmed by a fixed amount only when at most 480 pixels
            // of screen would remain outside the image.
            if (height - mVideoHeight <= 480){
                mVideoHeight = (int) (mVideoHeight - 137.14285714285714);
            }
        }

        Log.e(" === ImagePreActivity ====", " === 初始点划线的宽高 ==" + mVideoWidth + "===" + mVideoHeight);


        // mSelecUnit is "f" for Fahrenheit. Any other value, including null when the description
        // had no unit, shows Celsius.
        if (mSelecUnit!=null&&mSelecUnit.equals("f")){
            analyserlistTitle.setText(getString(R.string.object_temp) + "(" + "℉" + ")");
        }else {
            analyserlistTitle.setText(getString(R.string.object_temp) + "(" + "℃" + ")");
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mVideoWidth, mVideoHeight);
        ScreenFrameLayoutView.setLayoutParams(params);
        // The three dialogs are built and shown once here. After that, onClick only toggles the
        // visibility of their panels.
        ShowTempmarkpointDialog();     //修图标记分析
        ShowChangePaletteDialog();    //切换调色板
        ShowImagedittempDialog(selecShowItemList);    //默认温度显示

        mColorTapeView.setVisibility(View.VISIBLE);
        // 0–30 is only a starting range. setTempItemValue in onStart replaces it with the frame's
        // own minimum and maximum.
        initColorTapeView(0, 30);

    }

    /**
     * Sets up the colour scale with a tape count of 9 at the current palette index.
     * setTempItemValue sets the low/high pair again later.
     */
    private final void initColorTapeView(float min, float max) {
        mColorTapeView.setIsZX01A(true);
        mColorTapeView.setLowHight(min, max);
        mColorTapeView.setColorTapeCount(9);
        mColorTapeView.setCurrentIndex(mPaletteIndex);
        mColorTapeView.setScale(0.3f, 0.2f);

    }

    /**
     * The description must be JSON shaped as {"y16": {"Palett", "mSelecUnit", "y16Arr",
     * "analysersInterfaceStr"}}. analysersInterfaceStr is itself a JSON array encoded as a string,
     * so it is parsed a second time.
     */
    private void getImagerDataInfo(String description) {

        JSONObject imagInfo = null;
        try {
            // The media description holds the JSON saved with the image. Any parse failure shows
            // the damaged-image toast and closes the editor, so no half-read image is edited.
            imagInfo = (JSONObject) JSON.parse(description);
            JSONObject y16Json = imagInfo.getJSONObject("y16");
            // getInteger returns an Integer. A missing Palett key unboxes null and throws, which
            // also lands in the catch below.
            int paletteIndex = y16Json.getInteger("Palett");
            mSelecUnit = y16Json.getString("mSelecUnit");
            JSONArray y16Arr = y16Json.getJSONArray("y16Arr");
            //获取分析数据集合
            String analysersInterfaceStr = y16Json.getString("analysersInterfaceStr");
            //将获取到的值转换为原格式
            JSONArray jsonArray = (JSONArray) JSONArray.parse(analysersInterfaceStr);
            redrawAnalysersInterfaceDataList = new ArrayList<>();
            Log.e(" ==== ImagePreActivity ====", " === 获取点击事件数据资源 1111cccc =====" +mSelecUnit);

            // Each entry becomes one RedrawAnalysersInterfaceData with title, type and points.
            // initAnalyserManager later turns these into live analysers.
            for (int m = 0; m < jsonArray.size(); m++) {
                RedrawAnalysersInterfaceData cell = new RedrawAnalysersInterfaceData();
                JSONObject analyserJson = (JSONObject) jsonArray.get(m);
                //分析类型名Title
                String title = analyserJson.getString("Title");
                cell.setTitle(title);
                //分析类型Type
                String type = analyserJson.getString("Type");
                // The three checks are independent, so a Type containing several keywords keeps
                // the last match: LINE wins over RECT, and RECT over POINT. A Type matching none
                // leaves the cell's type unset here.
                if (type.contains("POINT")) {
                    cell.setType(AnalyserType.POINT.getType());
                }
                if (type.contains("RECT")) {
                    cell.setType(AnalyserType.RECT.getType());
                }
                if (type.contains("LINE")) {
                    cell.setType(AnalyserType.LINE.getType());
                }
                //分析类型点、线、面的x，y点坐标
                JSONArray positionPoint = analyserJson.getJSONArray("PositionPoint");
                List<PointF> points = new ArrayList<>();
                for (int c = 0; c < positionPoint.size(); c++) {
                    PointF point = new PointF();
                    JSONObject pointJson = positionPoint.getJSONObject(c);
                    point.x = pointJson.getFloat("x");
                    point.y = pointJson.getFloat("y");
                    points.add(point);
                    // The array passed is one element short, so toArray allocates a full-size
                    // array. The call after the last point therefore stores every point. An empty
                    // PositionPoint never calls the setter.
                    cell.setPositionPoint(points.toArray(new PointF[points.size() - 1]));
                }
                redrawAnalysersInterfaceDataList.add(cell);

            }


            // A y16Arr longer than 10800 entries throws inside the try block, and the editor
            // closes.
            for (int i = 0; i < y16Arr.size(); i++) {
                mY16Frame[i] = y16Arr.getShort(i);
            }

            // Readings are tenths of a degree, so 365 becomes 36.5. Index 10800 / 2 + 45 = 5445 is
            // row 60, column 45 when rows hold SRC_WIDTH = 90 readings, which is the middle of the
            // frame.
            mCenterTemp = mY16Frame[mY16Frame.length / 2 + 45] / 10.0f;
            // A y16Arr shorter than 10800 leaves trailing zeros in the frame, and those zeros take
            // part in the minimum and maximum.
            mMaxTemp = getMaxY16(mY16Frame) / 10.0f;
            mMinTemp = getMinY16(mY16Frame) / 10.0f;

            mPaletteIndex = paletteIndex;
            defaultStr = DataUtils.getDefaultShowList();    //获取默认显示空间温
            selecShowItemList = DataUtils.stringToList(defaultStr);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.image_thisdamage, Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart already runs on the main thread, so runOnUiThread runs the block at once.
        // Because this runs on every start, returning to the editor re-renders bgBitmap from
        // mY16Frame with the palette currently in mPalettArray.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //输出显示
                bgBitmap = Bitmap.createBitmap(270, 360, Bitmap.Config.ARGB_8888);
                // The native call fills bgBitmap from the raw frame using mPalettArray, so the
                // frame must already be loaded.
                Clib.ConvertY16ToImage(mY16Frame, bgBitmap, mPalettArray);
                //matrix
                Matrix matrix = new Matrix();
                // One factor for both axes follows the screen width. For example, 1080 / 270 = 4,
                // so the image fills 1080 × 1440; a shorter view crops its bottom.
                float scale = width / 270;
                matrix.postScale(scale, scale);   //处理保存和显示尺寸不一致情况，屏幕和保存尺寸
                mEditorImage.setImageMatrix(matrix);
                mEditorImage.setBackgroundResource(0);
                mEditorImage.setImageDrawable(null);
                mEditorImage.setImageBitmap(bgBitmap);

                setTempItemValue();//设置空间温度的值和单位
                ShowTempItem();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        redrawAnalysersInterfaceDataList.clear();
        // Empties both the naming list and the manager's analysers when the editor closes.
        mManagerAnalyserImageEditorUtils.setDelectAll();//删除所有
    }

    private void setTempItemValue() {
        float centerTemp = mCenterTemp;
        float minTemp = mMinTemp;
        float maxTemp = mMaxTemp;
        // Fahrenheit comes from the Celsius readings, for example 36.5 × 1.8 + 32 = 97.7.
        if (mSelecUnit!=null&&mSelecUnit.equals("f")){
            centerTemp = mCenterTemp * 1.8f + 32.0f;
            minTemp = mMinTemp * 1.8f + 32.0f;
            maxTemp = mMaxTemp * 1.8f + 32.0f;
        }
        if (mSelecUnit!=null&&mSelecUnit.equals("f")){
            mColorTapeView.setUnit("℉");
        }else {
            mColorTapeView.setUnit("℃");
        }
        // Each value is cut to one decimal: (int)(98.76 × 10) / 10 gives 98.7. The cast truncates
        // toward zero, so −3.45 shows as −3.4.
        float shownCenter = (int) (centerTemp * 10) / 10f;
        float shownMax = (int) (maxTemp * 10) / 10f;
        float shownMin = (int) (minTemp * 10) / 10f;
        // The colour scale uses the same converted, truncated range as the labels.
        mColorTapeView.setLowHight(shownMin, shownMax);
        mCenterText.setText(shownCenter + "");
        mHighText.setText(shownMax + "");
        mLowText.setText(shownMin + "");
    }

    private void ShowTempItem() {
        // Labels are only ever turned on here. Because the checks are else-if, each entry shows
        // only the first of centre (0), high (1) or low (2) whose digit it contains.
        for (String markShow : selecShowItemList) {
            if (markShow.contains("0")) {
                mTempCenterView.setVisibility(View.VISIBLE);

            } else if (markShow.contains("1")) {
                mTempHighView.setVisibility(View.VISIBLE);

            } else if (markShow.contains("2")) {
                mTempLowView.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The three tool buttons follow one pattern. Each closes the other two panels and clears
        // their flags, then toggles its own panel, so a second press on the same button closes it.
        switch (v.getId()) {
            case R.id.iv_actionBar_back:
                finish();
                break;

            case R.id.iamge_editor_point_btn:
                mPaletteFragmentView.setVisibility(View.GONE);
                mTempshowFragmentView.setVisibility(View.GONE);
                isPalette = false;
                isShowtemp = false;
                if (!isPoint) {
                    isPoint = true;
                    mPointFragmentView.setVisibility(View.VISIBLE);
                } else {
                    isPoint = false;
                    mPointFragmentView.setVisibility(View.GONE);
                }
                break;

            case R.id.iamge_editor_palette_btn:
                mPointFragmentView.setVisibility(View.GONE);
                mTempshowFragmentView.setVisibility(View.GONE);
                isPoint = false;
                isShowtemp = false;
                if (!isPalette) {
                    isPalette = true;
                    mPaletteFragmentView.setVisibility(View.VISIBLE);
                } else {
                    isPalette = false;
                    mPaletteFragmentView.setVisibility(View.GONE);
                }
                break;

            case R.id.iamge_editor_tempshow_btn:
                mPointFragmentView.setVisibility(View.GONE);
                mPaletteFragmentView.setVisibility(View.GONE);
                isPoint = false;
                isPalette = false;
                if (!isShowtemp) {
                    isShowtemp = true;
                    mTempshowFragmentView.setVisibility(View.VISIBLE);
                } else {
                    isShowtemp = false;
                    mTempshowFragmentView.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_actionBar_commit:
                setSaveBitmap();
                break;

            default:
                break;
        }
    }

    private void setSaveBitmap() {

        // The original image file and its MediaStore row are removed first. Then the analysers are
        // drawn onto bgBitmap and the result goes to SaveBitMapThred, and its callback writes the
        // data file and closes the editor.
        String imagePath = mMediaFileList.get(mImageIndex).getPath();
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            imageFile.delete();
            String[] whereArgs = {imageFile.getPath()};
            // The MediaStore row is matched by its DATA column against the deleted file's path, so
            // the removed file no longer appears in media queries.
            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " LIKE ?", whereArgs);
        }
        // Index 5 needs at least six path segments. For "/storage/emulated/0/DCIM/x.jpg" the split
        // gives "", storage, emulated, 0, DCIM, x.jpg, so fileName is "x.jpg" and baseName is "x". A
        // shorter path throws ArrayIndexOutOfBoundsException.
        String[] pathParts = imagePath.split("/");
        String fileName = pathParts[5];
        String[] nameParts = fileName.split("\\.");
        // baseName only feeds the log below. The new file is named by
        // FileUtils.getDateName("recPhoto") instead.
        String baseName = nameParts[0];

        List<AlalyzeTemperature> mAnalyserList = mManagerAnalyserImageEditorUtils.getEditmAnalyserList();
        Log.e("Colin", " ===SaveBitMapThreadCallBack=== " + mAnalyserList.toString());
        Log.e(" === ImagePreActivity ====", " === 图片保存 555 ==\n" + mMediaFileList.get(mImageIndex).getPath() +"==\n" +baseName);
        Log.e(" === MainAcivityTwo ===", " ==== 获取指定文件夹下的所有文件 delete ======" + analysersInterfaceList.size());
        FrameLayout imageviewView = findViewById(R.id.iamge_editor_imageview_fragment);
        //保存JPG图片
        DrawBitmapMarkHelper mDrawBitmapMarkHelper = new DrawBitmapMarkHelper(this);
        Bitmap jpgBitmap;

        // With no analysers, the centre-temperature panel is drawn into the JPEG. Otherwise the
        // analyser reading list is drawn. The other arguments are the same in both calls.
        if (analysersInterfaceList.size() <= 0) {
            //没有分析项时，显示空间温
                jpgBitmap = mDrawBitmapMarkHelper.drawMarkOnIrBitmap(bgBitmap, analysersInterfaceList,
                    mCenTempShowView, mCenterDotLayout, imageviewView,
                    0, hasNavigationBar, density);
        } else {
                jpgBitmap = mDrawBitmapMarkHelper.drawMarkOnIrBitmap(bgBitmap, analysersInterfaceList,
                    ObjTempListView, mCenterDotLayout, imageviewView,
                    0, hasNavigationBar, density);
        }

        // The new JPEG goes to ConfigStr.DIR_PATH under a date-based name, not to the original
        // path.
        SaveBitMapThred saveBitMapThred = new SaveBitMapThred(ImagePreEditorActivity.this, jpgBitmap,
                ConfigStr.DIR_PATH, FileUtils.getDateName("recPhoto"), null,
                mY16Frame, mPaletteIndex, analysersInterfaceList, mAnalyserList);
        saveBitMapThred.setOnSaveBitMapThreadClickListener(new SaveBitMapThred.OnSaveBitMapThreadClickListener() {
            @Override
            public void SaveBitMapThreadCallBack(String filePath, Bitmap bitmap, int paletteIndex, Uri uri ) {
                // The +32768 offset moves the signed readings into the unsigned 16-bit range while
                // keeping them in a short. For example, 365 + 32768 = 33133 is stored as −32403
                // but reads back as 33133 when treated as unsigned.
                short[] data = new short[mY16Frame.length];
                for (int i = 0; i < mY16Frame.length; i++) {
                    data[i] = (short) (mY16Frame[i] + 32768);
                }
                byte[] dataSave = DataUtils.shortArray2ByteArray(data);
                HirFile hirFile = new HirFile();
                // Analyser positions are serialised relative to the mVideoWidth × mVideoHeight
                // area, the same size they were placed in.
                byte[] bArray = hirFile.AnalyserListtoByteArray(mManagerAnalyser.getAllAnalyser(), mVideoWidth, mVideoHeight);

                // Above Android 9 (API 28), the data file is written through a content Uri
                // resolved from the JPEG path. Older versions write by file path and also pass the
                // palette index.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    hirFile.saveImageHIR(null, dataSave, bArray, ImagePreEditorActivity.this, BitmapUtil.getUriByPath(ImagePreEditorActivity.this, filePath));
                } else {
                    hirFile.saveImageHIR(null, dataSave, bArray, filePath, paletteIndex);
                }
                Log.e(" === MainAcivityTwo ===", " ==== 获取指定文件夹下的所有文件 SaveBitMapThreadCallBack ======" + filePath);

                Intent intent = new Intent(ImagePreEditorActivity.this, ImagePreActivity.class);
                // The caller receives 4483 only after a save. The back button finishes without
                // setting a result.
                ImagePreEditorActivity.this.setResult(4483, intent);
                finish();
            }
        });
        saveBitMapThred.start();

    }


    /**
     * Reads all of assets/data.txt, sized by available(), and logs it as UTF-8. The text is not
     * returned; the method gives null on every path.
     */
    public String getAssetsInfo() {
        try {
            InputStream inputStream = getAssets().open("data.txt");
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            String result = new String(bytes, "utf8");   //查看读入后的结果
            Log.e(" === MainAcivityTwo ===", " ==== getAssetsInfo ====" + result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Depends on the sizes and views from initView. It builds the manager, then replays each
     * analyser restored by getImagerDataInfo at its saved position, with readings from mY16Frame.
     * With none restored, it hides the reading list and shows the centre-temperature panel.
     */
    private final void initAnalyserManager() {
        Log.d("TAG", "fragment initAnalyserManager()");
        mManagerAnalyser = new ManagerAnalyser();
        // The manager's own list. The delete handler reassigns it, and the save path reads its
        // size.
        analysersInterfaceList = mManagerAnalyser.getAllAnalyser();

        mManagerAnalyserImageEditorUtils = new ManagerAnalyserImageEditorUtils(ImagePreEditorActivity.this, mGuideInterface, mManagerAnalyser, analysersInterfaceList, mVideoWidth, mVideoHeight, analyserlistView,mSelecUnit);
        mAnalyserIfrCameraShow.initAnalyser(mManagerAnalyser, new int[]{mVideoWidth, mVideoHeight});
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mVideoWidth, mVideoHeight);
        mAnalyserIfrCameraShow.setLayoutParams(params);
        // Every callback of ChangeIrViewSize is empty, so removals and count changes reported by
        // the manager need no action here.
        mManagerAnalyser.setContainViewInfo(ImagePreEditorActivity.this, new ChangeIrViewSize(), mVideoWidth, mVideoHeight, mAnalyserIfrCameraShow);
        mAnalyserIfrCameraShow.setAnalyserModifiedListener(new AnalyserIfrCameraShow.AnalyserModifiedListener() {
            @Override
            public void onAnalyserMoved(AnalysersInterface analyser) {
                // Dragging an analyser recomputes its readings from the stored frame in the
                // current unit.
                mManagerAnalyserImageEditorUtils.updateAnalyserTemperature(mSelecUnit, mY16Frame);
            }

            @Override
            public void onAnalyserDeltaTemp() {

            }

            @Override
            public void onAnalyserLongClicked(AnalysersInterface analyser) {
            }
        });
        if (redrawAnalysersInterfaceDataList!=null&&redrawAnalysersInterfaceDataList.size()>0){
            mCenTempShowView.setVisibility(View.GONE);
            for (int j = 0; j < redrawAnalysersInterfaceDataList.size(); j++) {
                int type = redrawAnalysersInterfaceDataList.get(j).getType();
                redrawAnalysersInterfaceDataList.get(j).getTitle();


                // Restored points and lines carry no mark type, while rectangles show
                // high/average/low marks. All are given type 1 and their saved positions.
                if (type == AnalyserType.POINT.getType()) {  //增加点
                    AnalyserBean mAnalyserBean = new AnalyserBean();
                    mAnalyserBean.setName(redrawAnalysersInterfaceDataList.get(j).getTitle());
                    mAnalyserBean.setAnalyserType(AnalyserType.POINT);
                    mAnalyserBean.setMarkType(AnalyserMarkType.NONE);
                    mAnalyserBean.setType(1);
                    mAnalyserBean.setPositionPoint(redrawAnalysersInterfaceDataList.get(j).getPositionPoint());
                    mManagerAnalyserImageEditorUtils.addAnalysers(AnalyserType.POINT, mY16Frame, mAnalyserBean);
                }

                if (type == AnalyserType.RECT.getType()) {  //增加方形
                    AnalyserBean mAnalyserBean = new AnalyserBean();
                    mAnalyserBean.setName(redrawAnalysersInterfaceDataList.get(j).getTitle());
                    mAnalyserBean.setAnalyserType(AnalyserType.RECT);
                    mAnalyserBean.setMarkType(AnalyserMarkType.HIGH_AVG_LOW);
                    mAnalyserBean.setType(1);
                    mAnalyserBean.setPositionPoint(redrawAnalysersInterfaceDataList.get(j).getPositionPoint());
                    mManagerAnalyserImageEditorUtils.addAnalysers(AnalyserType.RECT, mY16Frame, mAnalyserBean);
                }

                if (type == AnalyserType.LINE.getType()) {  //增加线
                    AnalyserBean mAnalyserBean = new AnalyserBean();
                    mAnalyserBean.setName(redrawAnalysersInterfaceDataList.get(j).getTitle());
                    mAnalyserBean.setAnalyserType(AnalyserType.LINE);
                    mAnalyserBean.setMarkType(AnalyserMarkType.NONE);
                    mAnalyserBean.setType(1);
                    mAnalyserBean.setPositionPoint(redrawAnalysersInterfaceDataList.get(j).getPositionPoint());
                    mManagerAnalyserImageEditorUtils.addAnalysers(AnalyserType.LINE, mY16Frame, mAnalyserBean);
                }

            }

        }else {
            ObjTempListView.setVisibility(View.GONE);
            mCenTempShowView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setIndustrialVersion(GuideInterface.DeviceType deviceType) {
        // GuideInterface.VersionListener calls this method. It reapplies the saved palette and,
        // for a non-empty device name, starts mRefreshRunnable after 500 ms so the analyser
        // readings are refreshed.
        mGuideInterface.changePalette(Integer.parseInt(SPUtils.getPalette(ImagePreEditorActivity.this)));
        if (deviceType.name() != null && !deviceType.name().equals("")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshHandler.postDelayed(mRefreshRunnable, 500);
                }
            });
        }
    }

    public void update(int type, String HoseVersion, String serialNumberStr) {
    }

    /**
     * Passed to ManagerAnalyser.setContainViewInfo; each of its callbacks does nothing.
     */
    public final class ChangeIrViewSize implements ManagerAnalyser.RemoveAnalyserI {
        ChangeIrViewSize() {
        }

        @Override
        public void onAnalyserNumsChange() {

        }

        @Override
        public void modifyAnalyser() {

        }

        @Override
        public void removeAnalyser(AnalysersInterface analyser) {
        }
    }

    int mRefreshCount = 0;
    /**
     * Created while the activity is built on the main thread, so the no-argument Handler posts to
     * the main looper.
     */
    Handler mRefreshHandler = new Handler();

    // 每500ms刷新一次分析温度，最多5次
    Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            mRefreshCount++;
            // mRefreshCount is never reset, so over the activity's life at most five refreshes run, 500 ms
            // apart.
            if (mRefreshCount > 5) {
                // The sixth run reaches this branch and posts nothing more, which ends the loop.
                // Runs one to five each update the readings and post again.
                mRefreshHandler.removeCallbacks(mRefreshRunnable);
            } else {
                mManagerAnalyserImageEditorUtils.updateAnalyserTemperature(mSelecUnit, mY16Frame);
                mRefreshHandler.postDelayed(mRefreshRunnable, 500);
            }
        }
    };


    @Override
    public void callBackOneFrameBitmap(Bitmap data, short[] Ydata) {

    }

    @Override
    public void usbConnect() {

    }

    @Override
    public void usbDisConnect() {

    }

    /**
     * Linear scan starting from Short.MIN_VALUE. The strict comparison keeps the first index of a
     * repeated maximum in maxIndex, and an empty array would return Short.MIN_VALUE.
     */
    private short getMaxY16(short[] y16Frame) {
        int length = y16Frame.length;
        short returnValue = Short.MIN_VALUE;
        for (int i = 0; i < length; i++) {
            short currentItem = y16Frame[i];
            if (returnValue < currentItem) {
                maxIndex = i;
                returnValue = currentItem;
            }
        }
        return returnValue;
    }

    /**
     * Mirrors getMaxY16: it starts from Short.MAX_VALUE and keeps the first index of a repeated
     * minimum in minIndex.
     */
    private short getMinY16(short[] y16Frame) {
        short returnValue = Short.MAX_VALUE;
        for (int i = 0; i < y16Frame.length; i++) {
            short currentItem = y16Frame[i];
            if (returnValue > currentItem) {
                minIndex = i;
                returnValue = currentItem;
            }
        }
        return returnValue;
    }


    /**
     * 添加分析点.线.面
     * 并对添加新的点、线、面的归纳
     */
    private void ShowTempmarkpointDialog() {
        // Each add handler below first hides the centre-temperature panel. It then records the new
        // title in redrawAnalysersInterfaceDataList so that later adds can avoid it.
        MainAddTempmarkpointDialog mTempmarkpointDialog = new MainAddTempmarkpointDialog(ImagePreEditorActivity.this, ScreenFrameLayoutView);
        mTempmarkpointDialog.ShowPopuWindow();
        mTempmarkpointDialog.setOnAddTempmarkPointDialogListener(new MainAddTempmarkpointDialog.OnAddTempmarkPointDialogListener() {
            @Override
            public void setOnPoint() {
                mCenTempShowView.setVisibility(View.INVISIBLE);
                // With no analyser yet, the else branch adds a default point and records "P1".
                // Once anything is listed, the name is chosen here from P1–P5, stepping indexP
                // past titles already taken.
                if (redrawAnalysersInterfaceDataList!=null&&redrawAnalysersInterfaceDataList.size()>0){
                    if (indexP > 5) {
                        indexP = 1;
                    }
                    pointStr = "P" + indexP;
                    //新增点对齐判断
                    List<String> nowPositionList = new ArrayList<>();
                    // Example with only P1 listed and indexP at 1: P1 is collected and matches
                    // pointStr "P1", so indexP becomes 2 and pointStr becomes "P2". P2 is then
                    // added and indexP moves to 3.
                    for (int j = 0; j < redrawAnalysersInterfaceDataList.size(); j++) {
                        String title = redrawAnalysersInterfaceDataList.get(j).getTitle();
                        if (title!=null&&title.contains("P")){
                            nowPositionList.add(title);
                        }
                        for (int r = 0; r < nowPositionList.size(); r++) {
                            if (nowPositionList.get(r).contains(pointStr)){
                                if (indexP > 5) {
                                    indexP = 1;
                                }
                                indexP = indexP+1;
                                pointStr = "P" + indexP;
                            }
                        }

                    }
                    // A sixth point pushes indexP past 5, so only the hint toast shows and nothing
                    // is added.
                    if (indexP <= 5) {
                        AnalyserBean mAnalyserBean = new AnalyserBean();
                        mAnalyserBean.setName(pointStr);
                        mAnalyserBean.setAnalyserType(AnalyserType.POINT);
                        mAnalyserBean.setMarkType(AnalyserMarkType.NONE);
                        RedrawAnalysersInterfaceData mRedrawCell = new RedrawAnalysersInterfaceData();
                        mRedrawCell.setTitle(pointStr);
                        redrawAnalysersInterfaceDataList.add(mRedrawCell);
                        mManagerAnalyserImageEditorUtils.addAnalysers(AnalyserType.POINT, mY16Frame,mAnalyserBean);
                        indexP = indexP + 1;
                    } else {
                        Toast mToast = Toast.makeText(ImagePreEditorActivity.this, R.string.add_point_hint, Toast.LENGTH_SHORT);
                        mToast.show();
                    }
                }else {
                    // No bean is passed here. The title P1 is recorded so that the next add, which
                    // takes the branch above, steps past it.
                    mManagerAnalyserImageEditorUtils.addAnalysers(AnalyserType.POINT, mY16Frame,null);
                    RedrawAnalysersInterfaceData mRedrawCell = new RedrawAnalysersInterfaceData();
                    mRedrawCell.setTitle("P" + 1);
                    redrawAnalysersInterfaceDataList.add(mRedrawCell);
                }

            }

            @Override
            public void setOnLine() {
                mCenTempShowView.setVisibility(View.INVISIBLE);
                // Lines use the same scheme as points, capped at four (L1–L4). This branch runs
                // when any analyser of any kind is listed, so the first line added after a point
                // starts at L1.
                if (redrawAnalysersInterfaceDataList!=null&&redrawAnalysersInterfaceDataList.size()>0) {
                    if (indexL > 4) {
                        indexL = 1;
                    }
                    lineStr = "L" + indexL;
                    List<String> nowPositionList = new ArrayList<>();  //新增线对齐判断
                    for (int j = 0; j < redrawAnalysersInterfaceDataList.size(); j++) {
                        String title = redrawAnalysersInterfaceDataList.get(j).getTitle();
                        if (title != null && title.contains("L")) {
                            nowPositionList.add(title);
                        }
                        for (int r = 0; r < nowPositionList.size(); r++) {
                            if (nowPositionList.get(r).contains(lineStr)) {
                                if (indexL > 4) {
                                    indexL = 1;
                                }
                                indexL = indexL + 1;
                                lineStr = "L" + indexL;

                            }
                        }
                    }

                    if (indexL <= 4) {
                        AnalyserBean mAnalyserBean = new AnalyserBean();
                        mAnalyserBean.setName(lineStr);
                        mAnalyserBean.setAnalyserType(AnalyserType.LINE);
                        mAnalyserBean.setMarkType(AnalyserMarkType.NONE);
                        RedrawAnalysersInterfaceData mRedrawCell = new RedrawAnalysersInterfaceData();
                        mRedrawCell.setTitle(lineStr);
                        redrawAnalysersInterfaceDataList.add(mRedrawCell);
                        mManagerAnalyserImageEditorUtils.addAnalysers(AnalyserType.LINE, mY16Frame,mAnalyserBean);
                        indexL = indexL + 1;
                    } else {
                        Toast mToast = Toast.makeText(ImagePreEditorActivity.this, R.string.add_line_hint, Toast.LENGTH_SHORT);
                        mToast.show();
                    }
                }else {
                    mManagerAnalyserImageEditorUtils.addAnalysers(AnalyserType.LINE, mY16Frame,null);
                    RedrawAnalysersInterfaceData mRedrawCell = new RedrawAnalysersInterfaceData();
                    mRedrawCell.setTitle("L" + 1);
                    redrawAnalysersInterfaceDataList.add(mRedrawCell);
                }

            }

            @Override
            public void setOnSquere() {
                mCenTempShowView.setVisibility(View.INVISIBLE);
                if (redrawAnalysersInterfaceDataList!=null&&redrawAnalysersInterfaceDataList.size()>0){
                    //新增面对齐判断
                    rectStr = "R" + indexR;
                    AnalyserBean mAnalyserBean=null;
                    for (int j = 0; j < redrawAnalysersInterfaceDataList.size(); j++) {
                        String title = redrawAnalysersInterfaceDataList.get(j).getTitle();
                        for (int r = 0; r < 2; r++) {
                            if (rectStr.contains(title)){
                                indexR = indexR + 1;
                                rectStr = "R" + indexR;
                                if (indexR>2){
                                    indexR = 0;
                                }
                            }
                        }
                         // The bean is rebuilt for each listed entry, so only the one from the
                         // last pass, holding the final rectStr, reaches addAnalysers.
                         mAnalyserBean = new AnalyserBean();
                        mAnalyserBean.setName(rectStr);
                        mAnalyserBean.setAnalyserType(AnalyserType.RECT);
                        mAnalyserBean.setMarkType(AnalyserMarkType.NONE);
                    }
                    RedrawAnalysersInterfaceData mRedrawCell = new RedrawAnalysersInterfaceData();
                    mRedrawCell.setTitle(rectStr);
                    redrawAnalysersInterfaceDataList.add(mRedrawCell);
                    mManagerAnalyserImageEditorUtils.addAnalysers(AnalyserType.RECT, mY16Frame,mAnalyserBean);
                    indexR = indexR + 1;
                }else {
                    mManagerAnalyserImageEditorUtils.addAnalysers(AnalyserType.RECT, mY16Frame,null);
                    RedrawAnalysersInterfaceData mRedrawCell = new RedrawAnalysersInterfaceData();
                    mRedrawCell.setTitle("R" + 1);
                    redrawAnalysersInterfaceDataList.add(mRedrawCell);
                }

            }

            @Override
            public void setVideoframelayout() {
                // Closes all three panels and clears their flags, giving the same state as before
                // any tool button was pressed.
                isPalette = false;
                isPoint = false;
                isShowtemp = false;
                mPaletteFragmentView.setVisibility(View.GONE);
                mPointFragmentView.setVisibility(View.GONE);
                mTempshowFragmentView.setVisibility(View.GONE);
            }

            @Override
            public void setOnDelectCurrent() {
                //删除分析区域
                int size = mManagerAnalyserImageEditorUtils.getMAnalysersInterfaceList(analysersInterfaceList).size();
                String mTitle = null;
                while (--size >= 0) {
                    AnalysersInterface analysersInterface = mManagerAnalyserImageEditorUtils.getMAnalysersInterfaceList(analysersInterfaceList).get(size);
                    if (analysersInterface.isSelect()) {
                        mTitle = analysersInterface.getTitle();
                    }

                }


                // Titles contained in mTitle are dropped from the naming list, so that name can be
                // given out again.
                for (int j = 0; j < redrawAnalysersInterfaceDataList.size(); j++) {
                    String title = redrawAnalysersInterfaceDataList.get(j).getTitle();
                    if (mTitle!=null&&mTitle.contains(title)){
                        redrawAnalysersInterfaceDataList.remove(j);
                    }

                }

                mManagerAnalyserImageEditorUtils.setDelectCurrent(analysersInterfaceList);
                // The field is read back from the utils after the delete, so later size checks,
                // here and in setSaveBitmap, see the current list.
                analysersInterfaceList = mManagerAnalyserImageEditorUtils.getMAnalysersInterfaceList(analysersInterfaceList);


                mManagerAnalyserImageEditorUtils.updateAnalyserTemperature(mSelecUnit,mY16Frame);

                // Resetting the counter to 1 makes the next add scan up from 1 and reuse the freed
                // number. A null mTitle falls through to the last branch and resets indexR.
                if (mTitle!=null&&mTitle.contains("P")){
                    indexP = 1;
                }else if (mTitle!=null&&mTitle.contains("L")){
                    indexL = 1;
                }else {
                    indexR = 1;
                }
                if (analysersInterfaceList.size()==0){  //分析区域全部删除时的显示
                    mCenTempShowView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void setOnDelectAll() {
                // Shows the centre panel again and empties both lists. indexP, indexL and indexR
                // keep their values, and the next add takes the empty-list branch.
                mCenTempShowView.setVisibility(View.VISIBLE);
                redrawAnalysersInterfaceDataList.clear();
                mManagerAnalyserImageEditorUtils.setDelectAll();
                mManagerAnalyserImageEditorUtils.updateAnalyserTemperature(mSelecUnit,mY16Frame);
            }
        });

    }

    /**
     * 添加显示温度
     */
    private void ShowImagedittempDialog(List<String> showItemList) {
        //温度显示的条目
        ImagePereditTempshowDialog mTempshowDialog = new ImagePereditTempshowDialog(ImagePreEditorActivity.this, showItemList, mTempCenterView, mTempHighView, mTempLowView);
        // The dialog is given the three label views and the show list directly; this activity
        // attaches no listener to it.
        mTempshowDialog.ShowPopuWindow();


    }


    private void ShowChangePaletteDialog() {

        // mPaletteIndex must already hold the saved palette from getImagerDataInfo, which the
        // order of calls in onCreate guarantees, because the dialog starts from it.
        MainAddChangePaletteDialog dialog = new MainAddChangePaletteDialog(ImagePreEditorActivity.this, mGuideInterface, mY16Frame, width, mEditorImage, mColorTapeView, mPaletteIndex);
        dialog.ShowPopuWindow();
        dialog.setOnAddChangePaletteDialogListener(new MainAddChangePaletteDialog.OnAddChangePaletteDialogListener() {
            @Override
            public void MainbitmapPalett(int ScrType, int[] argb) {

            }

            @Override
            public void BitMapPalette(Bitmap bitmap, int[] palette, int mCurrentPalette) {
                // Keeps the recoloured bitmap, palette table and index, so saving and the next
                // onStart render use the new palette.
                bgBitmap = bitmap;
                mPalettArray = palette;
                mPaletteIndex = mCurrentPalette;
            }

        });

    }



}
