/*
 * Loads grid thumbnails and preview pages with Glide, each kind with its own fixed options. It
 * keeps the application context of the latest load, so the memory cache can be cleared later
 * without holding on to an activity.
 */
package com.norribex.t09fsmartcamera.view.imagePicker;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.view.imagePicker.loader.ImageLoader;

/**
 * Glide-backed loader. Photos are rewritten under the same name by the editor, so nothing is kept on
 * disk between loads.
 */
public class GlideLoader implements ImageLoader {

    /**
     * Options for grid cells: the image is cropped to fill the view, and the default icon shows
     * while loading and on failure.
     */
    private final RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.mipmap.icon_image_default)
            .error(R.mipmap.icon_image_default);

    /**
     * Options for preview pages: no crop and no memory cache as well, so every preview load goes
     * back to the file; a failed load shows the default icon.
     */
    private final RequestOptions mPreOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .error(R.mipmap.icon_image_default);

    /**
     * Application context of the last load, for clearMemoryCache.
     */
    private Context mContext;

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        mContext = imageView.getContext().getApplicationContext();
        Glide.with(imageView.getContext()).load(imagePath).apply(mOptions).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        mContext = imageView.getContext().getApplicationContext();
        Glide.with(imageView.getContext()).load(imagePath).apply(mPreOptions).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Before the first load there is no context, so nothing is cleared.
        if (mContext != null) {
            Glide.get(mContext).clearMemory();
        }
    }
}
