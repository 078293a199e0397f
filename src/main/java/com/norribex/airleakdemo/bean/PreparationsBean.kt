/*
 * Holds one preparation step and lets it be written to and rebuilt from a Parcel. writeToParcel
 * writes the four fields in order, and the Parcel constructor reads them back in that same order.
 */
package com.norribex.airleakdemo.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One preparation step: texts and the GIF that shows it.
 */
data class PreparationsBean(
    val title: String,
    val content: String,
    val tips: String,
    val imageRes: Int
) : Parcelable {

    /**
     * A null string read back becomes an empty string, so the non-null fields always get a value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(tips)
        parcel.writeInt(imageRes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PreparationsBean> {
        override fun createFromParcel(parcel: Parcel): PreparationsBean = PreparationsBean(parcel)

        override fun newArray(size: Int): Array<PreparationsBean?> = arrayOfNulls(size)
    }
}
