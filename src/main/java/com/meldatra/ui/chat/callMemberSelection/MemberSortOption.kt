package com.meldatra.ui.chat.callMemberSelection

/**
 * 排序选项
 */
enum class MemberSortOption {
    /**
     * Entry order fixes each option's ordinal and the order of values().
     */
    NAME,                   // 按姓名首字母排序
    RECENTLY_CHAT,          // 按最近聊天时间排序
    RECENTLY_ADDED          // 按最近加入时间排序
}
