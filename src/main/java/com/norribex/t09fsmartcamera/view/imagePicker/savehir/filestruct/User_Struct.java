/*
 * Holds a small header record: one-byte Type and Count with two reserved bytes, then Size, pointer
 * and a reserved value, each as Unsigned32.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

public class User_Struct extends BaseStruct{
    public Unsigned8 Type =new Unsigned8 ();
    public Unsigned8 Count =new Unsigned8 ();
    public Unsigned8 reserved1  =new Unsigned8 ();
    public Unsigned8 reserved2 =new Unsigned8 ();
    public Unsigned32 Size=new Unsigned32 ();
    public Unsigned32 pointer=new Unsigned32 ();
    public Unsigned32 reserved =new Unsigned32 ();
}
