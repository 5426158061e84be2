/*
 * Response model for the pickable languages, whose FavLanguageBean items are Parcelable so they
 * can be passed between screens.
 */
package com.net.httpworker.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The languages a user can pick; selected marks the user's favourite.
 */
class FavLanguage {
    var list: List<FavLanguageBean>? = null

    class FavLanguageBean() : Parcelable {
        var code: String? = null
        var name: String? = null
        var selected: Boolean = false

        /**
         * Reads in the order writeToParcel writes; selected travels as an int, 1 for true and 0
         * for false.
         */
        private constructor(parcel: Parcel) : this() {
            code = parcel.readString()
            name = parcel.readString()
            selected = parcel.readInt() == 1
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(name)
            parcel.writeInt(if (selected) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * A companion object named CREATOR that implements Parcelable.Creator becomes the static
         * CREATOR field Android reads when rebuilding.
         */
        companion object CREATOR : Parcelable.Creator<FavLanguageBean> {
            override fun createFromParcel(parcel: Parcel) = FavLanguageBean(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FavLanguageBean>(size)
        }
    }
}
