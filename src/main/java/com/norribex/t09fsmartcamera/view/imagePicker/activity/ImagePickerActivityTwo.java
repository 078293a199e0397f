/*
 * Shows a three-column grid of photos and videos taken from media folders whose name contains
 * "Camera", sorted with DateCampare, and lets the user select, delete, preview, shoot a new photo
 * or skip with a comment. initConfig copies the picker options from ConfigManager, initView builds
 * the grid on mMediaFileList, and onStart checks permissions and then runs a load task whose
 * MediaLoader callback refills that list on the UI thread. Selected paths live in the
 * SelectionManager singleton, and the grid list is passed to the preview screen through DataUtil.
 * Each exit reports back through setResult with RESULT_OK, RESULT_CANCELED, 2212 or 4485 and the
 * matching extras.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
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
import androidx.core.os.EnvironmentCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.t09fsmartcamera.MainActivityTwo;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.activity.ActivityManager;
import com.norribex.t09fsmartcamera.config.ConfigStr;
import com.norribex.t09fsmartcamera.utils.ButtonUtils;
import com.norribex.t09fsmartcamera.utils.FileUtils;
import com.norribex.t09fsmartcamera.view.dialog.AddPictureCommentDialog;
import com.norribex.t09fsmartcamera.view.imagePicker.adapter.ImageFoldersAdapter;
import com.norribex.t09fsmartcamera.view.imagePicker.adapter.ImagePickerAdapter;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFolder;
import com.norribex.t09fsmartcamera.view.imagePicker.executors.CommonExecutor;
import com.norribex.t09fsmartcamera.view.imagePicker.listener.MediaLoadCallback;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.ConfigManager;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.SelectionManager;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The grid adapter reports cell clicks and check taps through onMediaClick and onMediaCheck. The
 * folder adapter reports folder picks through onImageFolderChange. The action-bar buttons share
 * the single onClick below.
 */
public class ImagePickerActivityTwo extends BaseActivity implements ImagePickerAdapter.OnItemClickListener, ImageFoldersAdapter.OnImageFolderChangeListener, View.OnClickListener {


    private RelativeLayout mRlBottom;
    private TextView mTvSkip, mTvCommit, mTvImageFolders, mTvTitle, mTvSelectBtn, mTvImageTime;

    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private ImagePickerAdapter mImagePickerAdapter;
    private List<MediaFolder> mMediaFolderList;
    /**
     * Backing list of the grid adapter. loadMediaSuccess, onImageFolderChange and
     * deleteSelectedItems change this same object in place, so the adapter built on it in initView
     * sees each change after a notify call.
     */
    private List<MediaFile> mMediaFileList;
    private List<String> mImagePaths;
    private ImageFolderPopupWindow mImageFolderPopupWindow;

    /**
     * Request codes that tell onActivityResult which startActivityForResult call returned; the
     * camera uses CAMERA_REQUEST_CODE further down.
     */
    private static final int REQUEST_CODE_CAPTURE = 2;
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private static final int REQUEST_PERMISSION_MEDIA_CODE = 3;

    private String mFilePath;
    private String mCameraImagePath; //当前照相的路径
    private boolean isSingleType;  //是否是单选
    private boolean isShowTime;    //显示时间
    private String mTitle;      //首页名称
    private boolean isShowCamera;   //显示照相机
    private boolean isShowImage;    //显示图片
    private boolean isShowVideo;    //显示视频
    private int mMaxCount;  //最大选择数
    /**
     * Text taken from child results, "preintent" on result 4484 or "picConment" on 4485. The back
     * handlers send it as "prointent", or "picker" when it is null or empty.
     */
    private String intentStr=null;


    /**
     * Modes for setLightMode: LIGHT_OFF dims the window to alpha 0.7 and LIGHT_ON restores 1.0.
     */
    private static final int LIGHT_ON = 1, LIGHT_OFF = 0;

    /**
     * Copies the picker options into fields and registers this activity with ActivityManager. It
     * also passes the maximum count to SelectionManager, whose addImageToSelectList returning
     * false is what onMediaCheck reports as the limit being reached.
     */
    protected void initConfig() {
        ActivityManager.getAppManager().addActivity(this);
        mTitle = ConfigManager.getInstance().getTitle();
        isShowCamera = ConfigManager.getInstance().isShowCamera();
        isShowImage = ConfigManager.getInstance().isShowImage();
        isShowVideo = ConfigManager.getInstance().isShowVideo();
        isSingleType = ConfigManager.getInstance().isSingleType();
        mMaxCount = ConfigManager.getInstance().getMaxCount();

        SelectionManager.getInstance().setMaxCount(mMaxCount);
    }


    /**
     * Reads isShowCamera, so it depends on initConfig having run first. In camera mode the edit
     * button is hidden and a fixed title is shown instead. Otherwise the edit button toggles
     * delete mode, in which mAllDeleteBtn appears.
     */
    protected void initView() {
        mTvSkip = findViewById(R.id.tv_actionBar_skip);
        mTvSkip.setVisibility(View.VISIBLE);
        mTvSkip.setOnClickListener(this);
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

        mTvCommit = findViewById(R.id.tv_actionBar_commit);
        mTvImageTime = findViewById(R.id.tv_image_time);
        mRlBottom = findViewById(R.id.rl_main_bottom);
        mTvImageFolders = findViewById(R.id.tv_main_imageFolders);
        mRecyclerView = findViewById(R.id.rv_main_images);
        // Three cells per row. In camera mode the adapter's position 0 is the camera cell, as
        // onMediaClick and onMediaCheck assume.
        mGridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to 30 off-screen cells ready for reuse without rebinding them.
        mRecyclerView.setItemViewCacheSize(30);

        // This list object is the one the adapter holds. Later loads refill it instead of
        // replacing it.
        mMediaFileList = new ArrayList<>();
        mImagePickerAdapter = new ImagePickerAdapter(this, mMediaFileList);
        mImagePickerAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mImagePickerAdapter);
    }

    protected void initListener() {
        findViewById(R.id.iv_actionBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back action runs only when ButtonUtils.isFastClick returns true. It builds
                // the same 2212 result as onKeyDown.
                if (ButtonUtils.isFastClick()) {
                    String proIntent;
                    // For example, intentStr null or "" sends "picker", while intentStr "abc"
                    // sends "abc" under the "prointent" key.
                    if (intentStr != null && !intentStr.equals("")) {
                        proIntent = intentStr;
                    } else {
                        proIntent = "picker";
                    }
                    Intent resultIntent = new Intent(ImagePickerActivityTwo.this, MainActivityTwo.class);
                    resultIntent.putExtra("prointent", proIntent);
                    setResult(2212, resultIntent);
                    finish();
                }


            }
        });

        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitSelection();
            }
        });

        mTvImageFolders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only if one has been created. The window is dimmed to 0.7 alpha
                // just before it drops down below the bottom bar.
                if (mImageFolderPopupWindow != null) {
                    setLightMode(LIGHT_OFF);
                    mImageFolderPopupWindow.showAsDropDown(mRlBottom, 0, 0);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the media permission request started in onStart is handled here. Both requested
        // permissions, in the order onStart lists them, must be granted before scanning starts;
        // otherwise a toast is shown and the screen closes.
        if (requestCode == REQUEST_PERMISSION_MEDIA_CODE) {
            if (grantResults.length >= 1) {
                boolean firstGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean secondGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                if (firstGranted && secondGranted) {
                    startScannerTask();
                } else {
                    Toast.makeText(this, getString(R.string.permission_tip), Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

        }
    }

    //开启扫描
    private void startScannerTask() {
        // Picks the loader from the two flags: both set or both clear gives MediaLoadTask, video
        // only gives VideoLoadTask, and image only gives ImageLoadTask. Each task gets a fresh
        // MediaLoader and is handed to CommonExecutor.
        Runnable task = null;
        if (isShowImage && isShowVideo) {
            Log.e("ImagePickerActivity", " ===加载资源走向 1111=== ");
            task = new MediaLoadTask(this, new MediaLoader()); //加载全部
        }
        if (!isShowImage && isShowVideo) {
            task = new VideoLoadTask(this, new MediaLoader()); //只加载视频
        }
        if (isShowImage && !isShowVideo) {
            task = new ImageLoadTask(this, new MediaLoader()); //只加载图片
        }
        // Reached when both flags are false, so the full media load is the fallback.
        if (task == null) {
            task = new MediaLoadTask(this, new MediaLoader());
        }
        CommonExecutor.getInstance().execute(task);
    }


    private View mAllDeleteBtn;

    @Override
    public void onClick(View v) {
        // Dispatches the action-bar taps registered in initView by view id.
        switch (v.getId()) {
            case R.id.tv_actionBar_skip:  //跳过
                // Skip asks for an optional comment. Either dialog button that finishes sets
                // result 4485 with "picConment" and a null "visiBitPath", so the caller gets no
                // image path.
                AddPictureCommentDialog addPictureCommentDialog = new AddPictureCommentDialog(this, R.style.ImageDeleteDialog);
                addPictureCommentDialog.setTitle("" + getString(R.string.filepdf_addcomments));
                addPictureCommentDialog.setMessage("" + getString(R.string.filepdf_addcomments_messge));
                addPictureCommentDialog.setYesOnclickListener(getString(R.string.expert_ok), new AddPictureCommentDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick(String pictureComments) {
                        // Confirming with text, for example "ok", returns that text. Confirming
                        // with empty text only shows a toast and leaves the dialog open.
                        if (pictureComments != null && !pictureComments.equals("")) {
                            Intent resultIntent = new Intent(ImagePickerActivityTwo.this, ImagePickerActivityTwo.class);
                            resultIntent.putExtra("picConment", pictureComments);
                            resultIntent.putExtra("visiBitPath", (String) null);
                            setResult(4485, resultIntent);
                            addPictureCommentDialog.dismiss();
                            finish();
                        } else {
                            ToastUtil.showShort(ImagePickerActivityTwo.this, "" + getString(R.string.filepdf_not_addcomments));
                        }
                    }
                });

                // Skip returns an empty comment without any check.
                addPictureCommentDialog.setNoOnclickListener("" + getString(R.string.filepdf_skip), new AddPictureCommentDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        Intent resultIntent = new Intent(ImagePickerActivityTwo.this, ImagePickerActivityTwo.class);
                        resultIntent.putExtra("picConment", "");
                        resultIntent.putExtra("visiBitPath", (String) null);
                        setResult(4485, resultIntent);
                        addPictureCommentDialog.dismiss();
                        finish();

                    }
                });
                addPictureCommentDialog.show();

                break;

            case R.id.tv_actionBar_delete:   //删除所有选中

                // Passes the live selection from SelectionManager; the dialog step decides whether
                // anything is deleted.
                allSelectorItemDelete(SelectionManager.getInstance().getSelectPaths());

                break;
            case R.id.tv_actionBar_selector_btn: //编辑选择

                // Toggles delete mode. The adapter is told through setShowCheck and redrawn in full so
                // every cell shows or hides its check state.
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
                mImagePickerAdapter.notifyDataSetChanged();
                break;

        }

    }

    /**
     * Delete-mode flag. It starts false, the edit button flips it, and it is mirrored into the
     * adapter through setShowCheck.
     */
    boolean isSelectCheck = false;


    /**
     * Asks for confirmation before deleting. An empty selection only shows a toast. Confirming
     * runs deleteSelectedItems and then dismisses; cancelling only dismisses.
     */
    private void allSelectorItemDelete(ArrayList<String> selectPaths) {
        Log.e(" === MainAcivityTwo ===", " ==== 图片列表 列表已选Path ===  " + selectPaths.size());
        if (selectPaths != null && selectPaths.size() > 0) {
            ImagePreDeleteDialog imagePreDeleteDialog = new ImagePreDeleteDialog(this, R.style.ImageDeleteDialog);
            imagePreDeleteDialog.setTitle(getString(R.string.prompt));
            imagePreDeleteDialog.setMessage(getString(R.string.confirm_the_deletion));
            imagePreDeleteDialog.setYesOnclickListener(getString(R.string.expert_ok), new ImagePreDeleteDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    deleteSelectedItems(selectPaths);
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
            ToastUtil.showShort(this, "You have not selected to delete the information.");

        }
    }


    /**
     * For each selected path that is an existing regular file, deletes the file and its MediaStore
     * row, drops it from the grid list and broadcasts a rescan. Paths that are not files are
     * skipped, but they still leave the selection through removeAll after the loop.
     */
    private void deleteSelectedItems(ArrayList<String> selectPaths) {
        Log.e(" === MainAcivityTwo ===", " ==== 图片列表 列表已选Path 111===  " + selectPaths.size());
        for (int i = 0; i < selectPaths.size(); i++) {
            String photoPath = selectPaths.get(i);
            File file = new File(photoPath);
            if (file.isFile() && file.exists()) {
                file.delete();
                String imagePath = file.getPath();
                String selectionArgs[] = new String[]{imagePath};
                // The path is bound as the LIKE argument without added wildcards, so it matches
                // rows whose DATA equals the path, apart from any % or _ inside the path.
                String where = MediaStore.Images.Media.DATA + " LIKE ?";
                //删除指定文件记录
                this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, selectionArgs);
                for (int j = 0; j < mMediaFileList.size(); j++) {
                    String path = mMediaFileList.get(j).getPath();
                    // A grid entry is dropped when the selected path contains its path. For
                    // example, the selected "/dcim/Camera/a.jpg" removes the entry
                    // "/dcim/Camera/a.jpg".
                    if (photoPath != null && photoPath.contains(path)) {
                        mMediaFileList.remove(j);
                    }
                }
                //请求重新扫描该文件
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri fileUri = Uri.fromFile(file);
                mediaScanIntent.setData(fileUri);
                //更新图库
                sendBroadcast(mediaScanIntent);
                Log.e(" === MainAcivityTwo ===", " ==== 图片列表 列表已选Path 222===  " + mMediaFileList.size());
            }
        }
        // The deleted paths leave the selection too, and the commit count follows.
        SelectionManager.getInstance().removeAll();
        //通知更新数据
        mImagePickerAdapter.notifyDataSetChanged();
        updateCommitButton();


    }

    /**
     * Deletes the ConfigStr.DIR_PATH directory through DataUtil.deleteDir, but only when the grid
     * list holds no files.
     */
    private void deleteDirIfEmpty() {
        //直接删除文件夹
        if (mMediaFileList.size() <= 0) {
            DataUtil.deleteDir(ConfigStr.DIR_PATH);

        }
    }

    /*时间排序类*/
    public static List<MediaFile> sortByDate(List<MediaFile> mediaFiles) {
        // Sorts the given list in place with DateCampare and returns that same list object, not a
        // copy.
        Collections.sort(mediaFiles, new DateCampare());
        return mediaFiles;
    }


    /**
     *  list去重
     *  @param listData*/
    public static List<String> removeDuplicate(List<String> listData) {
        //利用LinkedHashSet特性  有序且不重复
        Set set = new LinkedHashSet<>();
        // LinkedHashSet keeps the first occurrence of each value in its original order, for
        // example ["a","b","a"] becomes ["a","b"]. The input list itself is cleared and refilled,
        // and then returned.
        set.addAll(listData);
        listData.clear();
        listData.addAll(set);
        return listData;
    }


    /**
     * A Handler created while the activity is constructed posts to the main thread. It is used to
     * delay the fade-out of the time label.
     */
    private Handler mHideHandler = new Handler();
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hideImageTime();
        }
    };

    /**
     * The isShowTime guard stops a second fade from starting while the label is already hidden.
     * The fade takes alpha from 1 to 0 over 300 ms.
     */
    private void hideImageTime() {
        if (isShowTime) {
            isShowTime = false;
            ObjectAnimator animator = ObjectAnimator.ofFloat(mTvImageTime, "alpha", 1.0f, 0f);
            animator.setDuration(300);
            animator.start();
        }
    }


    /**
     * Mirror of hideImageTime: it fades the label in over 300 ms and only does so when it is
     * hidden.
     */
    private void showImageTime() {
        if (!isShowTime) {
            isShowTime = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(mTvImageTime, "alpha", 0f, 1.0f);
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Shows the date of the first visible cell and restarts a 1500 ms hide timer. removeCallbacks
     * runs before postDelayed, so calls at 0 ms and 1000 ms hide the label at 2500 ms instead of
     * 1500 ms.
     */
    private void updateImageTime() {
        int position = mGridLayoutManager.findFirstVisibleItemPosition();
        // -1 means no cell is visible, so the label is left unchanged.
        if (position != -1) {
            MediaFile mediaFile = mImagePickerAdapter.getMediaFile(position);
            if (mediaFile != null) {
                if (mTvImageTime.getVisibility() != View.VISIBLE) {
                    mTvImageTime.setVisibility(View.VISIBLE);
                }
                String time = Utils.getImageTime(mediaFile.getDateToken());
                mTvImageTime.setText(time);
                showImageTime();
                mHideHandler.removeCallbacks(mHideRunnable);
                mHideHandler.postDelayed(mHideRunnable, 1500);
            }
        }
    }


    /**
     * Window alpha takes effect only after setAttributes is called. A mode other than the two
     * constants keeps the current alpha.
     */
    private void setLightMode(int mode) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        switch (mode) {
            case LIGHT_OFF:
                lp.alpha = 0.7f;
                break;
            case LIGHT_ON:
                lp.alpha = 1.0f;
                break;
        }
        getWindow().setAttributes(lp);
    }

    @Override
    public void onMediaClick(View view, int position) {
        // Position 0 in camera mode is the camera cell. The camera opens only while
        // SelectionManager still allows another choice; otherwise a toast shows the maximum.
        if (isShowCamera && position == 0) {
            if (SelectionManager.getInstance().isCanChoose()) {
                showCamera();
            } else {
                Toast.makeText(this, String.format(getString(R.string.select_image_max), mMaxCount), Toast.LENGTH_SHORT).show();
            }
            return;
        }


        if (mMediaFileList != null) {
            Intent intent = new Intent(ImagePickerActivityTwo.this, ImagePreActivityTwo.class);
            // In camera mode the adapter positions are one ahead of the list, so a tap at position
            // 3 opens list index 2. The list goes to the preview through DataUtil's ...Two slot in
            // that mode.
            if (isShowCamera) {
                DataUtil.getInstance().setMediaDataTwo(mMediaFileList);
                intent.putExtra("imagePosition", position - 1);
            } else {
                DataUtil.getInstance().setMediaData(mMediaFileList);
                intent.putExtra("imagePosition", position);
            }
            startActivityForResult(intent, REQUEST_SELECT_IMAGES_CODE);
        }
    }


    @Override
    public void onMediaCheck(View view, int position) {
        // The camera cell reacts to a check tap the same way it reacts to a plain tap.
        if (isShowCamera && position == 0) {
            if (SelectionManager.getInstance().isCanChoose()) {
                showCamera();
            } else {
                Toast.makeText(this, String.format(getString(R.string.select_image_max), mMaxCount), Toast.LENGTH_SHORT).show();
            }
            return;
        }

        MediaFile mediaFile = mImagePickerAdapter.getMediaFile(position);
        if (mediaFile != null) {
            String path = mediaFile.getPath();
            if (isSingleType) {
                // A path of the other kind than the first selected one is refused.
                ArrayList<String> selectPaths = SelectionManager.getInstance().getSelectPaths();
                if (!selectPaths.isEmpty() && !SelectionManager.isCanAddSelectionPaths(path, selectPaths.get(0))) {
                    Toast.makeText(this, getString(R.string.single_type_choose), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // A false return is treated as the maximum being reached. Only the tapped cell is
            // redrawn on success.
            boolean addSuccess = SelectionManager.getInstance().addImageToSelectList(path);
            if (addSuccess) {
                mImagePickerAdapter.notifyItemChanged(position);
            } else {
                Toast.makeText(this, String.format(getString(R.string.select_image_max), mMaxCount), Toast.LENGTH_SHORT).show();
            }
        }
        // Runs on every path past the camera-cell return, including when no MediaFile exists at
        // that position.
        updateCommitButton();
    }


    private void updateCommitButton() {
        // The count sets the button state. For example, with a maximum of 9: 0 selected disables
        // it with the plain confirm text, and 3 selected enables it with confirm_msg formatted as
        // 3 and 9. A count above mMaxCount matches no branch and leaves the button unchanged.
        int selectCount = SelectionManager.getInstance().getSelectPaths().size();
        if (selectCount == 0) {
            mTvCommit.setEnabled(false);
            mTvCommit.setText(getString(R.string.confirm));
        } else if (selectCount < mMaxCount) {
            mTvCommit.setEnabled(true);
            mTvCommit.setText(String.format(getString(R.string.confirm_msg), selectCount, mMaxCount));
        } else if (selectCount == mMaxCount) {
            mTvCommit.setEnabled(true);
            mTvCommit.setText(String.format(getString(R.string.confirm_msg), selectCount, mMaxCount));
        }
    }

    //展示照相机
    private void showCamera() {
        // In single-type mode a new photo may not join a selection whose first item is a video.
        if (isSingleType) {
            ArrayList<String> selectPaths = SelectionManager.getInstance().getSelectPaths();
            if (!selectPaths.isEmpty() && MediaFileUtil.isVideoFileType(selectPaths.get(0))) {
                Toast.makeText(this, getString(R.string.single_type_choose), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        openCamera();

    }


    private Uri mCameraUri;
    private static final int CAMERA_REQUEST_CODE = 0x10;


    /**
     * Starts the camera only if some app handles ACTION_IMAGE_CAPTURE and an output URI could be
     * made. On Android 10 and later the URI is a new MediaStore row. Earlier versions use a file
     * under ConfigStr.CMR_PATH, shared through the FileProvider authority built from the package
     * name, and keep its path in mCameraImagePath for the result.
     */
    private void openCamera() {

        Log.e(" === ImageProActivity ===", " ==== 创建保存图片的文件222 ======");
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            Uri photoUri = null;
            if (isAndroidQ) {
                Log.e(" === ImageProActivity ===", " ==== 创建保存图片的文件333 ======");
                // 适配android 10
                photoUri = createImageUri();
            } else {
                Log.e(" === ImageProActivity ===", " ==== 创建保存图片的文件444 ======");
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    mCameraImagePath = photoFile.getAbsolutePath();
                    photoUri = FileProvider.getUriForFile(this, getPackageName() + ".imagprovider", photoFile);

                }
            }
            // Stored so that onActivityResult can turn it back into a file path on Android 10 and
            // later.
            mCameraUri = photoUri;
            if (photoUri != null) {
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Lets the camera app write the photo into the URI this activity created.
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
            }
        }

    }

    /**
     * Inserts an empty JPEG row into MediaStore and returns its URI. The external volume is used
     * when storage is mounted and the internal volume otherwise. On Android 10 and later the row
     * is placed under DCIM/Camera/ by display name; earlier it points DATA at cmrFile. A null
     * result from insert leaves openCamera without a target, so the camera is not started.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        String fileName = FileUtils.getDateName("IMG");
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        cmrFile = new File(ConfigStr.CMR_PATH, FileUtils.getDateName("img") + ".jpg");
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Log.e(" === ImageProActivity ===", " ==== 创建保存图片的文件555aaa ====" + cmrFile + "==");
            ContentValues values = new ContentValues();
            if (isAndroidQ) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera/");
            } else {
                values.put(MediaStore.Images.Media.DATA, cmrFile.getAbsolutePath());
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            Log.e(" === ImageProActivity ===", " ==== 创建保存图片的文件555bbb ====" + cmrFile + "==");
            ContentValues values = new ContentValues();
            if (isAndroidQ) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera/");
            } else {
                values.put(MediaStore.Images.Media.DATA, cmrFile.getAbsolutePath());
            }
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);

        }

    }


    /**
     * True from API level 29 on. It is computed once when the activity object is created.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    private File cmrFile;
    private File tempPhotoFile;

    /**
     * Only builds the target path and makes sure the directory exists; the camera app writes the
     * file. It returns null when the file's storage is not mounted, which stops openCamera from
     * launching.
     */
    private File createImageFile() throws IOException {
        Log.e(" === ImageProActivity ===", " ==== 创建保存图片的文件 ======");
        File storageDir = new File(ConfigStr.CMR_PATH);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        String imageFileName = FileUtils.getDateName("img") + ".jpg";
        File mediaFile = new File(storageDir, imageFileName);
        Log.e(" === ImageProActivity ===", " ==== 创建保存图片的文件111 ====" + mediaFile.getAbsolutePath() + "==");
        String cameraState = EnvironmentCompat.getStorageState(mediaFile);
        if (Environment.MEDIA_MOUNTED.equals(cameraState)) {
            return mediaFile;
        }
        return null;
    }


    @Override
    public void onImageFolderChange(View view, int position) {
        // Swaps the grid to the chosen folder's files inside the same list object. The label
        // changes only for a non-empty folder name, and the popup closes afterwards.
        MediaFolder mediaFolder = mMediaFolderList.get(position);
        String folderName = mediaFolder.getFolderName();
        if (!TextUtils.isEmpty(folderName)) {
            mTvImageFolders.setText(folderName);
        }
        mMediaFileList.clear();
        mMediaFileList.addAll(mediaFolder.getMediaFileList());
        mImagePickerAdapter.notifyDataSetChanged();
        mImageFolderPopupWindow.dismiss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The checks are separate ifs, not else-if, so one return can match more than one branch.
        // The preview return reloads the list from DataUtil, where the preview may have changed
        // it.
        Log.e(" === ImageProActivity ===", " ==== ImageProActivity回调区 2222ppp ====" + resultCode + "==" + requestCode);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
            if (isShowCamera) {
                mMediaFileList = DataUtil.getInstance().getMediaDataTwo();
            } else {
                mMediaFileList = DataUtil.getInstance().getMediaData();
            }
            mImagePickerAdapter.notifyDataSetChanged();
        }
        // Result 4483 rebuilds the activity, so initConfig, initView and the permission check and
        // scan run again.
        if (resultCode == 4483) {
            recreate();
        }
        if (resultCode == 4484) {
            intentStr = data.getStringExtra("preintent");
        }
        // A 4485 result from a child is passed on unchanged to this activity's caller with the
        // comment and image path, and this screen closes.
        if (resultCode == 4485) {
            intentStr = data.getStringExtra("picConment");
            String visiBitPath = data.getStringExtra("visiBitPath");
            Intent resultIntent = new Intent(this, ImagePreActivity.class);
            resultIntent.putExtra("picConment", intentStr);
            resultIntent.putExtra("visiBitPath", visiBitPath);
            setResult(4485, resultIntent);
            finish();
        }
        // After a successful shot the photo path goes to ShowPickerCameraActivity. On Android 10
        // and later the path is resolved from mCameraUri; earlier it is mCameraImagePath. If that
        // screen returns result 4485, the branch above forwards it.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            if (isAndroidQ) {
                String cameraFilePath = DataUtil.getFileFromContentUri(this, mCameraUri);
                Intent showIntent = new Intent(this, ShowPickerCameraActivity.class);
                showIntent.putExtra("mCameraImagePath", cameraFilePath);
                startActivityForResult(showIntent, 4485);
            } else {
                Intent showIntent = new Intent(this, ShowPickerCameraActivity.class);
                showIntent.putExtra("mCameraImagePath", mCameraImagePath);
                startActivityForResult(showIntent, 4485);
            }
        }
    }

    private void commitSelection() {
        // The paths are copied before removeAll, so the returned list keeps them after the shared
        // selection is cleared.
        ArrayList<String> selectList = new ArrayList<>(SelectionManager.getInstance().getSelectPaths());
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectItems", selectList);
        setResult(RESULT_OK, intent);
        SelectionManager.getInstance().removeAll();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the scan is redone each time the screen becomes visible
        // with permission. Android 13 and later ask for the two media read permissions; older
        // versions ask for external storage read and write.
        if (!PermissionUtil.checkPermission(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_PERMISSION_MEDIA_CODE);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_MEDIA_CODE);
            }
        } else {
            startScannerTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid and recounts the selection on return, since the shared SelectionManager
        // may have changed in another screen.
        mImagePickerAdapter.notifyDataSetChanged();
        updateCommitButton();
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel with no data before the default back handling closes the screen.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the image loader's memory cache. Any exception is printed so that destroy still
        // completes.
        try {
            ConfigManager.getInstance().getImageLoader().clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press and returns the same 2212 result as the action-bar back
        // button, with "prointent" set from intentStr or "picker".
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            String proIntent;
            if (intentStr != null && !intentStr.equals("")) {
                proIntent = intentStr;
            } else {
                proIntent = "picker";
            }
            Intent resultIntent = new Intent(this, MainActivityTwo.class);
            resultIntent.putExtra("prointent", proIntent);
            setResult(2212, resultIntent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int bindLayout() {
        // Layout that BaseActivity inflates for this screen.
        return R.layout.activity_imagepicker;
    }

    @Override
    protected void getData() {
    }

    //只显示Camera目录下的文件,并按时间排序
    public class MediaLoader implements MediaLoadCallback {
        /**
         * Runs on the UI thread because it changes the adapter's list. Only folders whose name
         * contains "Camera" are merged, so "Camera" and "Camera2" both count and "Screenshots"
         * does not; the result is then sorted by date. An empty folder list leaves the grid as it
         * was.
         */
        @Override
        public void loadMediaSuccess(List<MediaFolder> mediaFolderList) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mediaFolderList.isEmpty()) {
                        mMediaFileList.clear();
                        for (int i = 0; i < mediaFolderList.size(); i++) {
                            if (mediaFolderList.get(i).getFolderName().contains("Camera")) {
                                mMediaFileList.addAll(mediaFolderList.get(i).getMediaFileList());
                            }
                        }
                        sortByDate(mMediaFileList);
                        mImagePickerAdapter.notifyDataSetChanged();
                        updateCommitButton();
                    }
                }
            });
        }
    }


}
