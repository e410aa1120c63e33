/*
 * Feeds group member status updates to GroupMemberStatusCollector while the fragment's view is
 * visible.
 */
package com.meldatra.ui.chat.room

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun Fragment.observeGroupMemberStatus(flow: Flow<Map<*, *>?>, chat: BaseChatFragment) {
    // Collection is cancelled below STARTED and, on each return to STARTED, restarts with a new
    // collector.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect(GroupMemberStatusCollector(chat))
    }
}
