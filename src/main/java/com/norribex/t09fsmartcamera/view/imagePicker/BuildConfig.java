package com.norribex.t09fsmartcamera.view.imagePicker;

/**
 * Build flags of the imagePicker part; release build like the app's own BuildConfig.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
}
