/*
 * Wraps two Glide calls: a plain drawable load, and a GIF load whose listener changes the decoded
 * drawable before Glide shows it.
 */
package com.norribex.airleakdemo.tools;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideTools {

    public static void loadImage(ImageView imageView, @DrawableRes int resId) {
        // Glide.with(imageView) ties the request to the lifecycle that owns the view.
        Glide.with(imageView).load(resId).into(imageView);
    }

    /**
     * Loads a GIF resource and plays its animation a single time, then it stays on the last frame.
     */
    public static void loadGifByOnce(Context context, @DrawableRes int resId, ImageView imageView) {
        // asGif makes Glide decode a GifDrawable, which the listener needs in order to set the
        // loop count.
        Glide.with(context).asGif().load(resId).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
                                        @NonNull Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its normal failure handling for the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull GifDrawable resource, @NonNull Object model,
                                           Target<GifDrawable> target, @NonNull DataSource dataSource,
                                           boolean isFirstResource) {
                resource.setLoopCount(1);
                // false means the listener did not consume the result, so Glide still puts the
                // drawable into imageView.
                return false;
            }
        }).into(imageView);
    }
}
