/*
 * Plain holder of per-image parameters: camera model, palette, and the image's highest, lowest and
 * centre temperatures with the pixel positions of the extremes. It also holds the manual range
 * limits, the capture time split into six int fields, file and alarm settings, and fusion settings
 * that place the infrared and visible layers. Temperatures here are plain ints, while the zoom and
 * opacity fields carry fixed scales.
 */
package com.norribex.t09fsmartcamera.analyser.jni;

/**
 * Scaled fields must be divided before use: a fusion_ir_zoomX of 1500 means 1.5 times, and a
 * fusion_vl_opacity of 60 means 0.6. The infrared and visible layers each have their own zoom,
 * offset and opacity, so each side of a fusion is set on its own.
 */
public class ImageParam {

    /**
     * 机型
     */
    public String camera;

    /**
     * 调色板值
     */
    public int palette_index;

    /**
     * 最高温
     */
    public int tmax;

    /**
     * 最高温x坐标
     */
    public int tmax_pos_x;

    /**
     * 最高温y坐标
     */
    public int tmax_pos_y;

    /**
     * 最低温
     */
    public int tmin;

    /**
     * 最低温x坐标
     */
    public int tmin_pos_x;

    /**
     * 最低温y坐标
     */
    public int tmin_pos_y;

    /**
     * 中心温度
     */
    public int tavg;

    /**
     * 手动调整的测温上限温度
     */
    public int temp_max;

    /**
     * 手动调整的测温下限温度
     */
    public int temp_min;

    /**
     * 年
     */
    public int year;

    /**
     * 月
     */
    public int month;

    /**
     * 日
     */
    public int day;

    /**
     * 时
     */
    public int hour;

    /**
     * 分
     */
    public int minute;

    /**
     * 秒
     */
    public int second;

    /**
     * 文件类型
     */
    public int iso_type;

    /**
     * 高温报警值
     */
    public int iso_hightemperature;

    /**
     * 低温报警值
     */
    public int iso_lowtemperature;

    /**
     * 用色
     */
    public int iso_color;

    /**
     * 其他色
     */
    public int iso_othercolor;

    /**
     * 重要程度
     */
    public int important_level;

    /**
     * 文件备注
     */
    public String file_note;

    /**
     * 是否自定义最大值是最小值中间温度
     */
    public int manual_mapping;

    /**
     * 融合最大值映射
     */
    public int tmax_mapping;

    /**
     * 融合最小值映射
     */
    public int tmin_mapping;

    /**
     * 融合类型
     */
    public int fusion_type;

    /**
     * 融合宽度
     */
    public int fusion_width;

    /**
     * 融合高度
     */
    public int fusion_height;

    /**
     * 红外X轴缩放比例（*1000）
     */
    public int fusion_ir_zoomX;

    /**
     * 红外Y轴缩放比例(*1000)
     */
    public int fusion_ir_zoomY;

    /**
     * 红外X轴偏移
     */
    public int fusion_ir_offsetX;

    /**
     * 红外Y轴偏移
     */
    public int fusion_ir_offsetY;

    /**
     * 红外透明度(*100)
     */
    public int fusion_ir_opacity;

    /**
     * 可见光X轴缩放比例（*1000）
     */
    public int fusion_vl_zoomX;

    /**
     * 可见光Y轴缩放比例（*1000）
     */
    public int fusion_vl_zoomY;

    /**
     * 可见光X轴偏移
     */
    public int fusion_vl_offsetX;

    /**
     * 可见光Y轴偏移
     */
    public int fusion_vl_offsetY;

    /**
     * 可见光融合透明度(*100)
     */
    public int fusion_vl_opacity;

    /**
     * Prints every field in declaration order with its raw stored value, so a logged zoom of 1500
     * has not yet been divided by 1000; a field added to the class must also be added here to
     * appear in the output.
     */
    @Override
    public String toString() {
        return "ImageParam [camera=" + camera + ", palette_index=" + palette_index + ", tmax=" + tmax + ", tmax_pos_x=" + tmax_pos_x + ", tmax_pos_y=" + tmax_pos_y
                + ", tmin=" + tmin + ", tmin_pos_x=" + tmin_pos_x + ", tmin_pos_y=" + tmin_pos_y + ", tavg=" + tavg + ", temp_max=" + temp_max + ", temp_min="
                + temp_min + ", year=" + year + ", month=" + month + ", day=" + day + ", hour=" + hour + ", minute=" + minute + ", second=" + second + ", iso_type="
                + iso_type + ", iso_hightemperature=" + iso_hightemperature + ", iso_lowtemperature=" + iso_lowtemperature + ", iso_color=" + iso_color
                + ", iso_othercolor=" + iso_othercolor + ", important_level=" + important_level + ", file_note=" + file_note + ", manual_mapping=" + manual_mapping
                + ", tmax_mapping=" + tmax_mapping + ", tmin_mapping=" + tmin_mapping + ", fusion_type=" + fusion_type + ", fusion_width=" + fusion_width
                + ", fusion_height=" + fusion_height + ", fusion_ir_zoomX=" + fusion_ir_zoomX + ", fusion_ir_zoomY=" + fusion_ir_zoomY + ", fusion_ir_offsetX="
                + fusion_ir_offsetX + ", fusion_ir_offsetY=" + fusion_ir_offsetY + ", fusion_ir_opacity=" + fusion_ir_opacity + ", fusion_vl_zoomX=" + fusion_vl_zoomX
                + ", fusion_vl_zoomY=" + fusion_vl_zoomY + ", fusion_vl_offsetX=" + fusion_vl_offsetX + ", fusion_vl_offsetY=" + fusion_vl_offsetY
                + ", fusion_vl_opacity=" + fusion_vl_opacity + "]";
    }

}
