/*
 * Supplies the video query to AbsMediaScanner: the external video table, five columns, a MIME
 * filter with two bound arguments and newest-added order. Each row becomes a MediaFile through the
 * shared common parser, plus the duration column.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.MediaFileUtil;

/**
 * The MP4 and 3GP rows of MediaStore, newest added first, with their duration in ms.
 */
public class VideoScanner extends AbsMediaScanner<MediaFile> {

    public VideoScanner(Context context) {
        super(context);
    }

    @Override
    protected Uri getScanUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String[] getProjection() {
        return new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION
        };
    }

    @Override
    protected String getSelection() {
        // The two placeholders are filled in order by getSelectionArgs, so changing the number of
        // MIME types means changing both methods together.
        return MediaStore.Video.Media.MIME_TYPE + "=? or " + MediaStore.Video.Media.MIME_TYPE + "=?";
    }

    @Override
    protected String[] getSelectionArgs() {
        return new String[]{"video/mp4", "video/3gpp"};
    }

    @Override
    protected String getOrder() {
        // DATE_ADDED counts seconds, while parseCommon prefers DATE_TAKEN when it is set, so the
        // date tokens can order differently from this query.
        return MediaStore.Video.Media.DATE_ADDED + " DESC";
    }

    @Override
    protected MediaFile parse(Cursor cursor) {
        MediaFile mediaFile = MediaFileUtil.parseCommon(cursor);
        // getColumnIndexOrThrow fails if DURATION is dropped from the projection above. The value
        // is stored as the cursor returns it, in milliseconds.
        mediaFile.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
        return mediaFile;
    }
}
