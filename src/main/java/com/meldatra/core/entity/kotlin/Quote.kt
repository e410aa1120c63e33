/*
 * Holds one quoted chat message as Gson maps it from JSON, with each property bound to its
 * capitalised key by SerializedName. Text fields are nullable, and the nested Quote and GroupInfo
 * stay as raw JsonObject trees that are not parsed here.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * A missing numeric key leaves its Long or Int at zero, because Gson fills the fields without
 * running this constructor.
 */
data class Quote(
    @SerializedName("ID") val id: Long,
    @SerializedName("GroupID") val groupId: Long,
    @SerializedName("UserID") val userId: Long,            // 被引用消息发送者
    @SerializedName("UserNickName") val userNickName: String?,
    @SerializedName("UserHeadImg") val userHeadImg: String?,
    @SerializedName("UserRole") val userRole: Int,
    @SerializedName("Message") val message: String?,
    @SerializedName("MsgType") val msgType: String?,
    @SerializedName("CreateTime") val createTime: String?,
    @SerializedName("TimeStamp") val timeStamp: Long,
    @SerializedName("Status") val status: Int,
    @SerializedName("ReadDelete") val readDelete: Int,
    @SerializedName("AutoDeleteTime") val autoDeleteTime: Long,
    @SerializedName("AtIDs") val atIDs: String?,
    @SerializedName("Quote") val quote: JsonObject?,       // 保持 JSON
    @SerializedName("GroupInfo") val groupInfo: JsonObject?,
    @SerializedName("SeqID") val seqId: Int
)
