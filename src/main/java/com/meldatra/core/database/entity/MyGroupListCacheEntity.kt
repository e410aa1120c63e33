/*
 * Maps a group between the Group model and a flat cache row for one user's group list. fromGroup
 * copies the group's fields, renaming id to groupId, and adds the owning user, the list position
 * and a creation timestamp. toGroup copies the same fields back but drops ownerId, sortOrder and
 * updatedAt. The cached list order therefore survives only through sortOrder on the entities.
 */
package com.meldatra.core.database.entity

import com.meldatra.core.entity.kotlin.Group

/**
 * 我的群聊列表缓存条目。
 *
 * ownerId 标识缓存所属的用户，sortOrder 保存列表中的顺序。
 */
data class MyGroupListCacheEntity(
    val ownerId: Long,
    val groupId: Long,
    val creatorId: Long,
    val creatorName: String?,
    val creatorHeadImg: String?,
    val groupName: String?,
    val info: String?,
    val groupImg: String?,
    val createTime: String?,
    val userCount: Int,
    val maxUserCount: Int,
    val joinType: Int,
    val readDelete: Int,
    val autoDeleteTime: Int,
    val type: Int,
    val total: Int,
    val isApply: Boolean,
    val addFriend: Int,
    val allBan: Int,
    val groupCode: String?,
    val isNotDisturb: Int,
    val groupType: Int,
    val sortOrder: Int,
    val updatedAt: Long
) {
    /**
     * None of ownerId, sortOrder or updatedAt is passed to Group, so callers must order rows by
     * sortOrder before mapping if list order matters.
     */
    fun toGroup(): Group {
        return Group(
            id = groupId,
            creatorId = creatorId,
            creatorName = creatorName,
            creatorHeadImg = creatorHeadImg,
            groupName = groupName,
            info = info,
            groupImg = groupImg,
            createTime = createTime,
            userCount = userCount,
            maxUserCount = maxUserCount,
            joinType = joinType,
            readDelete = readDelete,
            autoDeleteTime = autoDeleteTime,
            type = type,
            total = total,
            isApply = isApply,
            addFriend = addFriend,
            allBan = allBan,
            groupCode = groupCode,
            isNotDisturb = isNotDisturb,
            groupType = groupType
        )
    }

    companion object {
        /**
         * sortOrder is whatever the caller passes, for example the group's index 0, 1, 2 in the
         * fetched list. updatedAt is read from the clock on every call, so two conversions of the
         * same group a moment apart give entities that are not equal.
         */
        fun fromGroup(ownerId: Long, group: Group, sortOrder: Int): MyGroupListCacheEntity {
            return MyGroupListCacheEntity(
                ownerId = ownerId,
                groupId = group.id,
                creatorId = group.creatorId,
                creatorName = group.creatorName,
                creatorHeadImg = group.creatorHeadImg,
                groupName = group.groupName,
                info = group.info,
                groupImg = group.groupImg,
                createTime = group.createTime,
                userCount = group.userCount,
                maxUserCount = group.maxUserCount,
                joinType = group.joinType,
                readDelete = group.readDelete,
                autoDeleteTime = group.autoDeleteTime,
                type = group.type,
                total = group.total,
                isApply = group.isApply,
                addFriend = group.addFriend,
                allBan = group.allBan,
                groupCode = group.groupCode,
                isNotDisturb = group.isNotDisturb,
                groupType = group.groupType,
                sortOrder = sortOrder,
                updatedAt = System.currentTimeMillis()
            )
        }
    }
}
