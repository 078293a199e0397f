package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

/**
 * Per-line record, 32 bytes when packed. Two flag bytes come first, then six 16-bit values at
 * 2-13, Humid and Modify at 14-15, Ref_Temp and Offset_Temp at 16-19, Para_Mode at 20 and Status
 * at 21-26.
 */
public class IR_Line_Para_t extends BaseStruct{
	/// <summary>
    /// 开启标志
    /// </summary>
    public Unsigned8 Opened_Flag = new Unsigned8();

    /// <summary>
    /// 发射率
    /// </summary>
    public Unsigned8 Emiss = new Unsigned8();

    /// <summary>
    /// 分辨率行数
    /// </summary>
    public Unsigned16 Row = new Unsigned16();

    /// <summary>
    /// 分辨率列数
    /// </summary>
    public Unsigned16 Column = new Unsigned16();

    /// <summary>
    /// AD值/电压值
    /// </summary>
    public Unsigned16 AD_Value = new Unsigned16();

    /// <summary>
    /// 瞬时温度
    /// </summary>
    public Unsigned16 Temp = new Unsigned16();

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
    ///偏移温度
    /// </summary>
    public Unsigned16 Offset_Temp = new Unsigned16();
    /// <summary>
    /// 参数模式
    /// </summary>
    public Unsigned8 Para_Mode = new Unsigned8();

    /// <summary>
    /// 参数修改标志
    /// </summary>
    public Signed8[] Status = array(new Signed8[6]);

    /**
     * Pads bytes 27-31 so the record stays 32 bytes; resize it whenever earlier fields change.
     */
    public Unsigned8[] Reserved = array(new Unsigned8[5]);
}
