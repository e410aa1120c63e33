/*
 * Holds one friend entry as parsed by Gson, with each property bound to its JSON key through
 * SerializedName. Flags such as online, hide, shield and status are kept as raw Int values. Only
 * createTime has a derived view: its millisecond form is computed from the stored string on
 * demand.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName
import com.meldatra.core.utils.TimestampParser

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and data class equality compares all twenty properties.
 */
data class Friend(
    @SerializedName("ID") var id: Long = 0,
    @SerializedName("UserID") var userId: Long = 0,
    @SerializedName("FriendTeamID") var friendTeamId: Long = 0,
    @SerializedName("FriendID") var friendId: Long = 0,
    @SerializedName("FriendNickName") var friendNickName: String? = null,
    @SerializedName("FriendHeadImg") var friendHeadImg: String? = null,
    @SerializedName("FriendSign") var friendSign: String? = null,
    @SerializedName("FriendGender") var friendGender: Int = 0,
    @SerializedName("RemarkName") var remarkName: String? = null,
    @SerializedName("IsOnline") var isOnline: Int = 0,
    @SerializedName("Hide") var hide: Int = 0,
    @SerializedName("Shield") var shield: Int = 0,
    @SerializedName("Status") var status: Int = 0,
    @SerializedName("CreateTime") var createTime: String? = null,
    /**
     * 排序用的首字母
     */
    @SerializedName("SortChar") var sortChar: String? = null,
    /**
     * 用户的 VChat 号
     */
    @SerializedName("VChatID") var vChatId: String? = null,
    /**
     * 和该好友的单聊 ChatSession.ID
     */
    @SerializedName("ChatSessionID") var chatSessionID: Long? = null,
    /**
     * 服务端格式化好的在线状态描述，客户端只负责展示。
     */
    @SerializedName("OnlineDesc") var onlineDesc: String? = null
) {
    /**
     * Has a getter and no backing field, so it is recomputed on each read by TimestampParser with
     * 0L as the second argument, and Gson neither reads nor writes it.
     */
    val createTimeMillis: Long
        get() = TimestampParser.parseTimestamp(createTime, 0L)
}
