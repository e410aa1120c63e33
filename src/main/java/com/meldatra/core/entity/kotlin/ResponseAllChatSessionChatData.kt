/*
 * Describes one chat session entry as Gson reads it from JSON with capitalised keys. One shape
 * covers both one-to-one chats (user, nickname, avatar) and groups (the fields after the Group
 * marker), alongside a last-message summary, unread counters, pinning and do-not-disturb flags,
 * and an optional nested list of ResponseAllChat records.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and absent
 * keys keep these values: zero for numbers, false for flags, null for strings and chats, which
 * callers must null-check.
 */
data class ResponseAllChatSessionChatData(
        @SerializedName("ID")
        val id: Long = 0,

        @SerializedName("UserID")
        val userId: Long = 0,

        @SerializedName("HeadImg")
        val headImg: String? = null,
        @SerializedName("NickName")
        val nickName: String? = null,

        @SerializedName("LastMsg")
        val lastMsg: String? = null,
        @SerializedName("LastMsgTimeStamp")
        val lastMsgTimeStamp: Long = 0,
        @SerializedName("LastMsgID")
        val lastMsgId: Long = 0,
        @SerializedName("LastMsgType")
        val lastMsgType: String? = null,

        @SerializedName("Status")
        val status: Boolean = false,
        @SerializedName("SessionType")
        val sessionType: Int = 0,
        @SerializedName("UnReadCount")
        val unReadCount: Int = 0,
        @SerializedName("IsTop")
        val isTop: Boolean = false,
        @SerializedName("IsNotDisturb")
        val isNotDisturb: Boolean = false,
        @SerializedName("UnReadMaxID")
        val unReadMaxId: Long = 0,

        // Group
        @SerializedName("GroupImg")
        val groupImg: String? = null,
        @SerializedName("GroupName")
        val groupName: String? = null,
        @SerializedName("GroupType")
        val groupType: Int = 0,
        @SerializedName("GroupJoinApplyCount")
        val groupJoinApplyCount: Int = 0,
        @SerializedName("GotAt")
        val gotAt: Boolean = false,

        @SerializedName("Chats")
        val chats: List<ResponseAllChat>? = null
)
