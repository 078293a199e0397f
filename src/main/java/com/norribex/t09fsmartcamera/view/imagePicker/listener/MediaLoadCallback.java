/*
 * Single-method callback that hands a list of MediaFolder objects to its implementer.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.listener;

import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFolder;

import java.util.List;

public interface MediaLoadCallback {
    void loadMediaSuccess(List<MediaFolder> folderList);
}
