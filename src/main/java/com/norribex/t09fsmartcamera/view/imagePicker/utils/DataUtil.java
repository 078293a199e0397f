package com.norribex.t09fsmartcamera.view.imagePicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the media lists from the grids to the previews (slot 1 for the thermal gallery, slot 2 for
 * the visible-photo picker), and file helpers. The slots keep the list object itself, not a copy,
 * so removals made in a preview show in the grid that owns the list.
 */
public class DataUtil {

    private static DataUtil mInstance;

    private List<MediaFile> mMediaData;
    private List<MediaFile> mMediaDataTwo;

    public static synchronized DataUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DataUtil();
        }
        return mInstance;
    }

    public List<MediaFile> getMediaData() {
        return mMediaData;
    }

    public void setMediaData(List<MediaFile> mediaData) {
        mMediaData = mediaData;
    }

    public List<MediaFile> getMediaDataTwo() {
        return mMediaDataTwo;
    }

    public void setMediaDataTwo(List<MediaFile> mediaDataTwo) {
        mMediaDataTwo = mediaDataTwo;
    }

    /**
     * 获取指定文件夹下的所有文件: the files (as File) directly in dirPath; an empty list, never null,
     * when the folder is missing or empty. Raw, because some callers keep it as a list of File
     * and others only count it.
     */
    public static ArrayList getPathFilesName(String dirPath) {
        ArrayList<File> files = new ArrayList<>();
        File[] list = new File(dirPath).listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * 删除文件夹: deletes the folder with everything in it; true when it is gone.
     */
    public static boolean deleteDir(String dirPath) {
        File dir = new File(dirPath);
        File[] list = dir.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isDirectory()) {
                    deleteDir(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete() || !dir.exists();
    }

    /**
     * The file path of a MediaStore row (its "_data" column), or null when the row or the column
     * is missing.
     */
    public static String getFileFromContentUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String filePath = null;
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(projection[0]);
                if (index >= 0) {
                    filePath = cursor.getString(index);
                }
            }
            cursor.close();
        }
        return filePath;
    }
}
