package com.norribex.t09fsmartcamera.view.imagePicker.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.view.imagePicker.adapter.ImageFoldersAdapter;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFolder;

import java.util.List;

/**
 * The folder switcher shown over the grid: a list of the scanned folders.
 */
public class ImageFolderPopupWindow extends PopupWindow {

    private final ImageFoldersAdapter mImageFoldersAdapter;

    public ImageFolderPopupWindow(Context context, List<MediaFolder> mediaFolderList) {
        View view = View.inflate(context, R.layout.window_image_folders, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_main_imageFolders);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mImageFoldersAdapter = new ImageFoldersAdapter(context, mediaFolderList);
        recyclerView.setAdapter(mImageFoldersAdapter);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(context.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public ImageFoldersAdapter getAdapter() {
        return mImageFoldersAdapter;
    }
}
