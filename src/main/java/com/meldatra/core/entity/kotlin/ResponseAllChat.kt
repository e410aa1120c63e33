/*
 * Gson model for one chat message record, covering sender, text, timing, read and auto-delete
 * flags, and group details, decoded from JSON whose keys are capitalized.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName maps a capitalized JSON key onto a camel-case property. Because every
 * parameter has a default, Kotlin generates a no-argument constructor that Gson can use, so any
 * key absent from the JSON leaves its property at its default. Numbers stay 0, flags stay false,
 * and strings stay null, which is why callers must null-check the text fields.
 */
data class ResponseAllChat(
        @SerializedName("ID")
        val id: Long = 0,
        @SerializedName("ChatSessionID")
        val chatSessionId: Long = 0,
        @SerializedName("UserID")
        val userId: Long = 0,
        @SerializedName("UserNickName")
        val userNickName: String? = null,
        @SerializedName("UserHeadImg")
        val userHeadImg: String? = null,
        @SerializedName("Message")
        val message: String? = null,
        @SerializedName("MsgType")
        val msgType: String? = null,
        @SerializedName("CreateTime")
        val createTime: String? = null,
        @SerializedName("TimeStamp")
        val timeStamp: Long = 0,
        @SerializedName("Status")
        val status: Boolean = false,
        @SerializedName("IsRead")
        val isRead: Boolean = false,
        @SerializedName("ReadDelete")
        val readDelete: Boolean = false,
        @SerializedName("AutoDeleteTime")
        val autoDeleteTime: Int = 0,
        @SerializedName("Quote")
        val quote: String? = null,
        @SerializedName("UID")
        val uid: Int = 0,
        @SerializedName("GroupID")
        val groupId: Long = 0,
        @SerializedName("AtIDs")
        val atIds: String? = null,
        @SerializedName("GroupName")
        val groupName: String? = null,
        @SerializedName("GroupImg")
        val groupImg: String? = null,
        @SerializedName("GroupInfo")
        val groupInfo: String? = null,
        @SerializedName("UserRole")
        val userRole: Int = 0,
        @SerializedName("SeqID")
        val seqId: Int = 0
)
