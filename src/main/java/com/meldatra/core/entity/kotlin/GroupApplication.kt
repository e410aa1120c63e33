/*
 * Holds one request to join a group, filled by Gson from the listed JSON keys and passed between
 * Android components as a Parcelable. Unlike Group, its fields are read-only with no defaults, and
 * only userHeadImg may be null. writeToParcel and createFromParcel must keep the same eight-field
 * order and types.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *群申请
 */
data class GroupApplication(
    @SerializedName("ID")
    val id: Long,
    @SerializedName("UserID")
    val userId: Long,
    @SerializedName("UserNickName")
    val userNickName: String,
    @SerializedName("UserHeadImg")
    val userHeadImg: String?,
    @SerializedName("Status")
    val status: Int,
    @SerializedName("JoinMethod")
    val joinMethod: Int,
    @SerializedName("Source")
    val source: String,
    @SerializedName("CreateTime")
    val createTime: String
) : Parcelable {

    /**
     * Strings and ints go out in constructor order; a null userHeadImg is written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(userId)
        parcel.writeString(userNickName)
        parcel.writeString(userHeadImg)
        parcel.writeInt(status)
        parcel.writeInt(joinMethod)
        parcel.writeString(source)
        parcel.writeString(createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupApplication> {
        override fun createFromParcel(parcel: Parcel): GroupApplication {
            // The !! reads mean a parcel carrying null for userNickName, source or createTime
            // throws NullPointerException here, while userHeadImg may come back null.
            return GroupApplication(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Gives an array of size nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<GroupApplication?> {
            return arrayOfNulls(size)
        }
    }
}
