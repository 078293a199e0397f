/*
 * Plain holder of measurement and calibration values, mostly 16-bit shorts. Several fields are
 * scaled integers, as their comments note, so a reader must divide them before use. For example,
 * an emiss of 95 means 0.95, and a lens temperature of 25.3 is kept as 253. Because these fields
 * are shorts, values scaled by 10 can reach at most 3276.7.
 */
package com.norribex.t09fsmartcamera.analyser.jni;

public class ImageMeasure {

    /**
     * 发射率（*100）
     */
    public short emiss;

    /**
     * 参与质量比
     */
    public short k0;

    /**
     * 参与质量计算
     */
    public short k1;

    /**
     * 参与质量计算
     */
    public short k2;

    /**
     * 参与质量计算
     */
    public short k3;

    /**
     * 参与质量计算
     */
    public short k4;

    /**
     * 参与质量计算
     */
    public short k5;

    /**
     * 沿用标定文件
     */
    public short kf;

    /**
     * 沿用标定文件
     */
    public short b;

    /**
     * 定参和计算参数
     */
    public int kj;

    /**
     * 工作环境湿度
     */
    public short hum;

    /**
     * 线性插值
     */
    public short tref;

    public short avgB;

    /**
     * 采集的镜头温度（*10）
     */
    public short realTimeTlen;

    /**
     * 采集的机芯温度（*10）
     */
    public short realTimeTfpa;

    /**
     * 上次快门时的镜头温度（*10）
     */
    public short lastShutterTlen;

    /**
     * 上次快门时的机芯温度（*10）
     */
    public short lastShutterTfpa;

    /**
     * 基准温度error(*10) 经过Ratio计算后的 realTimeTlen
     */
    public short realTimeTs;

    /**
     * 上次快门时的镜头温度error(*10) 经过Ratio计算后的 lastShutterTlen
     */
    public short lastShutterTs;

    /**
     * 反射温度
     */
    public short reflectT;

    /**
     * 物体距离
     */
    public short distance;

    public short jwbLength;

    /**
     * 变化值
     */
    public short changRTfpgIndex;

    /**
     * 校准图宽
     */
    public int image_width;

    /**
     * 校准图高
     */
    public int image_height;

}
