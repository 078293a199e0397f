package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

public class IR_Header_t extends BaseStruct{
    /// <summary>
    /// CW设点名称
    /// </summary>
    public Unsigned8[] Spot = array(new Unsigned8[16]);

    /// <summary>
    /// CW设区名称
    /// </summary>
    public Unsigned8[] Area = array(new Unsigned8[16]);

    /// <summary>
    /// CW设线名称
    /// </summary>
    public Unsigned8[] Line = array(new Unsigned8[2]);

    /// <summary>
    /// 等温线
    /// </summary>
    public Unsigned8[] ISO = array(new Unsigned8[2]);

    /// <summary>
    /// 饱和线颜色
    /// </summary>
    public Unsigned8 SaturColor = new Unsigned8();

    /// <summary>
    /// 主画面发射率
    /// </summary>
    public Unsigned8 Emiss = new Unsigned8();

    /// <summary>
    /// 主画面距离
    /// </summary>
    public Unsigned16 Dist = new Unsigned16();

    /// <summary>
    /// 主画面外延温度
    /// </summary>
    public Unsigned16 Env = new Unsigned16();

    /// <summary>
    /// 主画面湿度
    /// </summary>
    public Unsigned8 Humid = new Unsigned8();

    /// <summary>
    /// 主画面参数修改标志
    /// </summary>
    public Unsigned8 Modify = new Unsigned8();

    /// <summary>
    /// 主画面参考温度
    /// </summary>
    public Unsigned16 Ref_Temp = new Unsigned16();

    /// <summary>
    /// 主画面偏移
    /// </summary>
    public Unsigned16 Offset_Temp = new Unsigned16();

    /// <summary>
    /// 色标水平
    /// </summary>
    public Unsigned16 Level_Temp = new Unsigned16();

    /// <summary>
    /// 色标宽幅
    /// </summary>
    public Unsigned16 Span_Temp = new Unsigned16();

    /// <summary>
    /// 最高温度
    /// </summary>
    public Unsigned16 Max_Temp = new Unsigned16();

    /// <summary>
    /// 最低温度
    /// </summary>
    public Unsigned16 Min_Temp = new Unsigned16();

    /// <summary>
    /// 相机镜头
    /// </summary>
    public Unsigned16 Camera_Lens = new Unsigned16();

    /// <summary>
    /// 温度范围
    /// </summary>
    public Unsigned8 Temp_Range = new Unsigned8();

    /// <summary>
    /// 等温线0颜色
    /// </summary>
    public Unsigned8 ISO0_Color = new Unsigned8();

    /// <summary>
    /// 等温线0类型
    /// </summary>
    public Unsigned16 ISO0_Type = new Unsigned16();

    /// <summary>
    /// 等温线0水平
    /// </summary>
    public Unsigned16 ISO0_Level = new Unsigned16();

    /// <summary>
    /// 等温线0宽度
    /// </summary>
    public Unsigned16 ISO0_Width = new Unsigned16();

    /// <summary>
    /// 等温线1类型
    /// </summary>
    public Unsigned16 ISO1_Type = new Unsigned16();

    /// <summary>
    /// 等温线1水平
    /// </summary>
    public Unsigned16 ISO1_Level = new Unsigned16();

    /// <summary>
    /// 等温线1宽度
    /// </summary>
    public Unsigned16 ISO1_Width = new Unsigned16();

    /// <summary>
    /// 等温线1颜色
    /// </summary>
    public Unsigned8 ISO1_Color = new Unsigned8();

    /// <summary>
    /// 声音报警开关
    /// </summary>
    public Unsigned8 Alarm_Switch = new Unsigned8();

    /// <summary>
    /// 声音报警温度值
    /// </summary>
    public Unsigned16 Alarm_Temp = new Unsigned16();

    /// <summary>
    /// 报警模式
    /// </summary>
    public Unsigned8 Alarm_Mode = new Unsigned8();

    /// <summary>
    /// 报警目标
    /// </summary>
    public Unsigned8 Alarm_Target = new Unsigned8();

    /// <summary>
    /// 颜色
    /// </summary>
    public Unsigned16 Color = new Unsigned16();

    /// <summary>
    ///色标水平(FPGA 调色板)
    /// </summary>
    public Unsigned16 FPGA_Level = new Unsigned16();

    /// <summary>
    /// 色标宽度(FPGA 调色板)
    /// </summary>
    public Unsigned16 FPGA_Span = new Unsigned16();

    /// <summary>
    /// 镜头1温度
    /// </summary>
    public Unsigned16 Sensor1_Temp = new Unsigned16();

    /// <summary>
    /// 镜头2温度
    /// </summary>
    public Unsigned16 Sensor2_Temp = new Unsigned16();

    /// <summary>
    /// 镜头3温度
    /// </summary>
    public Unsigned16 Sensor3_Temp = new Unsigned16();

    /// <summary>
    /// 内置态修改
    /// </summary>
    public Unsigned16 SensorModify = new Unsigned16();

    /// <summary>
    /// Delta值
    /// </summary>
    public Unsigned16 DeltaAD = new Unsigned16();

    /// <summary>
    /// 时间间隔
    /// </summary>
    public Unsigned16 Second = new Unsigned16();

    /// <summary>
    /// 自定义放大倍数
    /// </summary>
    public Unsigned8 Image_zoom = new Unsigned8();

    /// <summary>
    /// 预留
    /// </summary>
    public Unsigned8[] resvered = array(new Unsigned8[159]);
}
