/*
 * Holds one group chat message read by Gson, mapping JSON keys such as "ID", "UserNickName" and
 * "SeqID" onto Kotlin properties.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Since every parameter has a default, Kotlin adds a no-argument constructor, so a missing key
 * keeps its default: Status becomes 1, other numbers 0, strings null. AtIDs, Quote and GroupInfo
 * stay plain strings; nothing here parses them.
 */
data class GroupChatMessageData(
    @SerializedName("ID") val id: Long = 0,
    @SerializedName("GroupID") val groupId: Long = 0,
    @SerializedName("UserID") val userId: Long = 0,
    @SerializedName("UserNickName") val userNickName: String? = null,
    @SerializedName("UserHeadImg") val userHeadImg: String? = null,
    @SerializedName("UserRole") val userRole: Int = 0,
    @SerializedName("Message") val message: String? = null,
    @SerializedName("MsgType") val msgType: String? = null,
    @SerializedName("CreateTime") val createTime: String? = null,
    @SerializedName("TimeStamp") val timestamp: Long = 0,
    @SerializedName("Status") val status: Int = 1,
    @SerializedName("ReadDelete") val readDelete: Int = 0,
    @SerializedName("AutoDeleteTime") val autoDeleteTime: Int = 0,
    @SerializedName("AtIDs") val atIds: String? = null,
    @SerializedName("Quote") val quote: String? = null,
    @SerializedName("GroupInfo") val groupInfo: String? = null,
    @SerializedName("SeqID") val seqId: Int = 0,
)
