/*
 * Carries the user found by scanning a QR code, with a friend flag and a message, and makes it a
 * Parcelable so it can pass between Android components. writeToParcel and Creator.createFromParcel
 * must keep the same field order, or the values are read back shifted.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ResponseUserInfoByQRCode(
        @SerializedName("Data") val data: UserInfoByQRCode? = null,
        @SerializedName("IsFriend") val isFriend: Int = 0,
        @SerializedName("qrcodeMsg") var qrcodeMsg: String? = null
) : BaseResponseData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag followed by the nested data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        // isFriend and qrcodeMsg come after the nested data, so a reader gets to them only after
        // the marker and any nested fields.
        parcel.writeInt(isFriend)
        parcel.writeString(qrcodeMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ResponseUserInfoByQRCode> {
        override fun createFromParcel(parcel: Parcel): ResponseUserInfoByQRCode {
            // Kotlin evaluates the arguments left to right, which matches the write order, and a 0
            // marker skips the nested read.
            return ResponseUserInfoByQRCode(
                    if (parcel.readInt() == 0) null else UserInfoByQRCode.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ResponseUserInfoByQRCode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseUserInfoByQRCode> = Creator()
    }


}
