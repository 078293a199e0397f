package com.norribex.t09fsmartcamera.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.norribex.t09fsmartcamera.config.ConfigStr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 复制 assets 中的文件
 */
public class AssetCopyUtils {

    /**
     * Copies assets/name unchanged into the photo folder ConfigStr.DIR_PATH under the same name,
     * then has the media scanner add it to MediaStore, where the gallery looks for photos.
     */
    public static void savefile(Context context, String name) throws IOException {
        File dir = new File(ConfigStr.DIR_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        InputStream in = context.getAssets().open(name);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, null, null);
    }
}
