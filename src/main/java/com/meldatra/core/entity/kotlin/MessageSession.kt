package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class MessageSession(
    @SerializedName("ChatSessionID")
    var chatSessionID: Long = 0L,
    @SerializedName("UserID")
    var userID: Long = 0L,
    @SerializedName("GroupID")
    var groupID: Long = 0L,
    @SerializedName("HeadImg")
    var headImg: String? = null,
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("LastMsg")
    var lastMsg: String? = null,
    @SerializedName("LastMsgTimeStamp")
    var lastMsgTimeStamp: Long = 0L,
    @SerializedName("LastMsgID")
    var lastMsgID: Long = 0L,
    @SerializedName("LastMsgType")
    var lastMsgType: String? = null,
    @SerializedName("LastTime")
    var lastTime: String? = null,
    @SerializedName("UnreadCount")
    var unreadCount: Long = 0L,
    @SerializedName("LastAtID")
    var lastAtID: Long = 0L,
    @SerializedName("IsShowAt")
    var isShowAt: Boolean = false,
    @SerializedName("IsTop")
    var isTop: Int = 0,
    @SerializedName("IsDelete")
    var isDelete: Int = 0,
    @SerializedName("IsCleanChat")
    var isCleanChat: Int = 0,
    @SerializedName("IsNotDisturb")
    var isNotDisturb: Int = 0,
    @SerializedName("LastCleanTimeStamp")
    var lastCleanTimeStamp: Long = 0L,
    @SerializedName("mOwnerID")
    var mOwnerID: Long = 0L,
    var id: Int = 0,
    var isTranspondShow: Int = 0,
    @SerializedName("ExpandString1")
    var expandString1: String? = null,
    @SerializedName("ExpandString2")
    var expandString2: String? = null,
    @SerializedName("ExpandString3")
    var expandString3: String? = null,
    @SerializedName("ExpandString4")
    var expandString4: String? = null,
    @SerializedName("ExpandString5")
    var expandString5: String? = null,
    @SerializedName("UnReadMaxID")
    var unReadMaxID: Long = 0L,
    @SerializedName("FromID")
    var fromID: Long = 0L,
    @SerializedName("GroupJoinApplyCount")
    var groupJoinApplyCount: String? = null,
    @SerializedName("GotAt")
    var gotAt: String? = null,
    @SerializedName("MaxDeleteChatID")
    var maxDeleteChatID: Long = 0L,
    @SerializedName("GroupType")
    var groupType: Int = 0,
    @SerializedName("AllBan")
    var allBan: Boolean = false,
    @SerializedName("UserBan")
    var userBan: Boolean = false,
    @SerializedName("SelfRole")
    var selfRole: Int = 0,
    @SerializedName("Announcement")
    var announcement: String? = null,
    @SerializedName("AnnouncementAsRead")
    var announcementAsRead: Boolean? = null,
    @SerializedName("Draft")
    var draft: String? = null,
    @SerializedName("DraftTagName")
    var draftTagName: String? = null,
    @SerializedName("LastReadMsgId")
    var lastReadMsgId: Long = 0L,
    @SerializedName("IsNewSession")
    var isNewSession: Boolean = false,
    @SerializedName("CurrentRecordLastMsgID")
    var currentRecordLastMsgID: Long = 0L,
) {
    // 判断是否置顶
    fun isTopSession() = isTop == 11

    // 判断是否删除
    fun isDeletedSession() = isDelete == 2

    // 判断是否免打扰
    fun isNotDisturbEnabled() = isNotDisturb == 1

    // 判断是否是群聊
    fun isGroupSession() = groupID > 0

    // 判断是否被禁言
    fun isCurrentUserBanned() = allBan || userBan

    // 判断是否有未读消息
    fun hasUnreadMessages() = unreadCount > 0
}
