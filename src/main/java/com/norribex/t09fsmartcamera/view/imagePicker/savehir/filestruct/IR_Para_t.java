/*
 * Packed struct made of one 192-byte reserved block.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

public class IR_Para_t extends BaseStruct {
    public Unsigned8[] resveredr = array(new Unsigned8[192]) ;

}
