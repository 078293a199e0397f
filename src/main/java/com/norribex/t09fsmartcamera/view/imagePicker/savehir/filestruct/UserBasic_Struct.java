/*
 * Holds the basic user display record as public typed field objects on a BaseStruct subclass,
 * covering palette and image-type codes, level and span, temperature extremes with their show
 * flags, a locked cursor position and a display mode. Each field is created by its own
 * initializer, so the fields are built in the order written.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

public class UserBasic_Struct extends BaseStruct{
    public Unsigned32 StructSize=new Unsigned32();
    public Unsigned32 Count=new Unsigned32();
    public Unsigned32 pointer=new Unsigned32();
    public Unsigned16 UserColor=new Unsigned16 (); // 调色板字义和IR保存文件一致
    public Unsigned16 UserImageType=new Unsigned16 ();// 图像数据存储为8位 IMAGEDATA_8B 或 16位数据 IMAGEDATA_10B
    public Unsigned32 UserLevel=new Unsigned32 (); // Data保存原始数据时无用, Temp保存图像时存储显示时的用户温度
    public Unsigned32 UserSpan=new Unsigned32 ();  // Data保存原始数据时无用, Temp保存图像时存储显示时的温度范围
    public Float32 MaxTemp=new Float32 ();
    public Float32 MinTemp=new Float32 ();
    public Unsigned16 VersionCode=new Unsigned16 ();
    public Unsigned8 ShowMax=new Unsigned8 (); // 显示最大值
    public Unsigned8 ShowMin=new Unsigned8 (); // 显示最小值

    public Float32 IrUserOfficeX=new Float32 (); //文件保存时光标锁定的位置(IrUserOfficeX, IrUserOfficeY)

    public Float32 IrUserOfficeY=new Float32 ();
    /**
     * Signed16 is needed because one of the mode codes is -1.
     */
    public Signed16 ShowDataType=new Signed16 (); //显示模式：0：相对值模式；1：绝对值模式；-1：普通模式；
    public Unsigned16 Reserved=new Unsigned16 (); //保留字节
}
