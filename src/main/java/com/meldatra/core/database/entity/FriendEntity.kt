package com.meldatra.core.database.entity

/**
 * Friend row for one user. displayName uses nickName whenever remarkName is null, empty or only
 * whitespace; isValidFriend holds only for status 1, so any other status counts as invalid.
 */
data class FriendEntity(
    val id: Long,
    val userId: Long,              // 当前用户ID
    val friendTeamId: Long,        // 分组ID
    val friendId: Long,            // 好友ID
    val nickName: String,          // 昵称
    val sign: String?,             // 签名
    val gender: Int,               // 性别
    val remarkName: String?,       // 备注名
    val isOnline: Boolean,         // 是否在线
    val hide: Boolean,             // 是否隐藏
    val shield: Boolean,           // 是否屏蔽
    val status: Int,               // 好友状态：1=有效
    val createTimeMillis: Long,    // 创建时间戳
    val headImg: String?,          // 头像
    val sortChar: String,          // 排序字符
    val vChatId: String,           // 微聊号
    val chatSessionId: Long,       // ChatSession ID
    val onlineDesc: String?        // 在线描述
) {
    /**
     * 获取显示名称（备注名优先）
     */
    val displayName: String
        get() = remarkName?.takeIf { it.isNotBlank() } ?: nickName
    
    /**
     * 是否为有效好友
     */
    val isValidFriend: Boolean
        get() = status == 1
}
