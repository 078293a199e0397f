/*
 * Lists local photos and videos in a three-column grid, lets the user preview, check, delete or
 * photograph items, and returns the chosen paths to the caller. initConfig copies settings from
 * the ConfigManager singleton, initView builds the grid, and getData either asks for media
 * permissions or starts a background scan. The scan's MediaLoader callback refills the shared
 * mMediaFileList on the UI thread with files from folders whose names contain either ConfigStr
 * marker, then sorts them by date. Checked paths live in the SelectionManager singleton, which the
 * grid, the commit button and commitSelection all read; it is cleared after a commit and after a
 * delete. Preview runs in ImagePreActivity, with the list passed through the DataUtil singleton
 * and read back in onActivityResult.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.t09fsmartcamera.MainActivityTwo;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.activity.ActivityManager;
import com.norribex.t09fsmartcamera.config.ConfigStr;
import com.norribex.t09fsmartcamera.utils.ButtonUtils;
import com.norribex.t09fsmartcamera.view.imagePicker.adapter.ImageFoldersAdapter;
import com.norribex.t09fsmartcamera.view.imagePicker.adapter.ImagePickerAdapter;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFolder;
import com.norribex.t09fsmartcamera.view.imagePicker.executors.CommonExecutor;
import com.norribex.t09fsmartcamera.view.imagePicker.listener.MediaLoadCallback;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.ConfigManager;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.SelectionManager;
import com.norribex.t09fsmartcamera.view.imagePicker.provider.ImagePickerProvider;
import com.norribex.t09fsmartcamera.view.imagePicker.task.ImageLoadTask;
import com.norribex.t09fsmartcamera.view.imagePicker.task.MediaLoadTask;
import com.norribex.t09fsmartcamera.view.imagePicker.task.VideoLoadTask;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.DataUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.DateCampare;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.MediaFileUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.PermissionUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.ToastUtil;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.Utils;
import com.norribex.t09fsmartcamera.view.imagePicker.view.ImageFolderPopupWindow;
import com.norribex.t09fsmartcamera.view.imagePicker.view.ImagePreDeleteDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 多媒体列表界面
 */
public class ImagePickerActivity extends BaseActivity
                    implements ImagePickerAdapter.OnItemClickListener,
                               ImageFoldersAdapter.OnImageFolderChangeListener,
                              View.OnClickListener {

    //请求相机的code
    private static final int REQUEST_CODE_CAPTURE = 2;
    //请求预览的code
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    // 权限请求码
    private static final int REQUEST_PERMISSION_MEDIA_CODE = 3;
    // 窗口恢复不透明
    private static final int LIGHT_ON = 1;
    // 窗口变暗
    private static final int LIGHT_OFF = 0;

    /**
     * Kept as a field so updateImageTime can ask it for the first visible grid position.
     */
    private GridLayoutManager mGridLayoutManager;

    /**
     * The folder button shows this only when it is non-null, and onImageFolderChange dismisses it
     * after switching folders.
     */
    private ImageFolderPopupWindow mImageFolderPopupWindow;        //文件夹弹出窗
    private RecyclerView mRecyclerView;                            //文件列表
    private ImagePickerAdapter mImagePickerAdapter;                //图片文件列表适配器
    /**
     * The same list instance is given to the adapter in initView, so clearing and refilling it in
     * place followed by a notify is what updates the grid.
     */
    private List<MediaFile> mMediaFileList;         //文件列表
    /**
     * Indexed directly by the position passed to onImageFolderChange.
     */
    private List<MediaFolder> mMediaFolderList;     //文件夹列表

    private RelativeLayout mRlBottom;                             //底部区域
    private TextView mTvImageFolders;                              //底部文件夹切换
    private TextView mTvCommit;                                     //提交按钮
    /**
     * When true, grid position 0 is the camera tile, so grid positions run one ahead of list
     * indices.
     */
    private boolean isShowCamera;//是否显示相机
    private boolean isShowImage;//是否显示图片
    private boolean isShowVideo;//是否显示视频
    private boolean isSingleType;//是否单类型选择
    /**
     * Also pushed into SelectionManager in initConfig, and used as the limit in every
     * "select_image_max" toast and in the commit label.
     */
    private int mMaxCount;//最大个数
    private String mTitle;//标题
    /**
     * Absolute path handed to the camera in showCamera and read again in onActivityResult, so it
     * must keep its value between those two calls.
     */
    private String mFilePath;
    private List<String> mImagePaths;//已经选择的图片

    private Handler mHideHandler = new Handler();
    /**
     * updateImageTime reposts this 1500 ms after each update, so the time label fades only once
     * updates stop arriving.
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideImageTime();
        }
    };
    private TextView mTvImageTime;//显示列表顶部图片的时间
    /**
     * Guards the fade animations so each one runs only on a real change between shown and hidden.
     */
    private boolean isShowTime;
    private TextView mTvTitle;
    private TextView mTvSelectBtn;
    private View mAllDeleteBtn;

    /**
     * Set from the "preintent" extra of a child result with code 4484; when non-empty it replaces
     * "picker" as the "prointent" extra sent back on exit.
     */
    private String intentStr = null;
    /**
     * Selection mode toggled by the action bar button; when true the adapter shows checkboxes and
     * the delete button is visible.
     */
    boolean isSelectCheck = false;

    /**
     * Copies display options from ConfigManager into fields and registers the activity with
     * ActivityManager; initView reads isShowCamera, so this must run before it.
     */
    @Override
    protected void initConfig() {
        //ImagePickerActivity加到堆栈中
        ActivityManager.getAppManager().addActivity(this);
        mTitle = ConfigManager.getInstance().getTitle();
        isShowCamera = ConfigManager.getInstance().isShowCamera();          //相机
        isShowImage = ConfigManager.getInstance().isShowImage();            //照片
        isShowVideo = ConfigManager.getInstance().isShowVideo();            //视频
        isSingleType = ConfigManager.getInstance().isSingleType();          //单一类型
        mMaxCount = ConfigManager.getInstance().getMaxCount();              //最大个数
        SelectionManager.getInstance().setMaxCount(mMaxCount);          //多媒体选择管理类配最大个数
    }

    /**
     * With the camera tile shown, the selection button is made INVISIBLE, which keeps its space,
     * and the title shows fixed text; otherwise the selection button is visible. The grid starts
     * from an empty list that the scan fills later.
     */
    @Override
    protected void initView() {
        mAllDeleteBtn = findViewById(R.id.tv_actionBar_delete);
        mTvTitle = findViewById(R.id.tv_actionBar_title);
        mTvSelectBtn = findViewById(R.id.tv_actionBar_selector_btn);
        if (isShowCamera) {
            mTvSelectBtn.setVisibility(View.INVISIBLE);
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setTextSize(16);
            mTvTitle.setText(getString(R.string.filepdf_selecvisiimagetitle));
        } else {
            mTvSelectBtn.setVisibility(View.VISIBLE);
        }
        mTvSelectBtn.setOnClickListener(this);
        mAllDeleteBtn.setOnClickListener(this);
        mTvCommit = findViewById(R.id.tv_actionBar_commit);   //确认
        mTvImageTime = findViewById(R.id.tv_image_time);      //列表顶部图片的时间
        mRlBottom = findViewById(R.id.rl_main_bottom);      //底部按钮区域
        mTvImageFolders = findViewById(R.id.tv_main_imageFolders);//文件夹切换按钮

        mRecyclerView = findViewById(R.id.rv_main_images);    //图片、视频列表
        mGridLayoutManager = new GridLayoutManager(this, 3);                 //3列网格布局
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(30);

        mMediaFileList = new ArrayList<>();
        mImagePickerAdapter = new ImagePickerAdapter(this, mMediaFileList);
        mImagePickerAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mImagePickerAdapter);
    }

    @Override
    protected int bindLayout(){
        return R.layout.activity_imagepicker;
    }

    /**
     * Wires the back, commit and folder buttons; the back button's result matches the one
     * onKeyDown returns for the hardware back key.
     */
    @Override
    protected void initListener() {

        //返回按钮
        findViewById(R.id.iv_actionBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when ButtonUtils.isFastClick returns true, so other taps are ignored.
                if (ButtonUtils.isFastClick()) {
                    String proIntent = "picker";

                    // Default "picker"; after a 4484 result that carried a non-empty "preintent"
                    // value, that value is sent instead.
                    if (intentStr != null && !intentStr.equals("")){
                        proIntent = intentStr;
                    }

                    Intent intent = new Intent(ImagePickerActivity.this, MainActivityTwo.class);
                    intent.putExtra("prointent", proIntent);
                    // The intent names MainActivityTwo but is only delivered as result data under
                    // code 2212, not started.
                    setResult(2212, intent);

                    finish();
                }
            }
        });

        //确认按钮
        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitSelection();
            }
        });

        //切换文件夹按钮
        mTvImageFolders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageFolderPopupWindow != null) {
                    // Dims the window to 0.7 alpha before the folder popup is anchored below the
                    // bottom bar.
                    setLightMode(LIGHT_OFF);
                    //设置显示位置
                    mImageFolderPopupWindow.showAsDropDown(mRlBottom, 0, 0);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滚动监听
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            //滚动监听
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * If PermissionUtil reports missing access, the scan is deferred until
     * onRequestPermissionsResult; on API 33 (TIRAMISU) and later the two granular media
     * permissions are requested, and on earlier versions external storage read and write. Both
     * branches use request code 3 so one handler covers them.
     */
    @Override
    protected void getData() {
        if (!PermissionUtil.checkPermission(this)){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_IMAGES
                        },
                        REQUEST_PERMISSION_MEDIA_CODE);
            }else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        REQUEST_PERMISSION_MEDIA_CODE);
            }
        } else {
            startScannerTask();
        }
    }

    /**
     * The scan starts only when the first two grant results are both PERMISSION_GRANTED; any
     * denial shows a toast and closes the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_MEDIA_CODE) {
            if (grantResults.length >= 1) {
                int firstResult = grantResults[0];//第一个权限
                int secondResult = grantResults[1];//第二个权限
                boolean firstGranted = firstResult == PackageManager.PERMISSION_GRANTED;
                boolean secondGranted = secondResult == PackageManager.PERMISSION_GRANTED;
                if (firstGranted && secondGranted){
                    startScannerTask();
                } else {
                    Toast.makeText(this, getString(R.string.permission_tip), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    /**
     * 加载本地图片、视频
     */
    private void startScannerTask() {
        Runnable loadTask = null;
        if (isShowImage&&isShowVideo) {
            // 扫描所有图片和视频
            loadTask = new MediaLoadTask(this, new MediaLoader());
        }
        if (!isShowImage&&isShowVideo) {
            // 扫描视频
            loadTask = new VideoLoadTask(this, new MediaLoader());
        }
        if (isShowImage&&!isShowVideo) {
            // 扫描图片
            loadTask = new ImageLoadTask(this, new MediaLoader());
        }

        // Reached when both flags are false, in which case both media types are scanned.
        if (loadTask == null) {
            loadTask = new MediaLoadTask(this, new MediaLoader());
        }
        CommonExecutor.getInstance().execute(loadTask);
    }

    //标题栏的删除、选择按钮
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_actionBar_delete: {//删除选中项

                allSelectorItemDelete(SelectionManager.getInstance().getSelectPaths());
                break;
            }
            case R.id.tv_actionBar_selector_btn: {//选择

                // First tap: mode on, delete button shown, label reads "cancel"; second tap
                // reverses all three.
                if (!isSelectCheck) {
                    isSelectCheck = true;
                    mAllDeleteBtn.setVisibility(View.VISIBLE);
                    mTvSelectBtn.setText(getString(R.string.cancel));
                } else {
                    isSelectCheck = false;
                    mAllDeleteBtn.setVisibility(View.GONE);
                    mTvSelectBtn.setText(getString(R.string.selector));
                }

                mImagePickerAdapter.setShowCheck(isSelectCheck);
                // A full refresh is used so every visible cell redraws with or without its
                // checkbox.
                mImagePickerAdapter.notifyDataSetChanged();

                break;
            }
        }
    }

    /**
     * 删除选中项（单选 和 多选）
     * @param selectPathList
     */
    private void allSelectorItemDelete(ArrayList<String> selectPathList) {
        if (selectPathList!=null && selectPathList.size()>0) {
            ImagePreDeleteDialog imagePreDeleteDialog = new ImagePreDeleteDialog(this, R.style.ImageDeleteDialog);
            imagePreDeleteDialog.setTitle(getString(R.string.prompt));
            imagePreDeleteDialog.setMessage(getString(R.string.confirm_the_deletion));
            imagePreDeleteDialog.setYesOnclickListener(getString(R.string.expert_ok), new ImagePreDeleteDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    deleteSelectedItems(selectPathList);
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
        } else {
            ToastUtil.showShort(ImagePickerActivity.this, "You have not selected to delete the information.");
        }
    }

    /**
     * For each selected path that names an existing regular file, it deletes the file, deletes the
     * matching rows from the external Images table of MediaStore, drops grid entries whose path is
     * contained in the selected path, and broadcasts a scan so other apps see the removal. Paths
     * that are not existing files are skipped, yet still leave the selection when it is cleared
     * below.
     */
    private void deleteSelectedItems(ArrayList<String> selectPaths) {
        //删除
        for (int i = 0; i < selectPaths.size(); i++) {
            String selectPath = selectPaths.get(i);
            File file = new File(selectPath);
            if (file.isFile()&&file.exists()){
                file.delete();
                String[] selectionArgs = {file.getPath()};
                // The file path is bound as the argument of a LIKE condition on the DATA column.
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " LIKE ?", selectionArgs);

                for (int k = 0; k < mMediaFileList.size(); k++) {
                    String path = mMediaFileList.get(k).getPath();
                    if (selectPath!=null && selectPath.contains(path)) {
                        mMediaFileList.remove(k);

                    }
                }

                //更新相册数据
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // A scan request for the now-missing file tells the media scanner to refresh its
                // entry.
                scannerIntent.setData(Uri.fromFile(file));
                sendBroadcast(scannerIntent);
            }
        }

        // The selection is emptied and the adapter and commit count refreshed once, after all
        // files have been processed.
        SelectionManager.getInstance().removeAll();
        mImagePickerAdapter.notifyDataSetChanged();
        updateCommitButton();
    }

    /**
     * Removes the ConfigStr.DIR_PATH directory through DataUtil only when the grid list holds no
     * entries.
     */
    private void deleteDirIfEmpty() {
        if (mMediaFileList.size()<=0) {
            DataUtil.deleteDir(ConfigStr.DIR_PATH);
        }
    }

    /**
     * Sorts the given list in place with DateCampare and returns that same list, so callers may
     * ignore the return value.
     */
    public static List<MediaFile> sortByDate(List<MediaFile> mediaFiles) {
        Collections.sort(mediaFiles, new DateCampare());
        return mediaFiles;
    }

    /**
     * Rewrites the given list in place with duplicates removed, keeping first occurrences in order
     * through the LinkedHashSet; for example [a, b, a, c] becomes [a, b, c].
     */
    public static List<String> removeDuplicate(List<String> list) {
        Set set = new LinkedHashSet<String>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * 隐藏时间
     */
    private void hideImageTime() {
        if (isShowTime) {
            isShowTime = false;
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mTvImageTime,"alpha", 1f,0f);
            alpha.setDuration(300);
            alpha.start();
        }
    }

    /**
     * 显示时间
     */
    private void showImageTime() {
        if (!isShowTime) {
            isShowTime = true;
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mTvImageTime,"alpha", 0f,1f);
            alpha.setDuration(300);
            alpha.start();
        }
    }

    /**
     * 显示当前RecycleView顶部的图片的时间
     */
    private void updateImageTime() {
        int firstVisibleItem = mGridLayoutManager.findFirstVisibleItemPosition();
        if (firstVisibleItem==-1) return;

        MediaFile mediaFile = mImagePickerAdapter.getMediaFile(firstVisibleItem);
        if (mediaFile==null) return;

        if (mTvImageTime.getVisibility()!=View.VISIBLE) {
            mTvImageTime.setVisibility(View.VISIBLE);
        }

        String imageTime = Utils.getImageTime(mediaFile.getDateToken());

        mTvImageTime.setText(imageTime);
        showImageTime();
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable,1500);
    }

    /**
     * 设置屏幕的透明度
     *
     * @param state 0 为半透明，1 为不透明
     */
    private void setLightMode(int state) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        switch (state) {
            case LIGHT_OFF:
                attributes.alpha = 0.7f;
                break;
            case LIGHT_ON:
                attributes.alpha = 1f;
                break;
        }
        getWindow().setAttributes(attributes);
    }

    /**
     * With the camera tile shown, position 0 opens the camera unless SelectionManager says the
     * limit is reached. Any other position hands the whole list to ImagePreActivity through
     * DataUtil and converts the grid position to a list index; for example grid position 3 becomes
     * index 2 when the tile is present.
     */
    @Override
    public void onMediaClick(View view, int position) {
        if (isShowCamera && position == 0) {//如果要显示相机，并且点击的是第一个元素，则代表点击了相机按钮
            if (!SelectionManager.getInstance().isCanChoose()) {
                String formatStr = getString(R.string.select_image_max);
                String toastStr = String.format(formatStr, mMaxCount);
                Toast.makeText(ImagePickerActivity.this, toastStr, Toast.LENGTH_SHORT).show();
                return;
            }
            showCamera();//显示拍照
        } else {
            if (mMediaFileList != null) {

                //通过单例把数据交给预览界面
                DataUtil.getInstance().setMediaData(mMediaFileList);
                Intent intent = new Intent(ImagePickerActivity.this, ImagePreActivity.class);
                if (isShowCamera) {
                    intent.putExtra("imagePosition", position - 1);
                } else {
                    intent.putExtra("imagePosition", position);
                }
                startActivityForResult(intent, REQUEST_SELECT_IMAGES_CODE);
            }

        }
    }

    /**
     * Toggling a check on the camera tile behaves like tapping it. For a file, single-type mode
     * refuses a path that SelectionManager.isCanAddSelectionPaths rejects against the first
     * selected path. A false return from addImageToSelectList is reported as the limit being
     * reached, and the commit button is refreshed either way.
     */
    @Override
    public void onMediaCheck(View view, int position) {
        if (isShowCamera && position == 0) {
            if (!SelectionManager.getInstance().isCanChoose()) {
                String formatStr = getString(R.string.select_image_max);
                String toastStr = String.format(formatStr, mMaxCount);
                Toast.makeText(ImagePickerActivity.this, toastStr, Toast.LENGTH_SHORT).show();
                return;
            }
            showCamera();
        } else {
            MediaFile mediaFile = mImagePickerAdapter.getMediaFile(position);
            if (mediaFile != null) {
                String path = mediaFile.getPath();
                if (isSingleType) {
                    // A path of the other kind than the first selected one is refused.
                    ArrayList<String> selectPaths = SelectionManager.getInstance().getSelectPaths();
                    if (!selectPaths.isEmpty() && !SelectionManager.isCanAddSelectionPaths(path, selectPaths.get(0))) {
                        Toast.makeText(ImagePickerActivity.this, getString(R.string.single_type_choose), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (SelectionManager.getInstance().addImageToSelectList(path)) {
                    // Only the touched cell is redrawn, not the whole grid.
                    mImagePickerAdapter.notifyItemChanged(position);
                } else {
                    String formatStr = getString(R.string.select_image_max);
                    String toastStr = String.format(formatStr, mMaxCount);
                    Toast.makeText(ImagePickerActivity.this, toastStr, Toast.LENGTH_SHORT).show();
                }
            }
            updateCommitButton();
        }
    }

    /**
     * 更新底部显示
     */
    private void updateCommitButton() {
        int size = SelectionManager.getInstance().getSelectPaths().size();
        if (size == 0) {
            mTvCommit.setEnabled(false);
            mTvCommit.setText(getString(R.string.confirm));
        } else if (size < mMaxCount) {
            mTvCommit.setEnabled(true);
            mTvCommit.setText(String.format(getString(R.string.confirm_msg), size, mMaxCount));
        } else if (size == mMaxCount) {
            mTvCommit.setEnabled(true);
            mTvCommit.setText(String.format(getString(R.string.confirm_msg), size, mMaxCount));
        }
    }

    /**
     * 启动相机拍照
     */
    private void showCamera() {

        if (isSingleType) {
            //如果是单类型选择，当选了视频，不能拍照
            ArrayList<String> selectData = SelectionManager.getInstance().getSelectPaths();
            if (!selectData.isEmpty()) {
                String selData = selectData.get(0);
                boolean videoFileType = MediaFileUtil.isVideoFileType(selData);
                if (videoFileType) {
                    Toast.makeText(ImagePickerActivity.this, getString(R.string.single_type_choose), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }


        File file = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!file.exists()) {
            file.mkdir();
        }
        //给新照的照片文件命名
        mFilePath = file.getAbsolutePath() + "/IMG_" + System.currentTimeMillis() + ".jpg";
        //启动拍照
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera receives a FileProvider URI for the file, with the authority from
        // ImagePickerProvider, rather than a raw file path.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ImagePickerActivity.this, ImagePickerProvider.getFileProviderName(ImagePickerActivity.this), new File(mFilePath)));
        startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE);
    }

    /**
     * Replaces the grid list's contents in place with the chosen folder's files; a blank folder
     * name leaves the previous label text.
     */
    @Override
    public void onImageFolderChange(View view, int position) {
        MediaFolder imageFolder = mMediaFolderList.get(position);
        String name = imageFolder.getFolderName();
        if (!TextUtils.isEmpty(name)) {
            mTvImageFolders.setText(name);
        }
        mMediaFileList.clear();
        mMediaFileList.addAll(imageFolder.getMediaFileList());
        mImagePickerAdapter.notifyDataSetChanged();
        mImageFolderPopupWindow.dismiss();

    }

    /**
     * 用于扫描完成所有图片后，通知UI层更新
     */
    public class MediaLoader implements MediaLoadCallback {
        @Override
        public void loadMediaSuccess(final List<MediaFolder> mediaFolderList) {//默认加载全部照片
            ImagePickerActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mediaFolderList.isEmpty()) {

                        mMediaFileList.clear();

                        for (int i = 0; i < mediaFolderList.size(); i++) {
                            String folderName = mediaFolderList.get(i).getFolderName();
                            Log.e(" == MediaLoader ==", " === 默认加载全部照片 222aa ==="+folderName+"=="+isShowCamera);
                            // Only folders whose non-empty name contains ConfigStr.DIR_STRING or
                            // ConfigStr.DIR_STRING_PT contribute files; all others are ignored.
                            if (folderName!=null && !folderName.equals("")
                                    && (folderName.contains(ConfigStr.DIR_STRING) || folderName.contains(ConfigStr.DIR_STRING_PT))) {
                                mMediaFileList.addAll(mediaFolderList.get(i).getMediaFileList());
                            }
                        }

                        sortByDate(mMediaFileList);

                        mImagePickerAdapter.notifyDataSetChanged();
                        updateCommitButton();//更新下显示
                    }
                }
            });
        }
    }

    /**
     * The checks are separate ifs, so one result may trigger more than one branch. After preview,
     * the list reference is replaced with the one held by DataUtil. Result 4483 turns off the
     * camera tile in ConfigManager and recreates the activity, and 4486 repeats getData's
     * permission check before scanning again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(" === ImageProActivity ===", " ==== ImageProActivity回调区 2222 ===="+resultCode+"=="+requestCode);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
            //从预览界面取回数据
            mMediaFileList = DataUtil.getInstance().getMediaData();
            mImagePickerAdapter.notifyDataSetChanged();

        }

        // A cancelled capture is ignored; on success the new photo is scanned, added to the
        // selection and returned at once through commitSelection.
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == RESULT_OK) {
            // The new photo is scanned into the media store, selected and returned with the
            // selection.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mFilePath))));
            SelectionManager.getInstance().addImageToSelectList(mFilePath);
            commitSelection();
        }

        if (resultCode == 4483) {
            ConfigManager.getInstance().setShowCamera(false);
            recreate();
        }
        if (resultCode == 4484) {
            // Stored for the "prointent" extra sent when the user backs out.
            intentStr = data.getStringExtra("preintent");
        }

        if (resultCode == 4486) {
            if (!PermissionUtil.checkPermission(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_IMAGES
                            },
                            REQUEST_PERMISSION_MEDIA_CODE);
                }else {
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            REQUEST_PERMISSION_MEDIA_CODE);
                }
            } else {
                startScannerTask();
            }
        }
    }

    /**
     * 提交选择的图片
     */
    private void commitSelection() {
        ArrayList<String> imagePaths = new ArrayList<>(SelectionManager.getInstance().getSelectPaths());

        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectItems", imagePaths);
        setResult(RESULT_OK, intent);
        SelectionManager.getInstance().removeAll();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Refreshes the grid and commit button so changes held in the shared SelectionManager appear
     * when the user returns from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mImagePickerAdapter.notifyDataSetChanged();
        updateCommitButton();
    }

    /**
     * Reports RESULT_CANCELED when back is handled here rather than consumed in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Any exception from clearing the image loader's memory cache is printed and swallowed, so
     * teardown still completes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            ConfigManager.getInstance().getImageLoader().clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back key presses finish with result 2212 and the same "prointent" extra as the action bar
     * back button, without the fast-click check, and return true to consume the event; all other
     * keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            String proIntent = "picker";

            if (intentStr != null && !intentStr.equals("")){
                proIntent = intentStr;
            }

            Intent intent = new Intent(ImagePickerActivity.this, MainActivityTwo.class);
            intent.putExtra("prointent", proIntent);
            setResult(2212, intent);

            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
