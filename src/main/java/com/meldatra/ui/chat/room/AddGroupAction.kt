package com.meldatra.ui.chat.room

import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.GroupInfo

/**
 * Button action that forwards a "join group" request to the fragment's [BaseChatViewModel].
 */
internal class AddGroupAction(
    private val fragment: BaseChatFragment,
    private val info: GroupInfo,
    private val entity: ChatMessageEntity
) : () -> Unit {
    override fun invoke() {
        // Only joinType 1 passes true as the last argument; any other value, including 0, passes
        // false.
        fragment.viewModel.addGroup(info.groupId, entity.userId, info.joinType == 1)
    }
}
