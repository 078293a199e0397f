/*
 * Builds the folder list in one pass over the scan. Files are bucketed by parent directory path,
 * then each bucket becomes one folder whose name and path come from its first file.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.loader;

import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups scanned media by the directory that holds them, keeping the scan order inside each folder.
 */
public class MediaHandler {

    public static List<MediaFolder> getMediaFolder(List<MediaFile> mediaFiles) {
        Map<String, ArrayList<MediaFile>> byDir = new LinkedHashMap<>();
        for (MediaFile mediaFile : mediaFiles) {
            // Files without a path are skipped, so they appear in no folder.
            if (mediaFile.getPath() == null) {
                continue;
            }
            // getParent returns null for a bare file name. A LinkedHashMap accepts a null key, so
            // all such files share one bucket.
            String dir = new File(mediaFile.getPath()).getParent();
            ArrayList<MediaFile> list = byDir.get(dir);
            if (list == null) {
                list = new ArrayList<>();
                byDir.put(dir, list);
            }
            list.add(mediaFile);
        }
        List<MediaFolder> folders = new ArrayList<>();
        for (Map.Entry<String, ArrayList<MediaFile>> entry : byDir.entrySet()) {
            ArrayList<MediaFile> list = entry.getValue();
            // No list is empty here, because a list is only created when a file is added to it.
            // The second argument is the first file's own path, such as "/DCIM/a.jpg", not the
            // directory.
            folders.add(new MediaFolder(list.get(0).getFolderName(), list.get(0).getPath(), list));
        }
        return folders;
    }
}
