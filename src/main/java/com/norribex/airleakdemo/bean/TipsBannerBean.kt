/*
 * Wraps one drawable id as a Parcelable, so lists of banner images can be written to a Parcel.
 */
package com.norribex.airleakdemo.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One banner image of a tips page.
 */
data class TipsBannerBean(val imgRes: Int) : Parcelable {

    /**
     * Reads the single int that writeToParcel writes, so the two must stay in step.
     */
    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(imgRes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TipsBannerBean> {
        override fun createFromParcel(parcel: Parcel): TipsBannerBean = TipsBannerBean(parcel)

        override fun newArray(size: Int): Array<TipsBannerBean?> = arrayOfNulls(size)
    }
}
