/*
 * Shows a swipeable full-screen preview of the media list held by DataUtil, starting at the page
 * given by IMAGE_POSITION. From the current page the user can select it, delete it, play it if it
 * is a video, open the editor or export a PDF report. Selection state lives in the
 * SelectionManager singleton, and mImageIndex tracks the current page for the title, editor,
 * delete and export paths. Export goes through a confirm dialog, then the image picker, then
 * onActivityResult with result code 4485, then readPdfData, which fills the report fields, and
 * finally setCreateFilePDF. Results go back to the caller as codes 4484, 1, 4483 or RESULT_OK.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.activity.ActivityManager;
import com.norribex.t09fsmartcamera.analyser.bean.AlalyzeTemperature;
import com.norribex.t09fsmartcamera.config.ConfigStr;
import com.norribex.t09fsmartcamera.utils.ButtonUtils;
import com.norribex.t09fsmartcamera.utils.NoDoubleClickListener;
import com.norribex.t09fsmartcamera.view.imagePicker.GlideLoader;
import com.norribex.t09fsmartcamera.view.imagePicker.ImagePickerTwo;
import com.norribex.t09fsmartcamera.view.imagePicker.adapter.ImagePreViewAdapter;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.file.FilePDF;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.ConfigManager;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.SelectionManager;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.BitmapUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.DataUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.ToastUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.view.HackyViewPager;
import com.norribex.t09fsmartcamera.view.imagePicker.view.ImagePreDeleteDialog;
import com.norribex.t09fsmartcamera.view.localvideoplayer.SystemVideoPlayer;
import com.itextpdf.text.DocumentException;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePreActivity extends BaseActivity {

    /**
     * Intent extra key for the page to open first; getData falls back to page 0 when it is absent.
     */
    public static final String IMAGE_POSITION = "imagePosition";

    private TextView mTvTitle,mCancelBtn,mConfirmBtn;
    private TextView mTvCommit;
    private ImageView mIvPlay;
    private ImageView mIvPreCheck,mPunctuationBtn;
    private LinearLayout mLlPreSelect,mPreImageEditorBtn;
    private View deleteBtn;
    /**
     * mPosition is only the starting page used in getData. mImageIndex follows the page the user
     * is on and is changed by onPageSelected.
     */
    private int mPosition = 0;
    private int mImageIndex=0;
    private List<MediaFile> mMediaFileList;

    private ImagePreViewAdapter mImagePreViewAdapter;
    private HackyViewPager mViewPager;
    private boolean isShowCamera;
    private View mExportPdfBtn;
    private String filePDFname;
    private ImageView mOutFilePdfImage;
    /**
     * Filled by readPdfData from the "y16Arr" JSON array and handed to FilePDF; an entry count
     * above 10800 throws inside readPdfData's try, and a shorter array leaves the later slots from
     * an earlier read.
     */
    private short [] mY16Frame = new short[10800];
    /**
     * mSelecUnit and alalyzeTemperatureList are both set by readPdfData and read only when
     * setCreateFilePDF builds its FilePDF; they stay null until the first export reads a
     * description.
     */
    private String mSelecUnit;
    private List<AlalyzeTemperature> alalyzeTemperatureList;
    /**
     * Request code passed to the picker; onActivityResult branches on result codes only, so this
     * value is never compared there.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    /**
     * Reloaded from ConfigStr.DIR_PATH by the delete paths and then only written to the log.
     */
    private ArrayList<File> filesList;
    private View mVisibitmapView;
    private FrameLayout mPunctuationLayout;

    /**
     * True while the punctuation layout is hidden; each click on mPunctuationBtn flips it along
     * with that layout's visibility.
     */
    private boolean isVisi =true;

    @Override
    protected void initConfig() {
        isShowCamera = ConfigManager.getInstance().isShowCamera();
    }

    @Override
    protected void initView() {
        mOutFilePdfImage= this.findViewById(R.id.imagepre_outfilepdf_image);

        // Adds this screen to the app-wide ActivityManager registry.
        ActivityManager.getAppManager().addActivity(this);
        mTvTitle = findViewById(R.id.tv_actionBar_title);
        mTvCommit = findViewById(R.id.tv_actionBar_commit);
        mIvPlay = findViewById(R.id.iv_main_play);
        mViewPager = findViewById(R.id.vp_main_preImage);
        mLlPreSelect = findViewById(R.id.ll_pre_select);
        mIvPreCheck = findViewById(R.id.iv_item_check);
        mPunctuationBtn = findViewById(R.id.ll_pre_punctuation);
        mPunctuationLayout = findViewById(R.id.pre_image_punctuation_layout);
        mPreImageEditorBtn=findViewById(R.id.imagepre_editor);

        deleteBtn=findViewById(R.id.ll_pre_delete);
        mExportPdfBtn=findViewById(R.id.imagepre_outfilepdf);
        mVisibitmapView=findViewById(R.id.rl_main_bottom2);
        mCancelBtn=findViewById(R.id.pre_image_visibitmap_cancel);
        mConfirmBtn=findViewById(R.id.pre_image_visibitmap_canfirm);
        mTvTitle.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initListener() {
        // The toolbar back arrow and the hardware back key in onKeyDown both return code 4484 with
        // extra "preintent" set to "pre", so the caller treats them the same way.
        findViewById(R.id.iv_actionBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ImagePreActivity.this, ImagePickerActivity.class);
                intent.putExtra("preintent","pre");
                setResult(4484,intent);
                finish();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // mImageIndex must be set before setTitleName, which reads it. The editor, delete
                // and PDF paths also use mImageIndex as the current page, not mViewPager.
                mImageIndex=position;
                setTitleName();
                setIvPlayShow(mMediaFileList.get(position));
                updateSelectButton(mMediaFileList.get(position).getPath());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 选择按钮点击事件
        mLlPreSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-type mode, once a path is already selected, the current page must pass
                // isCanAddSelectionPaths against the first selected path; otherwise a toast is
                // shown and nothing changes. With an empty selection the check is skipped.
                if (ConfigManager.getInstance().isSingleType()) {
                    ArrayList<String> selectImages = SelectionManager.getInstance().getSelectPaths();
                    final String oldPath = !selectImages.isEmpty() ? selectImages.get(0) : "";
                    if (!selectImages.isEmpty()
                            && !SelectionManager.isCanAddSelectionPaths(mMediaFileList.get(mViewPager.getCurrentItem()).getPath(), oldPath)) {
                        Toast.makeText(ImagePreActivity.this, getString(R.string.single_type_choose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // A false return from addImageToSelectList shows the max-count toast and leaves
                // the check mark and commit button as they were.
                if (SelectionManager.getInstance().addImageToSelectList(
                        mMediaFileList.get(mViewPager.getCurrentItem()).getPath())) {
                    updateSelectButton(mMediaFileList.get(mViewPager.getCurrentItem()).getPath());
                    updateCommitButton();
                } else {
                    Toast.makeText(ImagePreActivity.this, String.format(getString(R.string.select_image_max),
                            SelectionManager.getInstance().getMaxCount()), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 完成
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries no extras, so the caller has to read the chosen paths from
                // SelectionManager.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });

        // 播放视频
        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player reads the whole list from DataUtil and uses the "position" extra to
                // pick the item to play.
                DataUtil.getInstance().setMediaData(mMediaFileList);
                Intent intent = new Intent(ImagePreActivity.this, SystemVideoPlayer.class);
                intent.putExtra("position", mViewPager.getCurrentItem());
                startActivity(intent);
            }
        });
        mPunctuationBtn.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {

                if(isVisi){
                    isVisi=false;
                    mPunctuationLayout.setVisibility(View.VISIBLE);
                }else{
                    isVisi=true;
                    mPunctuationLayout.setVisibility(View.GONE);
                }
            }
        });

        mExportPdfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ImagePreDeleteDialog serves here as a general yes/no dialog; yes starts the
                // image picker for the visible-light photo used in the report.
                final ImagePreDeleteDialog imagePreDeleteDialog = new ImagePreDeleteDialog(ImagePreActivity.this,
                        R.style.ImageDeleteDialog);
                imagePreDeleteDialog.setTitle(getString(R.string.filepad_irreport));
                imagePreDeleteDialog.setMessage(getString(R.string.filepdf_promptmessge));
                imagePreDeleteDialog.setYesOnclickListener(getString(R.string.expert_ok), new ImagePreDeleteDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        imagePreDeleteDialog.dismiss();
                        // The picker starts only when ButtonUtils.isFastClick returns true. It
                        // allows one image, with camera and images on and video off. The export
                        // continues in onActivityResult when the returning result code is 4485.
                        if (ButtonUtils.isFastClick()) {
                            ImagePickerTwo.getInstance().setTitle("")
                                    .showCamera(true).showImage(true).showVideo(false).filterGif(false)
                                    .setMaxCount(1)
                                    .setSingleType(true)
                                    .setImageLoader(new GlideLoader())
                                    .start(ImagePreActivity.this, REQUEST_SELECT_IMAGES_CODE);
                        }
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
        });

        mPreImageEditorBtn.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                String description = mMediaFileList.get(mImageIndex).getDescription();
                // The description must be JSON holding a "y16" object with an integer "Palett". A
                // null, empty or other description shows the damaged-image toast instead.
                if (description != null && !description.equals("")){
                    int paletteNum;
                    try {
                        JSONObject descriptionJson = (JSONObject) JSON.parse(description);
                        JSONObject y16Json = descriptionJson.getJSONObject("y16");
                        paletteNum = y16Json.getInteger("Palett");
                    } catch (Exception e) {
                        ToastUtil.showShort(ImagePreActivity.this, getString(R.string.image_thisdamage));
                        return;
                    }
                    // Values 0 to 8 each load their own raw palette file. Any other value keeps
                    // whatever mPalettArray already holds: all zeros at first, or the last palette
                    // loaded.
                    if (paletteNum == 0) {
                        mPalettArray = palette2Array(ImagePreActivity.this, R.raw.palette0);

                    } else if (paletteNum == 1) {
                        mPalettArray = palette2Array(ImagePreActivity.this, R.raw.palette1);

                    } else if (paletteNum == 2) {
                        mPalettArray = palette2Array(ImagePreActivity.this, R.raw.palette2);

                    } else if (paletteNum == 3) {
                        mPalettArray = palette2Array(ImagePreActivity.this, R.raw.palette3);

                    } else if (paletteNum == 4) {
                        mPalettArray = palette2Array(ImagePreActivity.this, R.raw.palette4);

                    } else if (paletteNum == 5) {
                        mPalettArray = palette2Array(ImagePreActivity.this, R.raw.palette5);

                    } else if (paletteNum == 6) {
                        mPalettArray = palette2Array(ImagePreActivity.this, R.raw.palette6);

                    } else if (paletteNum == 7) {
                        mPalettArray = palette2Array(ImagePreActivity.this, R.raw.palette7);

                    } else if (paletteNum == 8) {
                        mPalettArray = palette2Array(ImagePreActivity.this, R.raw.palette8);

                    }
                    // The editor gets the page index and the 256-entry palette; its result code
                    // 4483 is handled in onActivityResult, which closes this screen too.
                    Intent intent = new Intent(ImagePreActivity.this, ImagePreEditorActivity.class);
                    intent.putExtra("ImagIndex", mImageIndex);
                    intent.putExtra("palettArray", mPalettArray);
                    startActivityForResult(intent, 4483);
                }else{
                    ToastUtil.showShort(ImagePreActivity.this,getString(R.string.image_thisdamage));
                }
            }
        });

        deleteBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Refreshed before the dialog opens, and used only for logging.
                filesList= DataUtil.getPathFilesName(ConfigStr.DIR_PATH);
                final ImagePreDeleteDialog imagePreDeleteDialog = new ImagePreDeleteDialog(ImagePreActivity.this,R.style.ImageDeleteDialog);
                imagePreDeleteDialog.setTitle(getString(R.string.prompt));
                imagePreDeleteDialog.setMessage(getString(R.string.confirm_the_deletion));
                imagePreDeleteDialog.setYesOnclickListener(getString(R.string.expert_ok), new ImagePreDeleteDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // deleteCurrentImage finishes the activity when the file is removed; when
                        // the path is not an existing file, only the dialog closes.
                        deleteCurrentImage();
                        imagePreDeleteDialog.dismiss();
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
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the last '/'-separated segment of the current path, so "/storage/DCIM/IR_0042.jpg"
     * gives "IR_0042.jpg". split drops trailing empty pieces, so a path ending in '/' still yields
     * its last named segment.
     */
    private void setTitleName() {

        String path=mMediaFileList.get(mImageIndex).getPath();
        String [] pathParts=path.split("/");
        int size=pathParts.length;
        String name=pathParts[size - 1];
        mTvTitle.setText(name);
    }

    /**
     * Colour table sent to the editor; the editor button reloads it from the description's
     * "Palett" value before each launch.
     */
    private int[] mPalettArray = new int[256];

    Handler handler = new Handler();

    /**
     * Shows a yes/no dialog whose message is ConfigStr.PDF_PATH joined with the filePDFname field
     * and ".pdf", in 9-size text; both buttons just close it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            final ImagePreDeleteDialog imagePreDeleteDialog = new ImagePreDeleteDialog(ImagePreActivity.this,
                    R.style.ImageDeleteDialog);
            imagePreDeleteDialog.setTitle(getString(R.string.prompt));
            imagePreDeleteDialog.setMessage(ConfigStr.PDF_PATH+filePDFname+".pdf");
            imagePreDeleteDialog.setMessageTextSize(9);
            imagePreDeleteDialog.setYesOnclickListener(getString(R.string.expert_ok), new ImagePreDeleteDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    imagePreDeleteDialog.dismiss();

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
    };

    private void setCreateFilePDF(final String dateStr , final Bitmap irbitmap, final Bitmap visibitmap, final String filePDFname, final String piccomment) {
        // All PDF steps run in order on the UI thread. The document is created before the header
        // is written and closed last; if it cannot be created, nothing more is done. A
        // DocumentException while adding images is only printed, and the document is still closed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // FilePDF is built from the fields readPdfData just filled, so readPdfData must
                // run before this method, as onActivityResult does.
                FilePDF filePDF = new FilePDF(ImagePreActivity.this, alalyzeTemperatureList, mY16Frame, mSelecUnit);

                if (!filePDF.CreatePDF(ConfigStr.PDF_PATH, filePDFname)) {
                    return;
                }

                filePDF.setHeader(dateStr, filePDFname, irbitmap, visibitmap);

                try {
                    filePDF.AddImagePath(piccomment);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                filePDF.setDocumentColse();
            }
        });

    }

    /**
     * On success, the steps run in this order. The file is deleted and its MediaStore row is
     * removed by matching DATA against the path. The entry is dropped from mMediaFileList, and a
     * media-scanner broadcast is sent for the old URI. The shortened list goes back to DataUtil,
     * the activity returns result 1 and finishes.
     */
    private void deleteCurrentImage() {
        String imagePath = mMediaFileList.get(mImageIndex).getPath();
        Log.e(" ==== ImagePreActivity ====", " === 获取指定文件夹下的所有文件delete =====" + imagePath + "=====" + mImageIndex);
        File file = new File(imagePath);
        if (file.isFile() && file.exists()) {
            file.delete();
            String selectionArgs[] = {file.getPath()};
            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " LIKE ?", selectionArgs);
            ToastUtil.showShort(this, getString(R.string.delete_photo_success));
            // Removal happens only after the file is gone, so the list keeps the entry if the file
            // check fails.
            mMediaFileList.remove(mImageIndex);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            // Storing the shortened list in DataUtil lets the screens that read that shared data
            // see it without the deleted entry.
            DataUtil.getInstance().setMediaData(mMediaFileList);
            setResult(1, new Intent(ImagePreActivity.this, ImagePickerActivity.class));
            finish();
        }
        filesList = DataUtil.getPathFilesName(ConfigStr.DIR_PATH);
        Log.e(" ==== ImagePreActivity ====", " === 获取指定文件夹下的所有文件delete 111 ===" + filesList.size() + "=====" + filesList.toString() );
    }

    @Override
    protected void getData() {
        // The list must hold an entry at the requested position, because the calls below index it
        // directly.
        mMediaFileList = DataUtil.getInstance().getMediaData();
        // Both indexes start at the requested position. mImageIndex has to be set before
        // setTitleName below reads it.
        mImageIndex =mPosition = getIntent().getIntExtra(IMAGE_POSITION, 0);

        setTitleName();
        mImagePreViewAdapter = new ImagePreViewAdapter(this, mMediaFileList);
        mViewPager.setAdapter(mImagePreViewAdapter);
        mViewPager.setCurrentItem(mPosition);
        // These calls set the title-independent state of the first page directly: play button or
        // edit tools, and the check mark.
        setIvPlayShow(mMediaFileList.get(mPosition));
        updateSelectButton(mMediaFileList.get(mPosition).getPath());
        updateCommitButton();

    }

    /**
     * 更新完成按钮
     */
    private void updateCommitButton() {
        // With zero selected the button is disabled and shows the plain confirm text. From 1 up to
        // maxCount it is enabled and shows "count/max"; for example, 2 of 9 formats confirm_msg
        // with 2 and 9. A count above maxCount leaves the button unchanged.
        int maxCount = SelectionManager.getInstance().getMaxCount();
        int selectCount = SelectionManager.getInstance().getSelectPaths().size();
        if (selectCount == 0) {
            mTvCommit.setEnabled(false);
            mTvCommit.setText(getString(R.string.confirm));
        } else if (selectCount < maxCount) {
            mTvCommit.setEnabled(true);
            mTvCommit.setText(String.format(getString(R.string.confirm_msg), selectCount, maxCount));
        } else if (selectCount == maxCount) {
            mTvCommit.setEnabled(true);
            mTvCommit.setText(String.format(getString(R.string.confirm_msg), selectCount, maxCount));
        }
    }

    /**
     * 更新图片选择按钮
     */
    private void updateSelectButton(String path) {
        // Icon reflects whether SelectionManager already holds this exact path.
        if (SelectionManager.getInstance().isImageSelect(path)) {
            mIvPreCheck.setImageDrawable(getResources().getDrawable(R.mipmap.icon_image_checked));
        } else {
            mIvPreCheck.setImageDrawable(getResources().getDrawable(R.mipmap.icon_image_check));
        }
    }

    /**
     * A positive duration marks a video: the punctuation, editor and PDF buttons are hidden and
     * only play shows. Items with duration 0 or less get the opposite.
     */
    private void setIvPlayShow(MediaFile mediaFile) {
        if (mediaFile.getDuration() > 0) {
            mPunctuationBtn.setVisibility(View.GONE);
            mPreImageEditorBtn.setVisibility(View.GONE);
            mExportPdfBtn.setVisibility(View.GONE);

            mIvPlay.setVisibility(View.VISIBLE);
        } else {
            mPunctuationBtn.setVisibility(View.VISIBLE);
            mPreImageEditorBtn.setVisibility(View.VISIBLE);
            mExportPdfBtn.setVisibility(View.VISIBLE);

            mIvPlay.setVisibility(View.GONE);
        }
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_pre_image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(" === ImageProActivity ===", " ==== ImageProActivity回调区 11111 ====" + resultCode+"=="+requestCode );
        // Both result checks are independent ifs: 4483 from the editor is forwarded to the caller
        // as 4483, and this screen then closes.
        if (resultCode == 4483) {
            setResult(4483, new Intent(ImagePreActivity.this, ImagePickerActivity.class));
            finish();
        }
        if (resultCode == 4485) {

            // Extras from the picker flow are the report comment under "picConment" and the
            // visible image path under "visiBitPath"; either may be absent.
            String picComment = data.getStringExtra("picConment");
            String visiBitPath = data.getStringExtra("visiBitPath");
            Bitmap visiBitmap;
            // With no path, or a path that fails to decode, the bundled default_visibitmap is
            // used, so visiBitmap is not null past this point.
            if (visiBitPath != null) {
                visiBitmap = BitmapUtil.decodeBitmap(visiBitPath);
            } else {
                visiBitmap = null;
            }
            if (visiBitmap == null) {
                visiBitmap = BitmapUtil.decodeBitmap(ImagePreActivity.this, R.mipmap.default_visibitmap);
            }

            // 横向图片旋转为竖向后统一尺寸
            if (visiBitmap.getWidth()>visiBitmap.getHeight()){
                // A landscape image, such as 640x480, is turned 90 degrees to portrait before
                // scaling. Both branches end at 272x345, the same size the IR image gets below.
                visiBitmap = BitmapUtil.rotateBitmap(visiBitmap, 90);
                visiBitmap = BitmapUtil.setBitmapSize(visiBitmap, 272, 345);

            }else {

                visiBitmap = BitmapUtil.rotateBitmap(visiBitmap, 0);
                visiBitmap = BitmapUtil.setBitmapSize(visiBitmap, 272, 345);
            }

            Log.e(" === ImageProActivity ===", " ==== ImageProActivity回调区 11111sssss ==kuan==" + visiBitmap.getWidth() + "==" + visiBitmap.getHeight());
            // Report timestamp in local time to the minute, formed with the pattern yyyy-MM-dd
            // HH:mm.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date= sdf.format(new Date(System.currentTimeMillis()));
            String imagePath = mMediaFileList.get(mImageIndex).getPath();
            // The IR image is the current page's file, scaled to the same 272x345 as the visible
            // image.
            Bitmap irBitmap =BitmapUtil.decodeBitmap(imagePath);

            irBitmap = BitmapUtil.setBitmapSize(irBitmap, 272, 345);
            Log.e(" === ImageProActivity ===", " ==== ImageProActivity回调区 11111sssss111 ==kuan==" + irBitmap.getWidth() + "==" + irBitmap.getHeight());
            String description = mMediaFileList.get(mImageIndex).getDescription();
            // The temperature data comes only from the description JSON; without it, the
            // damaged-image toast is shown and no PDF is made.
            if (description != null && !description.equals("")) {
                readPdfData(description);
                File imageFile = new File(imagePath);
                // The PDF name is the file name up to its first '.', then the part after its first
                // '_'; "IR_0042.jpg" gives "0042" and the PDF becomes "rec_0042". A name with no
                // '_' before the first '.' is taken whole.
                String[] nameParts = imageFile.getName().split("\\.")[0].split("_");
                filePDFname = nameParts.length > 1 ? nameParts[1] : nameParts[0];
                Log.e(" ==== ImagePreActivity ====", " === 获取PDF文件格式数据 =====" + filePDFname+"=="+visiBitmap.getHeight());
                setCreateFilePDF(date, irBitmap,visiBitmap, "rec_"+filePDFname, picComment);
            }else{
                ToastUtil.showShort(this,getString(R.string.image_thisdamage));
            }
        }

    }

    /**
     * 将res/raw中的调色板文件转换成int[paletSize]，格式不符时返回全0数组
     */
    public int[] palette2Array(Context context, int resourceId) {
        // Expects 256 entries of 4 bytes each, stored in blue, green, red order with the fourth
        // byte ignored. For example, the bytes 10, 20, 30, x give Color.rgb(30, 20, 10). Any
        // length whose quarter is not 256, or any read error, returns an all-zero table.
        final int paletSize = 256;
        int[] emptyPalette = new int[paletSize];
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            // The buffer size comes from available() and is filled with one read, so the length
            // check below relies on that call reporting the whole resource.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            if ((length / 4) != paletSize) {
                return emptyPalette;
            }
            int[] palettArray = new int[length / 4];
            for (int i = 0; i < palettArray.length; i++) {
                palettArray[i] = Color.rgb(buffer[i * 4 + 2] & 0xff, buffer[i * 4 + 1] & 0xff, buffer[i * 4] & 0xff);
            }

            return palettArray;
        } catch (Exception e) {
            return emptyPalette;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back follows the same path as the toolbar arrow: result 4484 with "preintent"
        // set to "pre", then finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(ImagePreActivity.this, ImagePickerActivity.class);
            intent.putExtra("preintent", "pre");
            setResult(4484, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the "y16" object of the description: the unit string, the "AlalyzeTemperature" entry
     * and the "y16Arr" array. Any failure only prints its stack trace, so fields assigned before
     * the failing step keep their new values and the rest keep old ones.
     */
    private void readPdfData(String description) {
        try {
            JSONObject descriptionJson = (JSONObject) JSON.parse(description);
            JSONObject y16Json = descriptionJson.getJSONObject("y16");
            mSelecUnit = y16Json.getString("mSelecUnit");
            String alalyzeTemperatureListStr = y16Json.getString("AlalyzeTemperature");
            JSONArray y16Arr = y16Json.getJSONArray("y16Arr");

            // "AlalyzeTemperature" is read as a string and parsed again as a JSON array. Each
            // element gives a name, max, min and average as strings, plus an integer type.
            JSONArray jsonArray = (JSONArray) JSONArray.parse(alalyzeTemperatureListStr);
            alalyzeTemperatureList = new ArrayList<>();
            for (int j = 0; j < jsonArray.size(); j++) {
                AlalyzeTemperature analyzeTemperature = new AlalyzeTemperature();
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                analyzeTemperature.setAlayzeName(jsonObject.getString("alayzeName"));
                analyzeTemperature.setMaxAlalyzeTemperature(jsonObject.getString("maxAlalyzeTemperature"));
                analyzeTemperature.setMinAlalyzeTemperature(jsonObject.getString("minAlalyzeTemperature"));
                analyzeTemperature.setAvgAlalyzeTemperature(jsonObject.getString("avgAlalyzeTemperature"));
                analyzeTemperature.setType(jsonObject.getInteger("type"));
                alalyzeTemperatureList.add(analyzeTemperature);
            }

            // Copies the frame values in order from index 0; mY16Frame is reused across exports.
            for (int a = 0; a < y16Arr.size(); a++) {
                mY16Frame[a] = y16Arr.getShort(a);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void finish() {
        super.finish();
        setResult(4486);
    }

}
