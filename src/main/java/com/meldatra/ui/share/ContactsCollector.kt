/*
 * Each emitted friend list is merged into the view model's target map on the main thread, with one
 * ShareTarget per friend keyed by TargetId with the group flag false.
 */
package com.meldatra.ui.share

import com.meldatra.core.database.entity.FriendEntity
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.entity.kotlin.TargetId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * 將聯絡人合併進分享目標表，保留既有的選取與最近聊天狀態
 */
class ContactsCollector(private val model: UnifiedShareViewModel) : FlowCollector<List<FriendEntity>> {
    // Merged on the main thread: the flow is collected on the IO dispatcher, and setValue reads and writes the map there.
    override suspend fun emit(list: List<FriendEntity>) = withContext(Dispatchers.Main) { mergeContacts(list) }
    private fun mergeContacts(contacts: List<FriendEntity>) {
        // Copies the current map, or starts empty when it is null, so the final assignment
        // publishes a new map. Entries for friends missing from the list are never removed.
        val current = model._targetsMap.value?.toMutableMap() ?: mutableMapOf()
        contacts.forEach {
            val id = TargetId(it.friendId, false)
            // A friend already in the map keeps its selected flag, recent-chat flag and
            // recent-chat time. A new friend starts unselected, not recent, with time 0L. A null
            // or empty remark name falls back to the nickname.
            current[id] = ShareTarget(
                id = it.friendId, name = it.nickName,
                avatar = it.headImg ?: "",
                isGroup = false,
                remarkName = it.remarkName?.takeIf { name -> name.isNotEmpty() } ?: it.nickName,
                selected = current[id]?.selected ?: false,
                isRecentChat = current[id]?.isRecentChat ?: false,
                recentChatTime = current[id]?.recentChatTime ?: 0L,
                joinTime = it.createTimeMillis
            )
        }; model._targetsMap.value = current
    }
}
