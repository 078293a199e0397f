package com.norribex.t09fsmartcamera.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 按时间生成文件名：prefix + "_" + yyyyMMddHHmmss，不带扩展名
     */
    public static String getDateName(String prefix) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        return prefix + "_" + format.format(new Date());
    }
}
