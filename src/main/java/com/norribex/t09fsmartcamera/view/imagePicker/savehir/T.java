/*
 * Empty class that declares no fields or methods.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir;

public class T {
}
