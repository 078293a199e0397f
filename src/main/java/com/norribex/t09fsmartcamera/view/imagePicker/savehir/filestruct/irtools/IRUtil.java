package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.irtools;

import android.graphics.Bitmap;
import android.graphics.Color;

// 红外原始数据转灰度图
public class IRUtil {

    /**
     * Turns the IR raw block of an HIR file (width * height little-endian unsigned 16-bit values,
     * row by row, each the temperature in tenths of a degree plus 0x8000) into a grey bitmap of
     * width by height, the coldest pixel black and the hottest white. Returns null when the data
     * is missing or shorter than width * height values.
     */
    public static Bitmap ByteArraytoBitmap(byte[] irRaw, int width, int height) {
        int count = width * height;
        if (irRaw == null || count <= 0 || irRaw.length < count * 2) {
            return null;
        }
        int[] values = new int[count];
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            values[i] = (irRaw[2 * i] & 0xFF) | ((irRaw[2 * i + 1] & 0xFF) << 8);
            min = Math.min(min, values[i]);
            max = Math.max(max, values[i]);
        }
        int span = Math.max(max - min, 1);
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            int grey = (values[i] - min) * 255 / span;
            colors[i] = Color.rgb(grey, grey, grey);
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }
}
