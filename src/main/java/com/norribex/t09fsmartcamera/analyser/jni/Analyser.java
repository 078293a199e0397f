package com.norribex.t09fsmartcamera.analyser.jni;

import android.graphics.Point;

import java.util.Arrays;

/**
 * Plain data holder in the jni package whose fields are read and written directly. point_number is
 * not tied to points.length, so keep both in step when the array changes.
 */
public class Analyser {
    /**
     * Analyser的名称
     */
    public String name;

    /**
     * analyser的类型： 1 点 2 线 3 矩形框
     */
    public int analyser_type;

    /**
     * 是否显示测试对象
     */
    public int show_type;

    /**
     * 测试图形区域的温度修正苏
     */
    public int emiss;
    /**
     * 发射率类型: 1 自定义, 2 非金属 , 3 中等氧化铁 , 4 高度氧化铁 , 5 氧化铜 , 6 中度氧化
     */
    public int emiss_type;

    /**
     * analyser上打标类型,0 无 1 最高温 2 最低温 3 平均温 4 最高温+最低温 5 最高温+平均温 6 最低温+平均温 7 最高+平均+最低温
     */
    public int mark_type;

    /**
     * 最高温
     */
    public float tmax;

    /**
     * 平均温
     */
    public float tavg;

    /**
     * 最小温
     */
    public float tmin;

    /**
     * 报警类型, 0 无 1 最高温 2 最低温 3 平均温
     */
    public int alarm_type;

    /**
     * 最高温报警阈值
     */
    public float alarm_maxt;

    /**
     * 平均温报警阈值
     */
    public float alarm_avgt;

    /**
     * 最低温/低温阈值
     */
    public float alarm_mint;

    /**
     * 组成区域的点的个数
     */
    public int point_number;

    /**
     * 组成区域的点的Android可识别类型
     */
    public Point[] points;

    /**
     * 反射温度
     */
    public int reflectT;

    /**
     * 大气湿度
     */
    public int humidity;

    /**
     * 物体距离
     */
    public int distance;

    /**
     * reflectT, humidity and distance are left out of this text, and a null points array prints as
     * "null".
     */
    @Override
    public String toString() {
        return "Analyser [name=" + name + ", analyser_type=" + analyser_type + ", show_type=" + show_type + ", emiss=" + emiss + ", emiss_type="
                + emiss_type + ", mark_type=" + mark_type + ", tmax=" + tmax + ", tavg=" + tavg + ", tmin=" + tmin + ", alarm_type=" + alarm_type
                + ", alarm_maxt=" + alarm_maxt + ", alarm_avgt=" + alarm_avgt + ", alarm_mint=" + alarm_mint + ", point_number=" + point_number
                + ", points=" + Arrays.toString(points) + "]";
    }

}
