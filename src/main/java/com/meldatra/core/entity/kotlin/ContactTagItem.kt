/*
 * Carries a contact tag (id, name, member count, member names) across Android Parcel boundaries.
 * It writes and reads the four fields in one fixed order. memberCount travels as its own value and
 * is not derived from memberNames.size.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable

data class ContactTagItem(
    val id: Long,
    val tagName: String,
    val memberCount: Int,
    val memberNames: MutableList<String>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(tagName)
        parcel.writeInt(memberCount)
        parcel.writeStringList(memberNames)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactTagItem> {
        /**
         * Reads the fields in the same order writeToParcel writes them. The !! calls throw if the
         * parcel holds a null name or list.
         */
        override fun createFromParcel(parcel: Parcel): ContactTagItem {
            return ContactTagItem(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<ContactTagItem?> {
            return arrayOfNulls(size)
        }
    }
}
