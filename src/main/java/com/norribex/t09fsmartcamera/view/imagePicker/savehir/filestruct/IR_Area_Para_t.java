package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

/**
 * Per-area record, 64 bytes when packed. Flags are at 0-1, the two corner points at 2-9, and the
 * eight 16-bit temperature, A-D, Dist and Env values at 10-25. Humid and Modify are at 26-27,
 * Ref_Temp and Offset_Temp at 28-31, and the min/max coordinates at 32-39.
 */
public class IR_Area_Para_t extends BaseStruct{
	/// <summary>
    /// 开关标志
    /// </summary>
    public Unsigned8 Opened_Flag = new Unsigned8();

    /// <summary>
    /// 发射率
    /// </summary>
    public Unsigned8 Emiss = new Unsigned8();

    /// <summary>
    /// 第一个点X坐标
    /// </summary>
    public Unsigned16 Posx1 = new Unsigned16();

    /// <summary>
    /// 第一个点Y坐标
    /// </summary>
    public Unsigned16 Posy1 = new Unsigned16();

    /// <summary>
    /// 第二个点X坐标
    /// </summary>
    public Unsigned16 Posx2 = new Unsigned16();

    /// <summary>
    /// 第二个点Y坐标
    /// </summary>
    public Unsigned16 Posy2 = new Unsigned16();
    /// <summary>
    /// 最大温度
    /// </summary>
    public Unsigned16 Max_Temp = new Unsigned16();

    /// <summary>
    /// 最大电压值/A-D值
    /// </summary>
    public Unsigned16 Max_AD = new Unsigned16();

    /// <summary>
    /// 最小温度
    /// </summary>
    public Unsigned16 Min_Temp = new Unsigned16();

    /// <summary>
    /// 最小电压值/A-D值
    /// </summary>
    public Unsigned16 Min_AD = new Unsigned16();
    /// <summary>
    /// 平均温度
    /// </summary>
    public Unsigned16 Averg_Temp = new Unsigned16();

    /// <summary>
    /// 平均电压值/A-D值
    /// </summary>
    public Unsigned16 Averg_AD = new Unsigned16();

    /// <summary>
    /// 距离
    /// </summary>
    public Unsigned16 Dist = new Unsigned16();

    /// <summary>
    /// 外延温度
    /// </summary>
    public Unsigned16 Env = new Unsigned16();
    /// <summary>
    /// 湿度
    /// </summary>
    public Unsigned8 Humid = new Unsigned8();

    /// <summary>
    /// 参数修改标志
    /// </summary>
    public Unsigned8 Modify = new Unsigned8();

    /// <summary>
    /// 参考温度
    /// </summary>
    public Unsigned16 Ref_Temp = new Unsigned16();

    /// <summary>
    /// 偏移值
    /// </summary>
    public Unsigned16 Offset_Temp = new Unsigned16();
    /// <summary>
    /// 最大值X坐标
    /// </summary>
    public Unsigned16 Max_x = new Unsigned16();

    /// <summary>
    /// 最大值Y坐标
    /// </summary>
    public Unsigned16 Max_y = new Unsigned16();

    /// <summary>
    /// 最小值X坐标
    /// </summary>
    public Unsigned16 Min_x = new Unsigned16();

    /// <summary>
    /// 最小值Y坐标
    /// </summary>
    public Unsigned16 Min_y = new Unsigned16();

    /// <summary>
    /// 最大值开启标志
    /// </summary>
    public Unsigned8 Max_Switch = new Unsigned8();

    /// <summary>
    /// 最小值开启标志
    /// </summary>
    public Unsigned8 Min_Switch = new Unsigned8();

    /// <summary>
    /// 平均值开启标志
    /// </summary>
    public Unsigned8 Averg_Switch = new Unsigned8();

    /// <summary>
    /// 参数模式
    /// </summary>
    public Unsigned8 Para_Mode = new Unsigned8();
    /// <summary>
    /// 最大值修改标志
    /// </summary>
    public Signed8[] Max_Status = array(new Signed8[6]);

    /// <summary>
    /// 最小值修改标志
    /// </summary>
    public Signed8[] Min_Status = array(new Signed8[6]);

    /// <summary>
    /// 平均值修改标志
    /// </summary>
    public Signed8[] Averg_Status = array(new Signed8[6]);

    /// <summary>
    /// 预留
    /// </summary>
    public Unsigned8[] Reserved  = array(new Unsigned8[2]) ;
}
