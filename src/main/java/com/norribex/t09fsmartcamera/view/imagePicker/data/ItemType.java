/*
 * Integer codes that tag picker list entries as a camera entry, an image, a video or a header; the
 * values run from 1 to 4.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.data;

public class ItemType {

    /**
     * 数据类型--相机
     */
    public static final int ITEM_TYPE_CAMERA = 0x1;

    /**
     * 数据类型--图片
     */
    public static final int ITEM_TYPE_IMAGE = 0x2;

    /**
     * 数据类型--视频
     */
    public static final int ITEM_TYPE_VIDEO = 0x3;

    /**
     * 数据类型--标头
     */
    public static final int ITEM_TYPE_HEADER = 0x4;
}
