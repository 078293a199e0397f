package com.norribex.t09fsmartcamera.view.imagePicker.provider;

import android.content.Context;

import androidx.core.content.FileProvider;

/**
 * The authority string below is what ties file URIs to this provider.
 */
public class ImagePickerProvider extends FileProvider {

    /**
     * FileProvider 的 authorities 名称：包名 + ".imagprovider"
     * @param context
     * @return FileProvider_NAME
     */
    public static String getFileProviderName(Context context) {
        // Must equal the android:authorities value declared for this provider, or URIs for its
        // files cannot be built.
        return context.getPackageName() + ".imagprovider";
    }
}
