package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

/**
 * Per-spot record, 32 bytes when packed like IR_Line_Para_t. Six 16-bit values sit at 2-13,
 * Ref_Temp, Offset_Temp and Mode at 16-21, Para_Mode at 22, Status at 23-28 and Reserved at 29-31.
 * Mode is 16-bit here, so Reserved is 3 bytes rather than 5.
 */
public class IR_Spot_Para_t extends BaseStruct{
	/// <summary>
    /// 开启标志
    /// </summary>
    public Unsigned8 Opened_Flag = new Unsigned8();

    /// <summary>
    /// 发射率
    /// </summary>
    public Unsigned8 Emiss = new Unsigned8();

    /// <summary>
    /// X坐标
    /// </summary>
    public Unsigned16 Posx = new Unsigned16();

    /// <summary>
    /// Y坐标
    /// </summary>
    public Unsigned16 Posy = new Unsigned16();

    /// <summary>
    /// AD值/电压值
    /// </summary>
    public Unsigned16 AD_Value = new Unsigned16();

    /// <summary>
    ///  瞬时温度
    /// </summary>
    public Unsigned16 Temp = new Unsigned16();
    /// <summary>
    ///  距离
    /// </summary>
    public Unsigned16 Dist = new Unsigned16();

    /// <summary>
    ///  外延温度
    /// </summary>
    public Unsigned16 Env = new Unsigned16();

    /// <summary>
    ///  湿度
    /// </summary>
    public Unsigned8 Humid = new Unsigned8();

    /// <summary>
    ///  参数修改标志
    /// </summary>
    public Unsigned8 Modify = new Unsigned8();

    /// <summary>
    ///  参考温度
    /// </summary>
    public Unsigned16 Ref_Temp = new Unsigned16();

    /// <summary>
    ///  偏移温度
    /// </summary>
    public Unsigned16 Offset_Temp = new Unsigned16();
    /// <summary>
    ///  点模式
    /// </summary>
    public Unsigned16 Mode = new Unsigned16();
   
    /// <summary>
    ///  参数模式
    /// </summary>
    public Unsigned8 Para_Mode = new Unsigned8() ;

    /// <summary>
    ///  参数修改标志
    /// </summary>

    public Signed8[] Status = array(new Signed8[6]);
    /// <summary>
    ///  预留
    /// </summary>

    public Unsigned8[] Reserved = array(new Unsigned8[3]);
}
