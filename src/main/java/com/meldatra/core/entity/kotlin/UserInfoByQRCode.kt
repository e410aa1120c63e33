/*
 * Carries a smaller set of a user's public profile fields, which Gson reads from JSON and Android
 * passes between components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * all nine fields in the same order and with matching types, because a Parcel is read back in
 * sequence with no field names.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserInfoByQRCode(

    @SerializedName("UID")
    val uid: Long = 0,

    @SerializedName("NickName")
    val nickName: String? = null,

    @SerializedName("HeadImg")
    val headImg: String? = null,

    @SerializedName("BirthDay")
    val birthDay: String? = null,

    @SerializedName("Gender")
    val gender: Int = 0,

    @SerializedName("Country")
    val country: String? = null,

    @SerializedName("Province")
    val province: String? = null,

    @SerializedName("City")
    val city: String? = null,

    @SerializedName("Sign")
    val sign: String? = null,
) : Parcelable {

    /**
     * Reads fields back in writeToParcel's order, and readString may return null, which the
     * nullable String properties accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(nickName)
        parcel.writeString(headImg)
        parcel.writeString(birthDay)
        parcel.writeInt(gender)
        parcel.writeString(country)
        parcel.writeString(province)
        parcel.writeString(city)
        parcel.writeString(sign)

    }

    /**
     * Named CREATOR so Android's Parcelable machinery finds it as the static factory, while
     * newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<UserInfoByQRCode> {
        override fun createFromParcel(parcel: Parcel): UserInfoByQRCode {
            return UserInfoByQRCode(parcel)
        }

        override fun newArray(size: Int): Array<UserInfoByQRCode?> {
            return arrayOfNulls(size)
        }
    }
}
