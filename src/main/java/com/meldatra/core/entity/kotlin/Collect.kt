package com.meldatra.core.entity.kotlin

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One saved (collected) item. type is txt, img, voice, video or file; fromType is friend or group.
 */
@Parcelize
data class Collect(
    @SerializedName("ID")
    val id: Long = 0L,
    @SerializedName("UserID")
    val userId: Long = 0L,
    @SerializedName("Content")
    val content: String = "",
    @SerializedName("Type")
    val type: String = "",
    @SerializedName("SmallPicturePath")
    val smallPicturePath: String = "",
    @SerializedName("FilePath")
    val filePath: String = "",
    @SerializedName("FromType")
    val fromType: String = "",
    @SerializedName("FromID")
    val fromId: Long = 0L,
    @SerializedName("FromName")
    val fromName: String = "",
    @SerializedName("TimeStamp")
    val timeStamp: Long = 0L
) : Parcelable
