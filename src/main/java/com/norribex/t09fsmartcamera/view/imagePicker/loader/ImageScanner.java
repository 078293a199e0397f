/*
 * Supplies the MediaStore image query to the scanner base: its URI, columns, filter and order. It
 * also turns each row into a MediaFile. Whether GIFs are included is read from ConfigManager each
 * time the filter or its arguments are asked for.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.ConfigManager;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.MediaFileUtil;

/**
 * The JPEG, PNG (and, unless ConfigManager filters it, GIF) rows of MediaStore, newest added first.
 * A photo's description is read from the JSON trailer of its file.
 */
public class ImageScanner extends AbsMediaScanner<MediaFile> {

    public ImageScanner(Context context) {
        super(context);
    }

    @Override
    protected Uri getScanUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String[] getProjection() {
        // The cursor handed to parse holds only these four columns.
        return new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_ADDED
        };
    }

    @Override
    protected String getSelection() {
        if (ConfigManager.getInstance().isFilterGif()) {
            // Each ? takes one value from getSelectionArgs in order, so both methods must agree on
            // the count: two with the GIF filter, three without.
            return MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        }
        return MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
    }

    @Override
    protected String[] getSelectionArgs() {
        if (ConfigManager.getInstance().isFilterGif()) {
            return new String[]{"image/jpeg", "image/png"};
        }
        return new String[]{"image/jpeg", "image/png", "image/gif"};
    }

    @Override
    protected String getOrder() {
        // Ordered by the time the file was added to MediaStore, not the time the photo was taken.
        return MediaStore.Images.Media.DATE_ADDED + " DESC";
    }

    @Override
    protected MediaFile parse(Cursor cursor) {
        MediaFile mediaFile = MediaFileUtil.parseCommon(cursor);
        // Reads the photo's file itself for every parsed row, on top of the database row.
        mediaFile.setDescription(MediaFileUtil.readDescription(mediaFile.getPath()));
        return mediaFile;
    }
}
