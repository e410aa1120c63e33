/*
 * Immutable friend record of IDs, name, avatar URL and sessions; isSelected defaults to false.
 */
package com.meldatra.core.entity.kotlin

data class FriendItem(
    val id: Long,
    val name: String,
    val avatarUrl: String,
    val chatId: String,
    val sessionId: String,
    val mySessionId: String,
    val isSelected: Boolean = false
)
