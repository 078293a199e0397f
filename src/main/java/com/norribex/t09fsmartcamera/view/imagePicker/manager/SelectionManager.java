package com.norribex.t09fsmartcamera.view.imagePicker.manager;

import com.norribex.t09fsmartcamera.view.imagePicker.utils.MediaFileUtil;

import java.util.ArrayList;

/**
 * The paths chosen in the picker and its preview, shared by both screens.
 */
public class SelectionManager {

    private static volatile SelectionManager mSelectionManager;

    private final ArrayList<String> mSelectImagePaths = new ArrayList<>();
    private int mMaxCount = 1;

    private SelectionManager() {
    }

    public static SelectionManager getInstance() {
        if (mSelectionManager == null) {
            synchronized (SelectionManager.class) {
                if (mSelectionManager == null) {
                    mSelectionManager = new SelectionManager();
                }
            }
        }
        return mSelectionManager;
    }

    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    /**
     * The live list, not a copy.
     */
    public ArrayList<String> getSelectPaths() {
        return mSelectImagePaths;
    }

    /**
     * Toggles the path: a selected path is removed, a new one is added while below the maximum.
     *
     * @return false only when the path is new and the maximum is reached
     */
    public boolean addImageToSelectList(String imagePath) {
        if (mSelectImagePaths.contains(imagePath)) {
            return mSelectImagePaths.remove(imagePath);
        }
        if (mSelectImagePaths.size() < mMaxCount) {
            return mSelectImagePaths.add(imagePath);
        }
        return false;
    }

    public boolean isImageSelect(String imagePath) {
        return mSelectImagePaths.contains(imagePath);
    }

    public boolean isCanChoose() {
        return getSelectPaths().size() < mMaxCount;
    }

    public void removeAll() {
        mSelectImagePaths.clear();
    }

    /**
     * True when both paths are of the same kind, both videos or both images.
     */
    public static boolean isCanAddSelectionPaths(String currentPath, String filePath) {
        return MediaFileUtil.isVideoFileType(currentPath) == MediaFileUtil.isVideoFileType(filePath);
    }
}
