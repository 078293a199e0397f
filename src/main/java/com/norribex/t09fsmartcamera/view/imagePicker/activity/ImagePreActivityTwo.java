/*
 * Shows the shared media list from DataUtil in a swipeable pager, opening at the index passed as
 * IMAGE_POSITION, and keeps mImageIndex, the title, the video or image buttons and the selection
 * check mark in step with the current page. Actions on the current page include toggling it in the
 * SelectionManager selection, playing a video, opening the editor with a palette chosen from the
 * image description, deleting the file and its MediaStore row, and returning a comment. Results go
 * back to the caller by code: 4484 for back, RESULT_OK for commit, 1 after a delete, 4485 with a
 * comment and 4483 passed on from the editor. getData relies on the views found in initView.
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
import com.norribex.t09fsmartcamera.utils.DataUtils;
import com.norribex.t09fsmartcamera.utils.NoDoubleClickListener;
import com.norribex.t09fsmartcamera.view.dialog.AddPictureCommentDialog;
import com.norribex.t09fsmartcamera.view.imagePicker.GlideLoader;
import com.norribex.t09fsmartcamera.view.imagePicker.ImagePickerTwo;
import com.norribex.t09fsmartcamera.view.imagePicker.adapter.ImagePreViewAdapter;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.ConfigManager;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.SelectionManager;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.BitmapUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.DataUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.ToastUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.view.HackyViewPager;
import com.norribex.t09fsmartcamera.view.imagePicker.view.ImagePreDeleteDialog;
import com.norribex.t09fsmartcamera.view.localvideoplayer.SystemVideoPlayer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class ImagePreActivityTwo extends BaseActivity {

    private HackyViewPager mViewPager;
    private ImageView mIvPreCheck;
    private TextView mTvTitle;
    private TextView mTvCommit;
    private LinearLayout mLlPreSelect;
    private LinearLayout mPreImageEditorBtn;
    private View deleteBtn;
    private View mExportPdfBtn;
    /**
     * Built in getData over mMediaFileList, so its pages use the same indexes as the list,
     * mImageIndex and the pager's current item.
     */
    private ImagePreViewAdapter mImagePreViewAdapter;
    private List<MediaFile> mMediaFileList;
    /**
     * Start index read once from the IMAGE_POSITION extra; unlike mImageIndex, it does not follow
     * later swipes.
     */
    private int mPosition = 0;
    public static final String IMAGE_POSITION = "imagePosition";//图片位置
    private int mImageIndex = 0;//当前滑动位置

    private View mVisibitmapView;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;

    /**
     * True while the punctuation layout is hidden; each click on the punctuation button flips it
     * and the layout's visibility together.
     */
    private boolean isVisi = true;
    private ImageView mIvPlay;
    private ImageView mOutFilePdfImage;
    private ImageView mPunctuationBtn;
    private FrameLayout mPunctuationLayout;
    private String filePDFname;

    /**
     * Read in initConfig and checked in initView to decide whether the cancel and comment bar is
     * shown, so initConfig has to run before initView.
     */
    private boolean isShowCamera;

    /**
     * Request code for the single-image picker started from the PDF dialog; onActivityResult
     * checks result codes rather than this value.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;

    /**
     * Refreshed from ConfigStr.DIR_PATH before and after a delete; in this class it is only
     * refreshed and logged.
     */
    private ArrayList<File> filesList;

    /**
     * Filled by readPdfData from the "AlalyzeTemperature" array in an image description, together
     * with the unit string below.
     */
    private List<AlalyzeTemperature> alalyzeTemperatureList;
    private String mSelecUnit;


    @Override
    protected void initConfig() {
        isShowCamera = ConfigManager.getInstance().isShowCamera();

    }

    @Override
    protected void initView() {
        mOutFilePdfImage = findViewById(R.id.imagepre_outfilepdf_image);

        // Registers this screen with the app-wide ActivityManager list.
        ActivityManager.getAppManager().addActivity(this);
        mTvTitle = findViewById(R.id.tv_actionBar_title);
        mTvCommit = findViewById(R.id.tv_actionBar_commit);
        mIvPlay = findViewById(R.id.iv_main_play);
        mViewPager = findViewById(R.id.vp_main_preImage);
        mLlPreSelect = findViewById(R.id.ll_pre_select);
        mIvPreCheck = findViewById(R.id.iv_item_check);
        mPunctuationBtn = findViewById(R.id.ll_pre_punctuation);
        mPunctuationLayout = findViewById(R.id.pre_image_punctuation_layout);
        mPreImageEditorBtn = findViewById(R.id.imagepre_editor);
        deleteBtn = findViewById(R.id.ll_pre_delete);
        mExportPdfBtn = findViewById(R.id.imagepre_outfilepdf);

        mVisibitmapView = findViewById(R.id.rl_main_bottom2);
        mCancelBtn = findViewById(R.id.pre_image_visibitmap_cancel);
        mConfirmBtn = findViewById(R.id.pre_image_visibitmap_canfirm);

        mTvTitle.setVisibility(View.VISIBLE);



        // The bottom bar with the cancel and comment buttons is shown only in camera mode;
        // otherwise it keeps the visibility set by the layout.
        if (isShowCamera) {
            mVisibitmapView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {
        // The toolbar back arrow returns result 4484 with "preintent" set to "pre", the same
        // result onKeyDown sends for the hardware back key, so both exits look alike to the
        // caller.
        findViewById(R.id.iv_actionBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ImagePreActivityTwo.this, ImagePickerActivity.class);
                intent.putExtra("preintent", "pre");
                setResult(4484, intent);
                finish();

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mImageIndex mirrors the pager's current item. The title, edit, delete and comment
                // actions read it, while the select and play actions read getCurrentItem(), so
                // both must stay in step.
                mImageIndex = position;
                setTitleName();
                // The media type of the new page decides which action buttons are shown, and the
                // check icon is redrawn from its path.
                setIvPlayShow(mMediaFileList.get(position));
                updateSelectButton(mMediaFileList.get(position).getPath());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mLlPreSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查是否有其它不同类型的图片已经被选中
                if (ConfigManager.getInstance().isSingleType()) {
                    // In single-type mode, the current path is checked only against the first path
                    // already selected; if SelectionManager rejects the pair, a toast is shown and
                    // the selection is not changed.
                    ArrayList<String> selectPaths = SelectionManager.getInstance().getSelectPaths();
                    if (!selectPaths.isEmpty()) {
                        if (!SelectionManager.isCanAddSelectionPaths(mMediaFileList.get(mViewPager.getCurrentItem()).getPath(), selectPaths.get(0))) {
                            Toast.makeText(ImagePreActivityTwo.this, getString(R.string.single_type_choose), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                // A true return redraws the check mark and the commit label; a false return is
                // reported to the user as reaching the maximum, with the limit filled into the
                // message, for example 9.
                if (SelectionManager.getInstance().addImageToSelectList(mMediaFileList.get(mViewPager.getCurrentItem()).getPath())) {
                    updateSelectButton(mMediaFileList.get(mViewPager.getCurrentItem()).getPath());
                    updateCommitButton();
                } else {
                    Toast.makeText(ImagePreActivityTwo.this, String.format(getString(R.string.select_image_max), SelectionManager.getInstance().getMaxCount()), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen paths are held by the SelectionManager singleton, so the result
                // intent carries no extras.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });

        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player receives the list through the DataUtil holder and only a position in
                // the intent, so that position has to index the same list order.
                DataUtil.getInstance().setMediaDataTwo(mMediaFileList);
                Intent intent = new Intent(ImagePreActivityTwo.this, SystemVideoPlayer.class);
                intent.putExtra("position", mViewPager.getCurrentItem());
                startActivity(intent);
            }
        });

        //图片标点设置
        mPunctuationBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isVisi) {
                    isVisi = false;
                    mPunctuationLayout.setVisibility(View.VISIBLE);

                } else {
                    isVisi = true;
                    mPunctuationLayout.setVisibility(View.GONE);
                }

            }
        });

        //生成PDF
        mExportPdfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PDF prompt uses the delete dialog class with a different title and message;
                // starting the picker waits for the yes button.
                ImagePreDeleteDialog imagePreDeleteDialog = new ImagePreDeleteDialog(ImagePreActivityTwo.this, R.style.ImageDeleteDialog);
                imagePreDeleteDialog.setTitle(getString(R.string.filepad_irreport));
                imagePreDeleteDialog.setMessage(getString(R.string.filepdf_promptmessge));
                imagePreDeleteDialog.setYesOnclickListener(getString(R.string.expert_ok), new ImagePreDeleteDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        imagePreDeleteDialog.dismiss();

                        // The picker starts only when ButtonUtils.isFastClick returns true. It is
                        // set up for exactly one image, with the camera shown and videos hidden.
                        if (ButtonUtils.isFastClick()) {
                            ImagePickerTwo imagePicker = ImagePickerTwo.getInstance();
                            imagePicker.setTitle("")//设置标题
                                    .showCamera(true)//是否显示拍照
                                    .showImage(true)//是否展示图片
                                    .showVideo(false)//是否展示视频
                                    .filterGif(false)//是否过滤gif图片
                                    .setMaxCount(1)//最大选择图片数量
                                    .setSingleType(true)//图片视频是否单一选择
                                    .setImageLoader(new GlideLoader())//设置自定义图片加载器
                                    .start(ImagePreActivityTwo.this, REQUEST_SELECT_IMAGES_CODE);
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


        //图片编辑
        mPreImageEditorBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {


                // The description must be JSON with a "y16" object carrying an integer "Palett". A
                // null, empty or other description is treated as a damaged image.
                String picInfoData = mMediaFileList.get(mImageIndex).getDescription();
                if (picInfoData != null && !picInfoData.equals("")) {

                    int y16Palett;
                    try {
                        JSONObject picInfoJson = (JSONObject) JSON.parse(picInfoData);
                        JSONObject y16Json = picInfoJson.getJSONObject("y16");
                        //准备图片信息
                        y16Palett = y16Json.getInteger("Palett");
                    } catch (Exception e) {
                        ToastUtil.showShort(ImagePreActivityTwo.this, getString(R.string.image_thisdamage));
                        return;
                    }

                    // Values 0 to 8 each load their own raw palette resource. Any other value
                    // keeps the current mPalettArray, which is 256 zeros until a palette is loaded
                    // and afterwards the last palette loaded.
                    if (y16Palett == 0) {
                        mPalettArray = palette2Array(ImagePreActivityTwo.this, R.raw.palette0);
                    } else if (y16Palett == 1) {
                        mPalettArray = palette2Array(ImagePreActivityTwo.this, R.raw.palette1);
                    } else if (y16Palett == 2) {
                        mPalettArray = palette2Array(ImagePreActivityTwo.this, R.raw.palette2);
                    } else if (y16Palett == 3) {
                        mPalettArray = palette2Array(ImagePreActivityTwo.this, R.raw.palette3);
                    } else if (y16Palett == 4) {
                        mPalettArray = palette2Array(ImagePreActivityTwo.this, R.raw.palette4);
                    } else if (y16Palett == 5) {
                        mPalettArray = palette2Array(ImagePreActivityTwo.this, R.raw.palette5);
                    } else if (y16Palett == 6) {
                        mPalettArray = palette2Array(ImagePreActivityTwo.this, R.raw.palette6);
                    } else if (y16Palett == 7) {
                        mPalettArray = palette2Array(ImagePreActivityTwo.this, R.raw.palette7);
                    } else if (y16Palett == 8) {
                        mPalettArray = palette2Array(ImagePreActivityTwo.this, R.raw.palette8);
                    }

                    // The editor is given only the list index and the palette array, so the image
                    // is identified by its position in the list. Its 4483 result is handled in
                    // onActivityResult.
                    Intent intent = new Intent(ImagePreActivityTwo.this, ImagePreEditorActivity.class);
                    intent.putExtra("ImagIndex", mImageIndex);
                    intent.putExtra("palettArray", mPalettArray);
                    startActivityForResult(intent, 4483);
                } else {
                    ToastUtil.showShort(ImagePreActivityTwo.this, getString(R.string.image_thisdamage));
                }
            }
        });

        //删除选中图片
        deleteBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // The directory listing is refreshed before the dialog opens and again inside
                // deleteCurrentImage.
                filesList = DataUtil.getPathFilesName(ConfigStr.DIR_PATH);

                final ImagePreDeleteDialog imagePreDeleteDialog = new ImagePreDeleteDialog(ImagePreActivityTwo.this, R.style.ImageDeleteDialog);
                imagePreDeleteDialog.setTitle(getString(R.string.prompt));
                imagePreDeleteDialog.setMessage(getString(R.string.confirm_the_deletion));
                imagePreDeleteDialog.setYesOnclickListener(getString(R.string.expert_ok), new ImagePreDeleteDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick() {
                        // The delete runs before the dismiss, and it can finish this activity when
                        // the file is removed.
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

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment dialog: yes with non-empty text and skip both return result 4485 with
                // "picConment" and "visiBitPath" and then close. Yes with empty text only shows a
                // toast and leaves the dialog open.
                AddPictureCommentDialog addPictureCommentDialog = new AddPictureCommentDialog(ImagePreActivityTwo.this, R.style.ImageDeleteDialog);

                addPictureCommentDialog.setTitle("" + getString(R.string.filepdf_addcomments));
                addPictureCommentDialog.setMessage("" + getString(R.string.filepdf_addcomments_messge));
                addPictureCommentDialog.setYesOnclickListener(getString(R.string.expert_ok), new AddPictureCommentDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick(String editText) {

                        if (editText != null && !editText.equals("")) {
                            // The path comes from mImageIndex when yes is pressed, so it is the
                            // page currently shown.
                            String visiBitPath = mMediaFileList.get(mImageIndex).getPath();
                            Intent intent = new Intent(ImagePreActivityTwo.this, ImagePickerActivityTwo.class);
                            intent.putExtra("picConment", editText);
                            intent.putExtra("visiBitPath", visiBitPath);
                            setResult(4485, intent);
                            addPictureCommentDialog.dismiss();
                            finish();
                        } else {
                            ToastUtil.showShort(ImagePreActivityTwo.this, "" + getString(R.string.filepdf_not_addcomments));
                        }
                    }
                });
                addPictureCommentDialog.setNoOnclickListener("" + getString(R.string.filepdf_skip), new AddPictureCommentDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        // Reads mImageIndex at click time, so the path is the page showing when skip
                        // is pressed.
                        String visiBitPath = mMediaFileList.get(mImageIndex).getPath();
                        Intent intent = new Intent(ImagePreActivityTwo.this, ImagePickerActivityTwo.class);
                        intent.putExtra("picConment", "");
                        intent.putExtra("visiBitPath", visiBitPath);
                        setResult(4485, intent);
                        addPictureCommentDialog.dismiss();
                        finish();
                    }
                });
                addPictureCommentDialog.show();
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling setResult, so the caller gets whatever result was set
                // last, or RESULT_CANCELED if none was.
                finish();
            }
        });
    }

    /**
     * 获取标题名
     */
    private void setTitleName() {
        // The title is the text after the last '/'. For example, "/sdcard/DCIM/a.jpg" gives
        // "a.jpg" and a path with no '/' is shown whole. split drops trailing empty strings, so
        // "/x/y/" gives "y".
        String mediaPath = mMediaFileList.get(mImageIndex).getPath();
        String[] pathParts = mediaPath.split("/");
        String titleName = pathParts[pathParts.length - 1];
        mTvTitle.setText(titleName);
    }

    /**
     * Takes a file name, bitmap and output name and posts a runnable to the UI thread.
     */
    private void setCreateFilePDF(final String filename1, final Bitmap bitmap1, final String outfileName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {


            }
        });
    }

    /**
     * Deletes the file at mImageIndex, then its MediaStore row matched by the same path, then drops
     * the entry from the shared list before closing with result 1. If the path is not an existing
     * regular file, nothing is removed and the preview stays open.
     */
    private void deleteCurrentImage() {
        //获取图片名
        String mediaPath = mMediaFileList.get(mImageIndex).getPath();

        Log.e(" ==== ImagePreActivity ====", " === 获取指定文件夹下的所有文件delete =====" + mediaPath + "=====" + mImageIndex);


        final File file = new File(mediaPath);
        // isFile is false for a missing path, so this block runs only for an existing regular
        // file.
        if (file.isFile() && file.exists()) {
            file.delete();
            final String[] paths = {file.getPath()};
            // Removes MediaStore image rows whose DATA column equals the file path, passing the
            // path as a selection argument.
            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.DATA + " = ?", paths);
            ToastUtil.showShort(ImagePreActivityTwo.this, getString(R.string.delete_photo_success));

            // Removal by int index drops the entry at that position, so it must come after the
            // path was read from the same index.
            mMediaFileList.remove(mImageIndex);

            //更新相册信息
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The media scanner is asked to rescan the path that no longer exists, so other
            // gallery views pick up the removal.
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);

            // The shortened list is stored back in the shared holder before the activity closes
            // with result code 1.
            DataUtil.getInstance().setMediaDataTwo(mMediaFileList);
            setResult(1, new Intent(ImagePreActivityTwo.this, ImagePickerActivity.class));
            finish();
        }

        // Runs whether or not a file was deleted, re-listing the directory and logging how many
        // files remain.
        filesList = DataUtil.getPathFilesName(ConfigStr.DIR_PATH);
        Log.e(" ==== ImagePreActivity ====", " === 获取指定文件夹下的所有文件delete 111 ===" + filesList.size() + "=====" + filesList.toString());
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_pre_image;
    }

    @Override
    protected void getData() {

        //构造Adapter
        mMediaFileList = DataUtil.getInstance().getMediaDataTwo();

        // mImageIndex must be set before setTitleName, which reads it.
        mPosition = getIntent().getIntExtra(IMAGE_POSITION, 0);
        mImageIndex = mPosition;

        //添加当前图片名
        setTitleName();

        // The adapter and the pager have to be set up before setCurrentItem, which moves to
        // mPosition.
        mImagePreViewAdapter = new ImagePreViewAdapter(this, mMediaFileList);
        mViewPager.setAdapter(mImagePreViewAdapter);
        //设置当前位置
        mViewPager.setCurrentItem(mPosition);
        setIvPlayShow(mMediaFileList.get(mPosition));
        updateSelectButton(mMediaFileList.get(mPosition).getPath());
        updateCommitButton();
    }

    /**
     * 更新完成按钮状态
     */
    private void updateCommitButton() {

        // For example, with a maximum of 9: 0 selected disables the button with the plain label; 3
        // selected enables it and formats confirm_msg with 3 and 9. The same label is used at 9 of
        // 9. A count above the maximum leaves the button unchanged.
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

    private void updateSelectButton(String path) {
        // The check icon shows whether this path is in the SelectionManager selection.
        if (SelectionManager.getInstance().isImageSelect(path)) {
            mIvPreCheck.setImageDrawable(getResources().getDrawable(R.mipmap.icon_image_checked));
        } else {
            mIvPreCheck.setImageDrawable(getResources().getDrawable(R.mipmap.icon_image_check));
        }
    }

    private void setIvPlayShow(MediaFile mediaFile) {
        // A positive duration marks the entry as a video: the punctuation, editor and PDF buttons
        // are hidden and only play is shown. A duration of 0 or less gives the reverse.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(" === ImageProActivity ===", " ==== ImageProActivity回调区 11111ttt ====" + resultCode + "==" + requestCode);


        // A 4483 result from the editor is passed on to this screen's caller, and this screen then
        // closes. The check uses the result code, whatever the request code was.
        if (resultCode == 4483) {
            setResult(4483, new Intent(ImagePreActivityTwo.this, ImagePickerActivity.class));
            finish();
        }

        // The data intent is read without a null check, so a 4485 result must come with an intent;
        // the bitmap is decoded from "visiBitPath".
        if (resultCode == 4485) {
            // Expects the returning intent to carry "picConment" and "visiBitPath".
            String picComment = data.getStringExtra("picConment");
            String visiBitPath = data.getStringExtra("visiBitPath");
            Bitmap visiBitmap = BitmapUtil.decodeBitmap(visiBitPath);

            Log.e(" === ImageProActivity ===", " ==== ImageProActivity回调区 11111aaa ====" + picComment + "==");

        }


    }

    /**
     * Reads the whole raw resource in one buffer sized by available(). The resource has to hold
     * 256 four-byte entries: integer division means 1024 to 1027 bytes all pass. Any other length
     * returns 256 zeros, and an exception returns the array as filled so far. Entry j uses bytes
     * 4j to 4j+3. For example, entry 1 takes blue from byte 4, green from byte 5 and red from byte
     * 6, and skips byte 7.
     */
    public int[] palette2Array(Context context, int resourceId) {
        int[] palettArray = new int[256];
        try (InputStream inputStream = context.getResources().openRawResource(resourceId)) {
            int length = inputStream.available();
            byte[] bufferBytes = new byte[length];
            inputStream.read(bufferBytes);
            int j = 0;
            int num = length / 4;
            if (num != 256)
                return palettArray;
            // 每 4 字节为一个 BGR(A) 颜色
            for (int i = 0; j < num; i += 4, j++) {
                int r = (bufferBytes[i + 2] & 0xff);
                int g = (bufferBytes[i + 1] & 0xff);
                int b = (bufferBytes[i] & 0xff);
                palettArray[j] = Color.rgb(r, g, b);
            }
        } catch (Exception e) {
            return palettArray;
        }

        return palettArray;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press with the same result 4484 and "preintent" extra as the
        // toolbar arrow; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(ImagePreActivityTwo.this, ImagePickerActivity.class);
            intent.putExtra("preintent", "pre");
            setResult(4484, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Parses a description whose "y16" object holds a "mSelecUnit" string, an "AlalyzeTemperature"
     * field that is itself a JSON array text and is parsed a second time, and a "y16Arr" number
     * array. Any exception is printed, and the fields keep whatever was filled before the failure.
     */
    private void readPdfData(String picInfoData) {

        try {
            JSONObject picInfoJson = (JSONObject) JSON.parse(picInfoData);


            JSONObject y16Json = picInfoJson.getJSONObject("y16");
            mSelecUnit = y16Json.getString("mSelecUnit");
            String alalyzeTemperatureListStr = y16Json.getString("AlalyzeTemperature");
            JSONArray y16Arr = y16Json.getJSONArray("y16Arr");
            JSONArray alayzeList = (JSONArray) JSONArray.parse(alalyzeTemperatureListStr);

            alalyzeTemperatureList = new ArrayList<>();

            for (int i = 0; i < alayzeList.size(); i++) {
                // Each array element becomes one entry with a name, max, min and average kept as
                // strings, plus an integer type, in array order.
                AlalyzeTemperature analyzeTemperature = new AlalyzeTemperature();

                JSONObject alayzeJson = alayzeList.getJSONObject(i);
                String alayzeName = alayzeJson.getString("alayzeName");
                String maxAlalyzeTemperature = alayzeJson.getString("maxAlalyzeTemperature");
                String minAlalyzeTemperature = alayzeJson.getString("minAlalyzeTemperature");
                String avgAlalyzeTemperature = alayzeJson.getString("avgAlalyzeTemperature");
                int type = alayzeJson.getInteger("type");

                analyzeTemperature.setAlayzeName(alayzeName);
                analyzeTemperature.setMaxAlalyzeTemperature(maxAlalyzeTemperature);
                analyzeTemperature.setMinAlalyzeTemperature(minAlalyzeTemperature);
                analyzeTemperature.setAvgAlalyzeTemperature(avgAlalyzeTemperature);
                analyzeTemperature.setType(type);

                alalyzeTemperatureList.add(analyzeTemperature);
            }

            // Copies y16Arr into mY16Frame by index. More than 10800 values throws inside the try,
            // leaving the first 10800 copied.
            for (int j = 0; j < y16Arr.size(); j++)
                mY16Frame[j] = y16Arr.getShort(j);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sized 120 by 90, that is 10800 values, which readPdfData fills in order from "y16Arr".
     */
    private short[] mY16Frame = new short[120 * 90];
    /**
     * Holds 256 colours, replaced by palette2Array when the editor button picks a palette, and
     * passed to the editor as "palettArray".
     */
    private int[] mPalettArray = new int[256];

    /**
     * The Handler is created when the activity object is constructed.
     */
    Handler handler = new Handler();
    /**
     * The runnable builds a notice showing ConfigStr.PDF_PATH plus filePDFname plus ".pdf" in
     * 9-size text; both of its buttons only dismiss it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            final ImagePreDeleteDialog imagePreDeleteDialog = new ImagePreDeleteDialog(ImagePreActivityTwo.this, R.style.ImageDeleteDialog);
            imagePreDeleteDialog.setTitle(getString(R.string.prompt));
            imagePreDeleteDialog.setMessage(ConfigStr.PDF_PATH + filePDFname + ".pdf");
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
}
