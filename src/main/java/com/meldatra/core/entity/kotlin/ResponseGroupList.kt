/*
 * Holds a group list response whose Data key Gson maps to a nullable Group list, and makes it
 * Parcelable by writing a presence flag, the size, and each Group in order.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ResponseGroupList(
    @SerializedName("Data") var data: List<Group>? = null
) : BaseResponseData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the items so createFromParcel knows how many Group records to
            // read; an empty list writes 1 then 0 and comes back empty, not null.
            parcel.writeInt(data!!.size)
            for (item in data!!) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ResponseGroupList> {
        override fun createFromParcel(parcel: Parcel): ResponseGroupList {
            val list: ArrayList<Group>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(Group.CREATOR.createFromParcel(parcel))
                }
            }
            return ResponseGroupList(
                list
            )
        }

        override fun newArray(size: Int): Array<ResponseGroupList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseGroupList> = Creator()
    }

}
