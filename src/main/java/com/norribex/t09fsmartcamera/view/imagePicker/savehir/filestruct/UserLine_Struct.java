/*
 * Describes one user-drawn line measurement: an identifier and lock code, start and end points as
 * Float32 pixel coordinates, one-byte show flags, the line's max, min and average temperatures,
 * then Eess, Dist and Offset values and three reserved floats.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

public class UserLine_Struct extends BaseStruct{
    public Unsigned16 ID=new Unsigned16 ();
    public Unsigned16 Lock=new Unsigned16 ();
    public Float32 StartPointX=new Float32 ();     //直线起始象素点的横坐标位置
    public Float32 StartPointY=new Float32 ();
    /**
     * The end point uses the same Float32 pixel coordinates as the start point.
     */
    public Float32 EndPointX=new Float32 () ;
    public Float32 EndPointY=new Float32 ();
    public Unsigned8 ShowMax=new Unsigned8 () ;
    public Unsigned8 ShowMin=new Unsigned8 () ;
    public Unsigned8 ShowAvg=new Unsigned8 ();
    public Unsigned8 ShowMark=new Unsigned8 ();
    public Float32 MaxTemp=new Float32 ();
    public Float32 MinTemp=new Float32 ();
    public Float32 AvgTemp=new Float32 ();
    public Unsigned32 Eess=new Unsigned32 ();
    public Float32 Dist=new Float32 ();
    public Unsigned32 Offset=new Unsigned32 ();
    public Float32 reserved1 =new Float32 ();
    public Float32 reserved2 =new Float32 ();
    public Float32 reserved3 =new Float32 ();
}
