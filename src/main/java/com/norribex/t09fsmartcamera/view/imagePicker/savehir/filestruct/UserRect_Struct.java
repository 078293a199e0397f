/*
 * Describes one user-drawn rectangle measurement: identifier and lock code, four Float32 edges,
 * four one-byte show flags, the max, min and average temperatures inside the box, then Eess, Dist
 * and Offset values and three reserved floats.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

public class UserRect_Struct extends BaseStruct{
    public Unsigned16 ID=new Unsigned16 ();
    public Unsigned16 Lock=new Unsigned16 ();
    /**
     * The box is given by its four edges rather than by a corner plus a width and height.
     */
    public Float32 Left=new Float32 ();
    public Float32 Top=new Float32 ();
    public Float32 Right=new Float32 ();
    public Float32 Bottom=new Float32 ();
    public Unsigned8 ShowMax =new Unsigned8 ();
    public Unsigned8 ShowMin=new Unsigned8 ();
    public Unsigned8 ShowAvg=new Unsigned8 ();
    public Unsigned8 ShowMark=new Unsigned8 ();
    public Float32 MaxTemp=new Float32 ();     //矩形内最大点温度
    public Float32 MinTemp=new Float32 ();     //矩形内最小点温度
    public Float32 AvgTemp=new Float32 ();     // 矩形内平均点温度
    public Unsigned32 Eess=new Unsigned32 ();
    public Float32 Dist=new Float32 ();
    public Unsigned32 Offset=new Unsigned32 ();
    public Float32 reserved1=new Float32 ();
    public Float32 reserved2=new Float32 ();
    public Float32 reserved3=new Float32 ();
}
