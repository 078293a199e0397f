package com.norribex.t09fsmartcamera.view.imagePicker.view;

import android.widget.PopupWindow;

/**
 * The folder switcher the pickers declare; nothing creates it, so the field stays null.
 */
public class ImageFolderPopupWindow extends PopupWindow {
}
