/*
 * Builds the navigation directions that lead away from the search-results screen. A companion
 * factory returns either a chat action carrying session, group and target message IDs, or a share
 * action handed off to VchatMainNavDirections. The chat action is a data class, and its arguments
 * Bundle is built fresh on every read under fixed string keys.
 */
package com.meldatra.ui.search.all

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class SearchChatMessagesResultFragmentDirections private constructor() {
    companion object {
        fun actionSearchChatMessagesResultFragmentToBaseChatFragment(
            sessionId: Long = 0L,
            groupId: Long = 0L,
            targetMsgId: Long = 0L
        ): NavDirections =
            ActionSearchChatMessagesResultFragmentToBaseChatFragment(sessionId = sessionId, groupId = groupId, targetMsgId = targetMsgId)

        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
            VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }

    data class ActionSearchChatMessagesResultFragmentToBaseChatFragment(
        val sessionId: Long = 0L,
        val groupId: Long = 0L,
        val targetMsgId: Long = 0L
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_searchChatMessagesResultFragment_to_baseChatFragment

        /**
         * The Bundle is rebuilt on each access, so it always matches the current fields. A 0L
         * default is still written, so the receiver gets an explicit 0 rather than a missing key.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("session_id", sessionId)
                result.putLong("group_id", groupId)
                result.putLong("target_msg_id", targetMsgId)
                return result
            }

    }
}
