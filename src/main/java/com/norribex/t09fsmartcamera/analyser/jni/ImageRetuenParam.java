/*
 * Pairs an ImageParam with its ImageMeasure so both travel as one value.
 */
package com.norribex.t09fsmartcamera.analyser.jni;

public class ImageRetuenParam {
    public ImageParam imageParam;

    public ImageMeasure imageMeasure;

    /**
     * ImageMeasure defines no toString, so its part prints as the default class name and hash
     * code.
     */
    @Override
    public String toString() {
        return "ImageRetuenParam [imageParam=" + imageParam + ", imageMeasure=" + imageMeasure + "]";
    }

}
