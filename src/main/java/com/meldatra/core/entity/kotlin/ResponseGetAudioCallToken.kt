/*
 * Gson maps top-level keys such as "ChannelName" and "Agora_Token" straight onto fields, with no
 * "Data" wrapper, and only headImage and nickName are nullable.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseGetAudioCallToken(
    @SerializedName("UserID")
    val userID: Long,
    @SerializedName("HeadImage")
    val headImage: String?,
    @SerializedName("NickName")
    val nickName: String?,
    @SerializedName("ChannelName")
    val channelName: String,
    @SerializedName("Agora_Token")
    val agoraToken: String,
    @SerializedName("ExpireTs")
    val expireTs: Int
): BaseResponseData()
