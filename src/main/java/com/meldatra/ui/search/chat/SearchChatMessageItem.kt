/*
 * Holds one search hit: a message with its sender, its session or group, and the keyword that
 * found it.
 */
package com.meldatra.ui.search.chat

data class SearchChatMessageItem(
    val messageId: Long,
    val userId: Long,
    val userAvatar: String,
    val userName: String,
    val messageContent: String,
    val createTime: Long,
    val chatSessionId: Long,
    val groupId: Long,
    val groupAvatar: String,
    val groupName: String,
    val keyword: String
)
