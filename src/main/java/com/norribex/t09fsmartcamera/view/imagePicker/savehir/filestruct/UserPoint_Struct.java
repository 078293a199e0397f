/*
 * Describes one user-placed measurement point: identifier, one-byte lock and show flags, Float32
 * coordinates, the temperature stored for that point, then Eess, Dist and Offset values and three
 * reserved floats.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

public class UserPoint_Struct extends BaseStruct{
    public Unsigned16 ID=new Unsigned16 ();
    public Unsigned8 Lock =new Unsigned8 ();
    public Unsigned8 ShowPoint =new Unsigned8 ();    //点是否显示温度
    public Float32 PointX=new Float32 ();
    public Float32 PointY =new Float32 ();
    public Float32 Temp=new Float32 (); //点在文件保存时的平均温度
    public Unsigned32 Eess=new Unsigned32 ();
    public Float32 Dist=new Float32 ();
    public Unsigned32 Offset=new Unsigned32 ();
    public Float32 reserved1=new Float32 ();
    public Float32 reserved2=new Float32 ();
    public Float32 reserved3=new Float32 ();
}
