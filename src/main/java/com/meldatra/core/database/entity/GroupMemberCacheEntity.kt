/*
 * Caches one group member as seen by an owner account, keyed by ownerId, groupId and userId, and
 * converts to and from GroupUser. fromGroupUser stamps updatedAt at the moment of conversion.
 * toGroupUser drops ownerId and updatedAt, so only the member fields survive a round trip.
 */
package com.meldatra.core.database.entity

import com.meldatra.core.entity.kotlin.GroupUser

data class GroupMemberCacheEntity(
    val ownerId: Long,
    val groupId: Long,
    val userId: Long,
    val userNickName: String?,
    val userHeadImg: String?,
    val role: Int,
    val groupMemberName: String?,
    val gender: Int,
    val joinTime: String?,
    val status: Int,
    val onLine: Int,
    val onlineDesc: String?,
    val updatedAt: Long
) {
    fun toGroupUser(): GroupUser {
        return GroupUser(
            id = 0L,
            groupId = groupId,
            userId = userId,
            userNickName = userNickName,
            role = role,
            groupMemberName = groupMemberName,
            userHeadImg = userHeadImg,
            gender = gender,
            joinTime = joinTime,
            status = status,
            onLine = onLine,
            onlineDesc = onlineDesc
        )
    }

    companion object {
        /**
         * ownerId and groupId come from the arguments rather than from groupUser, so the cached
         * row files the member under whichever group the caller passes.
         */
        fun fromGroupUser(ownerId: Long, groupId: Long, groupUser: GroupUser): GroupMemberCacheEntity {
            return GroupMemberCacheEntity(
                ownerId = ownerId,
                groupId = groupId,
                userId = groupUser.userId,
                userNickName = groupUser.userNickName,
                userHeadImg = groupUser.userHeadImg,
                role = groupUser.role,
                groupMemberName = groupUser.groupMemberName,
                gender = groupUser.gender,
                joinTime = groupUser.joinTime,
                status = groupUser.status,
                onLine = groupUser.onLine,
                onlineDesc = groupUser.onlineDesc,
                updatedAt = System.currentTimeMillis()
            )
        }
    }
}
