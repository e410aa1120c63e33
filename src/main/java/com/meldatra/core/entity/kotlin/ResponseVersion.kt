package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Title : ResponseVersion
 * description : 版本信息返回的数据
 */

data class ResponseVersion(
    @SerializedName("AndroidNewVersionName")
    val androidNewVersionName: String? = null,
    @SerializedName("AndroidOldVersionCode")
    val androidOldVersionCode: Int = 0,
    @SerializedName("AndroidNewVersionCode")
    val androidNewVersionCode: Int = 0,
    @SerializedName("AndroidDownLoadUrl")
    val androidDownloadUrl: String? = null,

    @SerializedName("IOSOldVersionName")
    val iosOldVersionName: String? = null,
    @SerializedName("IOSNewVersionName")
    val iosNewVersionName: String? = null,
    @SerializedName("IOSDownLoadUrl")
    val iosDownloadUrl: String? = null,

    @SerializedName("PCOldVersionName")
    val pcOldVersionName: String? = null,
    @SerializedName("PCNewVersionName")
    val pcNewVersionName: String? = null,
    @SerializedName("PCDownLoadUrl")
    val pcDownloadUrl: String? = null
) : BaseResponseData()
