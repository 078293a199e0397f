/*
 * Plain holder of EXIF-style image metadata: descriptive strings, orientation and resolution, plus
 * GPS data. Latitude and longitude are each split into a reference string, integer degrees,
 * integer minutes and fractional seconds, and altitude pairs an int reference with a double value.
 * toString prints every field in declaration order.
 */
package com.norribex.t09fsmartcamera.analyser.jni;

public class ExifParameter {
    public String ImageDescription;

    public String Make;

    public String Model;

    public int Orientation;

    public int XResolution;

    public int YResolution;

    public int ResolutionUnit;

    public String Software;

    public String DateTime;

    public String Copyright;

    public int GPSInfo;

    public String GPSVersion;

    public String GPSLatitudeRef;

    /**
     * For example, 31° 14' 5.5" is held as GPSLatitudeD 31, GPSLatitudeM 14 and GPSLatitudeS 5.5.
     */
    public int GPSLatitudeD;

    public int GPSLatitudeM;

    public double GPSLatitudeS;

    public String GPSLongitudeRef;

    public int GPSLongitudeD;

    public int GPSLongitudeM;

    public double GPSLongitudeS;

    public int GPSAltitudeRef;

    public double GPSAltitude;

    @Override
    public String toString() {
        return "ExifParameter [ImageDescription=" + ImageDescription + ", Make=" + Make + ", Model=" + Model + ", Orientation=" + Orientation + ", XResolution="
                + XResolution + ", YResolution=" + YResolution + ", ResolutionUnit=" + ResolutionUnit + ", Software=" + Software + ", DateTime=" + DateTime
                + ", Copyright=" + Copyright + ", GPSInfo=" + GPSInfo + ", GPSVersion=" + GPSVersion + ", GPSLatitudeRef=" + GPSLatitudeRef + ", GPSLatitudeD="
                + GPSLatitudeD + ", GPSLatitudeM=" + GPSLatitudeM + ", GPSLatitudeS=" + GPSLatitudeS + ", GPSLongitudeRef=" + GPSLongitudeRef + ", GPSLongitudeD="
                + GPSLongitudeD + ", GPSLongitudeM=" + GPSLongitudeM + ", GPSLongitudeS=" + GPSLongitudeS + ", GPSAltitudeRef=" + GPSAltitudeRef + ", GPSAltitude="
                + GPSAltitude + "]";
    }

}
