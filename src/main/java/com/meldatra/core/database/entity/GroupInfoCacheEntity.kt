/*
 * Holds one cached group record for a given owner account, with settings and the owner's own
 * membership kept as Int codes and the member list as a JSON string. The computed properties turn
 * those codes into Booleans. Each property tests for one exact value, so joinType 1 reads as
 * private and any other value as not private.
 */
package com.meldatra.core.database.entity

import com.meldatra.core.entity.kotlin.GroupUserRole

data class GroupInfoCacheEntity(
    val ownerId: Long,
    val groupId: Long,
    val groupName: String?,
    val groupImg: String?,
    val info: String?,
    val creatorId: Long,
    val creatorName: String?,
    val creatorHeadImg: String?,
    val createTime: String?,
    val userCount: Int,
    val maxUserCount: Int,
    val joinType: Int,
    val addFriend: Int,
    val allBan: Int,
    val groupType: Int,
    val groupCode: String?,
    val isNotDisturb: Int,
    val readDelete: Int,
    val autoDeleteTime: Int,
    val membersJson: String = "",
    val myRole: Int,
    val myGroupMemberName: String?,
    val myStatus: Int,
    val groupJoinApplyCount: Int,
    val qrCode: String? = null,
    val qrCodeUpdatedAt: Long = 0L,
    val updatedAt: Long
) {
    val isPrivateGroup: Boolean
        get() = joinType == 1

    val isOfficialChannel: Boolean
        get() = groupType == 1

    val isAllBan: Boolean
        get() = allBan == 1

    fun canAddFriend(): Boolean = addFriend == 1

    val isDoNotDisturb: Boolean
        get() = isNotDisturb == 1

    val isOwner: Boolean
        get() = myRole == GroupUserRole.ROLE_OWNER

    /**
     * Only a myStatus of exactly 0 counts as muted, so any other code, including one not known
     * here, reads as not muted.
     */
    val isMuted: Boolean
        get() = myStatus == 0

    /**
     * The owner also counts as an admin, so isAdmin is true whenever isOwner is true.
     */
    val isAdmin: Boolean
        get() = myRole == GroupUserRole.ROLE_ADMIN || myRole == GroupUserRole.ROLE_OWNER
}
