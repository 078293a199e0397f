/*
 * Packed struct of 1792 reserved bytes with no named subfields.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

public class Image_Para_t extends BaseStruct{
    /// <summary>
    /// 预留
    /// </summary>
    public Unsigned8[] unknown =array(new Unsigned8[1792]) ;
}
