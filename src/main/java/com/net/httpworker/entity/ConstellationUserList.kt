/*
 * Response model for constellation match candidates, whose ConstellationAnchor items are
 * Parcelable so they can be passed between screens; Config has no fields.
 */
package com.net.httpworker.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The users offered for a constellation match.
 */
class ConstellationUserList {
    var config: Config? = null
    var list: List<ConstellationAnchor>? = null

    class Config

    class ConstellationAnchor() : Parcelable {
        var id: Int = 0
        var name: String? = null
        var avatar: String? = null

        /**
         * Reads id, name, then avatar, the exact order writeToParcel writes them; changing one
         * order without the other corrupts every later field.
         */
        private constructor(parcel: Parcel) : this() {
            id = parcel.readInt()
            name = parcel.readString()
            avatar = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(name)
            parcel.writeString(avatar)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ConstellationAnchor> {
                override fun createFromParcel(parcel: Parcel) = ConstellationAnchor(parcel)
                override fun newArray(size: Int) = arrayOfNulls<ConstellationAnchor>(size)
            }
        }
    }
}
