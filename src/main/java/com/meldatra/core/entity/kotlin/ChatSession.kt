package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/** 聊天会话 */
data class ChatSession(
    @SerializedName("ID") var id: Long = 0,
    @SerializedName("UserAID") var userAId: Long = 0,
    @SerializedName("UserANickName") var userANickName: String? = null,
    @SerializedName("UserAHeadImg") var userAHeadImg: String? = null,
    @SerializedName("UserBID") var userBId: Long = 0,
    @SerializedName("UserBNickName") var userBNickName: String? = null,
    @SerializedName("UserBHeadImg") var userBHeadImg: String? = null,
    @SerializedName("CreateTime") var createTime: String? = null,
    @SerializedName("UpdateTime") var updateTime: String? = null,
    @SerializedName("Status") var status: Int = 0,
    @SerializedName("ReadDelete") var readDelete: Int = 0,
    @SerializedName("AutoDeleteTime") var autoDeleteTime: Int = 0,
    @SerializedName("LastMsgTimeStamp") var lastMsgTimeStamp: Long? = null,
    @SerializedName("LastMsg") var lastMsg: String? = null
) : Serializable
