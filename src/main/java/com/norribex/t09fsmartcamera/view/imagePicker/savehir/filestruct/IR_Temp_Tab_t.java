/*
 * Packed 256-byte table: a 32-bit count, 60 AD values, a count, then 64 signed temperatures.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

public class IR_Temp_Tab_t extends BaseStruct{
public Unsigned32 ad_num= new Unsigned32();	
public Unsigned16[] ad = array(new Unsigned16[60]);	
public Unsigned32 temp_num= new Unsigned32();
public Signed16[] temp = array(new Signed16[64]);
}
