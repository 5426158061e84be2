/*
 * Parcelable list of greeting anchors: SayHiData writes its list as a typed list of SayHiBean, and
 * each SayHiBean parcels its own four fields.
 */
package com.net.httpworker.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The anchors a new user is offered to greet, handed to NewUserDialog as a Parcelable.
 */
class SayHiData() : Parcelable {
    var list: MutableList<SayHiBean>? = null

    /**
     * createTypedArrayList rebuilds each item with SayHiBean.CREATOR; a null list written by
     * writeTypedList comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        list = parcel.createTypedArrayList(SayHiBean.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeTypedList(list)

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SayHiData> {
            override fun createFromParcel(parcel: Parcel) = SayHiData(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SayHiData>(size)
        }
    }
}

class SayHiBean() : Parcelable {
    var id: Int = 0
    var nickname: String? = null
    var avatar: String? = null
    var hi_text: String? = null

    /**
     * Reads id, nickname, avatar and hi_text in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        nickname = parcel.readString()
        avatar = parcel.readString()
        hi_text = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(hi_text)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SayHiBean> {
            override fun createFromParcel(parcel: Parcel) = SayHiBean(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SayHiBean>(size)
        }
    }
}
