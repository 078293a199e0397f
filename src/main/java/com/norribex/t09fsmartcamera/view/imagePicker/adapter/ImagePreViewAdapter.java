/*
 * Supplies pager pages, one zoomable image view per media file, and loads each file's path through
 * the configured image loader. Views removed from the pager go into a cache and are handed out
 * again for later pages, so scrolling reuses views instead of creating one per page.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.manager.ConfigManager;
import com.norribex.t09fsmartcamera.view.imagePicker.view.PinchImageView;

import java.util.LinkedList;
import java.util.List;

public class ImagePreViewAdapter extends PagerAdapter {
    private Context mContext;
    private List<MediaFile> mMediaFileList;
    /**
     * Holds views released by destroyItem. instantiateItem takes views from the head and calls
     * reset on each one before reuse.
     */
    LinkedList<PinchImageView> viewCache = new LinkedList<>();

    public ImagePreViewAdapter(Context context, List<MediaFile> mediaFileList) {
        mContext = context;
        mMediaFileList = mediaFileList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than a crash.
        return mMediaFileList == null ? 0 : mMediaFileList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page object returned by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PinchImageView piv;
        if (viewCache.size() > 0) {
            piv = viewCache.remove();
            piv.reset();
        } else {
            piv = new PinchImageView(mContext);
        }
        // Loader failures are caught and printed, so the view is still added and the page may show
        // empty.
        try {
            ConfigManager.getInstance().getImageLoader().loadPreImage(piv, mMediaFileList.get(position).getPath());
        }catch (Exception e){
            e.printStackTrace();
        }
        container.addView(piv);
        return piv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        PinchImageView piv = (PinchImageView) object;
        container.removeView(piv);
        viewCache.add(piv);
    }
}
