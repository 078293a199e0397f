package com.norribex.t09fsmartcamera.config;

import android.os.Environment;

/**
 * 存储路径配置。Paths end with "/" because callers append file names directly.
 */
public class ConfigStr {

    /** 照片、视频文件夹名：API 29+ 的照片固定保存到 DCIM/Snapshots_pics/ */
    public static final String DIR_STRING = "Snapshots_pics";
    /** 相册筛选用的第二个文件夹名片段，也匹配 DIR_STRING 所在的文件夹 */
    public static final String DIR_STRING_PT = "Snapshots";

    /** 照片、视频目录，与保存、缩略图、相册读取的是同一文件夹 */
    public static final String DIR_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .getAbsolutePath() + "/" + DIR_STRING + "/";

    /** 手机相机拍照目录，与 API 29+ 的 DCIM/Camera/ 一致 */
    public static final String CMR_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .getAbsolutePath() + "/Camera/";

    /** PDF 报告目录，与 API 29+ 的 Documents/Report_pdf/ 一致 */
    public static final String PDF_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            .getAbsolutePath() + "/Report_pdf/";
}
