/*
 * Holds one cached blacklist entry for an owner, with a label derived for display of the blocked
 * user.
 */
package com.meldatra.core.database.entity

/**
 * Blacklist cache entity.
 */
data class BlacklistCacheEntity(
    val ownerId: Long,
    val blacklistId: Long,
    val userId: Long,
    val blackUserId: Long,
    val blackUserHeadImg: String?,
    val blackUserNickName: String?,
    val remarkName: String?,
    val createTime: String?,
    val updatedAt: Long
) {
    /**
     * A blank remark falls through to the nickname; if the nickname is null, blackUserId 42 gives
     * "User 42".
     */
    val displayName: String
        get() = remarkName?.takeIf { it.isNotBlank() }
            ?: blackUserNickName
            ?: "User $blackUserId"
}
