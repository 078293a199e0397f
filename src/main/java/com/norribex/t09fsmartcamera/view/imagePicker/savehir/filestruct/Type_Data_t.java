package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

/**
 * Four signed 32-bit little-endian fields making a 16-byte record; values above 2^31-1 read as
 * negative.
 */
public class Type_Data_t extends   BaseStruct{
    /// <summary>
    /// 数据类型
    /// </summary>
    public Signed32 type = new Signed32();

    /// <summary>
    /// 数据指针
    /// </summary>
    public Signed32 pointer = new Signed32();

    /// <summary>
    /// 长度
    /// </summary>
    public Signed32 length = new Signed32();

    /// <summary>
    /// 预留
    /// </summary>
    public Signed32 resverd = new Signed32();
}
