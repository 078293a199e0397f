/*
 * Packed struct of three reserved bytes, so size() is 3.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

public class IR_raw_Data_t extends BaseStruct{
    public Unsigned8[] Reserved = array(new Unsigned8[3]);
}
