/*
 * Carries one tips page through a Parcel: three strings, then the banner list. The Parcel
 * constructor reads them back in the order writeToParcel writes them.
 */
package com.norribex.airleakdemo.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One tips (or typical faults) page: texts and the images of its banner.
 */
data class TipsBean(
    val title: String,
    val content: String,
    val tips: String,
    val bannerData: List<TipsBannerBean>
) : Parcelable {

    /**
     * A missing banner list comes back as an empty list, and TipsBannerBean.CREATOR rebuilds each
     * element.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createTypedArrayList(TipsBannerBean.CREATOR) ?: arrayListOf()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(tips)
        // Pairs with createTypedArrayList in the Parcel constructor.
        parcel.writeTypedList(bannerData)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TipsBean> {
        override fun createFromParcel(parcel: Parcel): TipsBean = TipsBean(parcel)

        override fun newArray(size: Int): Array<TipsBean?> = arrayOfNulls(size)
    }
}
