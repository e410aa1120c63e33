/*
 * Holds one cached friend request for an owner; flags are derived from the status code and the
 * read field, and direction is judged against a user ID the caller passes.
 */
package com.meldatra.core.database.entity

/**
 * 好友申请缓存实体
 */
data class FriendApplicationCacheEntity(
    val ownerId: Long,
    val applicationId: Long,
    val userID: Long,
    val targetUserID: Long,
    val userNickName: String?,
    val userHeadImg: String?,
    val targetUserNickName: String?,
    val gender: Int,
    val remark: String?,
    val status: Int,  // 0: pending, 1: accepted, 2: rejected
    val createTime: String?,
    val read: Boolean = true,
    val updatedAt: Long
) {
    /**
     * A status outside 0 to 2 makes all three status flags false.
     */
    val isPending: Boolean get() = status == 0
    val isAccepted: Boolean get() = status == 1
    val isRejected: Boolean get() = status == 2
    val isUnread: Boolean get() = !read

    /**
     * If myUserId matches neither userID nor targetUserID, both direction checks return false.
     */
    fun isSentByMe(myUserId: Long): Boolean = userID == myUserId
    fun isReceivedByMe(myUserId: Long): Boolean = targetUserID == myUserId
}
