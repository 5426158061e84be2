/*
 * Parcelable sign-in prize, so prize lists can be passed between screens with their claim state.
 */
package com.net.httpworker.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One prize of the sign-in calendar. state: 1 not yet claimable, 2 claimable now, 3 claimed.
 */
class Prize() : Parcelable {
    var id: Int = 0
    var state: Int = 0
    var title: String? = null
    var small_pic: String? = null
    var small_desc: String? = null
    var middle_pic: String? = null
    var middle_desc: String? = null
    var reward_desc: String? = null

    /**
     * Reads id and state, then the six strings, in the same order writeToParcel writes them; any
     * mismatch shifts every later field.
     */
    private constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        state = parcel.readInt()
        title = parcel.readString()
        small_pic = parcel.readString()
        small_desc = parcel.readString()
        middle_pic = parcel.readString()
        middle_desc = parcel.readString()
        reward_desc = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(state)
        // Writes the strings in a fixed list order that the private constructor must read back
        // identically.
        listOf(title, small_pic, small_desc, middle_pic, middle_desc, reward_desc).forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int = 0

    /**
     * The companion named CREATOR serves as the static Parcelable.Creator that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<Prize> {
        override fun createFromParcel(parcel: Parcel) = Prize(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Prize>(size)
    }
}
