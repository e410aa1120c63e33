/*
 * Holds one cached profile snapshot of a target user tied to an owner id, with flags stored as Int
 * and helpers that read them as booleans.
 */
package com.meldatra.core.database.entity

data class UserInfoCacheEntity(
    val ownerId: Long,
    val targetUserId: Long,
    val nickName: String?,
    val headImg: String?,
    val sign: String?,
    val gender: Int,
    val vChatId: String?,
    val birthDay: String?,
    val country: String?,
    val province: String?,
    val city: String?,
    val isFriend: Int,
    val isBlackByFriend: Int,
    val remarkName: String?,
    val isOnline: Int,
    val onlineDesc: String?,
    val commonGroupJson: String? = null,
    val tagInfoJson: String? = null,
    val type: Int? = null,
    val updatedAt: Long
) {
    // A non-blank remark name wins over the nickname.
    val displayName: String
        get() = remarkName?.takeIf { it.isNotBlank() } ?: nickName.orEmpty()

    /**
     * Only exactly 1 counts as a friend, so 0, 2 or any other value gives false.
     */
    fun isFriendUser(): Boolean = isFriend == 1

    /**
     * As with isFriend, only the value 1 means blocked and anything else reads as not blocked.
     */
    fun isBlockedByTarget(): Boolean = isBlackByFriend == 1
}
