package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import timber.log.Timber

/**
 * One in-memory store of the group info last loaded by the group screens (detail, management,
 * admins, add admin), shared as a Koin single. It holds one group at a time: asking for another
 * id returns null and reports the mismatch to the listener, which then fetches the right group.
 */
class GroupDetailDataManager {

    private var currentGroupId: Long = 0L
    private var groupInfo: ResponseGroupInfo? = null
    private var mismatchListener: ((expectedGroupId: Long, currentGroupId: Long) -> Unit)? = null

    fun setMismatchListener(listener: (expectedGroupId: Long, currentGroupId: Long) -> Unit) {
        mismatchListener = listener
    }

    fun setOnDataMismatchListener(listener: (expectedGroupId: Long, currentGroupId: Long) -> Unit) =
        setMismatchListener(listener)

    /**
     * The stored info when it belongs to [groupId]; otherwise null, and a stored info of another
     * group is reported to the mismatch listener.
     */
    @Synchronized
    fun getGroupInfo(groupId: Long): ResponseGroupInfo? {
        if (groupInfo != null && currentGroupId == groupId) return groupInfo
        if (groupInfo != null && currentGroupId > 0) {
            Timber.d("Group info mismatch: expected=$groupId, current=$currentGroupId")
            mismatchListener?.invoke(groupId, currentGroupId)
        }
        return null
    }

    /** Same as [getGroupInfo] without reporting a mismatch. */
    @Synchronized
    fun getGroupInfoSilent(groupId: Long): ResponseGroupInfo? =
        groupInfo?.takeIf { currentGroupId == groupId }

    @Synchronized
    fun hasGroupInfo(groupId: Long): Boolean = groupInfo != null && currentGroupId == groupId

    @Synchronized
    fun getCurrentGroupId(): Long = currentGroupId

    /** Stores [info] as the info of [groupId], replacing whatever group was stored. */
    @Synchronized
    fun modifyGroupModel(info: ResponseGroupInfo, groupId: Long) {
        groupInfo = info
        currentGroupId = groupId
    }

    fun cacheGroupInfo(info: ResponseGroupInfo, groupId: Long) = modifyGroupModel(info, groupId)

    fun updateGroupInfo(info: ResponseGroupInfo, groupId: Long) = modifyGroupModel(info, groupId)
}
