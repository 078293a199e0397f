/*
 * Empty class that declares no fields or methods.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

public class DataInfo {
}
