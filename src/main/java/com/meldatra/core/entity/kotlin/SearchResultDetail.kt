/*
 * Holds one matched message from a search result, filled by Gson through the SerializedName keys
 * and flattened into a Parcel. Every field has a default, so values missing from the JSON keep
 * zero or null, and null strings survive the Parcel round trip.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchResultDetail(
    @SerializedName("Id") var id: Long = 0,
    @SerializedName("UserId") var userId: Long = 0,
    @SerializedName("HeaderImg") var headerImg: String? = null,
    @SerializedName("Message") var message: String? = null,
    @SerializedName("CreateTime") var createTime: Long = 0,
    @SerializedName("SeqId") var seqId: Long = 0,
    @SerializedName("NickName") var nickName: String? = null,
    @SerializedName("MsgType") var msgType: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * This write order is the Parcel layout: two longs, two strings, two longs, two strings.
     * createFromParcel must read the same sequence, or values land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(userId)
        out.writeString(headerImg)
        out.writeString(message)
        out.writeLong(createTime)
        out.writeLong(seqId)
        out.writeString(nickName)
        out.writeString(msgType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultDetail> = Creator()
    }

    class Creator : Parcelable.Creator<SearchResultDetail> {
        override fun createFromParcel(parcel: Parcel): SearchResultDetail {
            // Arguments are positional, so each read fills the parameter in declaration order; for
            // example, the fifth read becomes createTime.
            return SearchResultDetail(
                parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString(),
                parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SearchResultDetail?> {
            return arrayOfNulls(size)
        }
    }
}
