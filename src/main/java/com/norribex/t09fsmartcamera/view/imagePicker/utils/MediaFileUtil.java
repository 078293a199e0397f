package com.norribex.t09fsmartcamera.view.imagePicker.utils;

import android.database.Cursor;
import android.provider.MediaStore;

import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Media kind by file name, the MediaStore columns both scanners share, and the JSON trailer of the
 * app's photos.
 */
public class MediaFileUtil {

    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".3gpp", ".avi", ".mkv", ".mov", ".wmv", ".flv", ".webm", ".m4v"};

    /**
     * Flag that opens the HIR block appended after the JSON (File_Para_t).
     */
    private static final String HIR_FLAG = "dt-9897";

    public static boolean isVideoFileType(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Path, mime, folder (the parent directory's name) and date, newest meaning largest. DATE_TAKEN is
     * used when set, otherwise DATE_ADDED (seconds).
     */
    public static MediaFile parseCommon(Cursor cursor) {
        MediaFile mediaFile = new MediaFile();
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        mediaFile.setPath(path);
        mediaFile.setMime(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)));
        File parent = path == null ? null : new File(path).getParentFile();
        mediaFile.setFolderName(parent == null ? "" : parent.getName());
        long dateToken = 0;
        int taken = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_TAKEN);
        if (taken >= 0) {
            dateToken = cursor.getLong(taken);
        }
        if (dateToken <= 0) {
            dateToken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)) * 1000;
        }
        mediaFile.setDateToken(dateToken);
        return mediaFile;
    }

    /**
     * The JSON the app appended after the JPEG: [JPEG][JSON][u32 LE JSON length], optionally followed
     * by [HIR block][u32 LE offset of the HIR block]. Null when the file carries none.
     */
    public static String readDescription(String path) {
        if (path == null) {
            return null;
        }
        try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
            long fileLength = raf.length();
            if (fileLength < 8) {
                return null;
            }
            long last = readU32(raf, fileLength - 4);
            long jsonEnd = fileLength - 4;
            if (last >= 4 && last + HIR_FLAG.length() <= fileLength - 4 && startsWith(raf, last, HIR_FLAG)) {
                jsonEnd = last - 4;
            }
            long jsonLength = readU32(raf, jsonEnd);
            if (jsonLength <= 0 || jsonLength > jsonEnd) {
                return null;
            }
            byte[] json = new byte[(int) jsonLength];
            raf.seek(jsonEnd - jsonLength);
            raf.readFully(json);
            if (json[0] != '{') {
                return null;
            }
            return new String(json, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static long readU32(RandomAccessFile raf, long pos) throws IOException {
        byte[] b = new byte[4];
        raf.seek(pos);
        raf.readFully(b);
        return (b[0] & 0xffL) | (b[1] & 0xffL) << 8 | (b[2] & 0xffL) << 16 | (b[3] & 0xffL) << 24;
    }

    private static boolean startsWith(RandomAccessFile raf, long pos, String flag) throws IOException {
        byte[] b = new byte[flag.length()];
        raf.seek(pos);
        raf.readFully(b);
        return new String(b, StandardCharsets.US_ASCII).equals(flag);
    }
}
