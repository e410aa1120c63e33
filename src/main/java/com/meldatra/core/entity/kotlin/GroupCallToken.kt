package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 群聊通话信息 - 纯 Kotlin data class
 */
data class GroupCallToken(
    @SerializedName("GroupID")
    val groupId: Long,
    @SerializedName("ChannelName")
    val channelName: String,
    @SerializedName("ExpireTs")
    val expireTs: Long,
    @SerializedName("AgoraToken")
    val agoraToken: String,
    @SerializedName("RingExpireTs")
    val ringExpireTs: Long,
    @SerializedName("GroupName")
    val groupName: String,
    @SerializedName("GroupImg")
    val groupImg: String,
)
