/*
 * Builds the navigation actions that leave the search chat history screen. Session, group and
 * target message ids are packed under snake_case keys, and the share action is passed through to
 * VchatMainNavDirections unchanged.
 */
package com.meldatra.ui.search.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
public class SearchChatHistoryFragmentDirections private constructor() {
  private data class ActionSearchChatHistoryFragmentToBaseChatFragment(
    public val sessionId: Long = 0,
    public val groupId: Long = 0,
    public val targetMsgId: Long = 0
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_searchChatHistoryFragment_to_baseChatFragment

    /**
     * A new Bundle is built on each read. Its keys are snake_case, unlike the camelCase keys in
     * SearchChatHistoryFragmentArgs, so the destination must read these exact names.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("session_id", this.sessionId)
        result.putLong("group_id", this.groupId)
        result.putLong("target_msg_id", this.targetMsgId)
        return result
      }
  }

  public companion object {
    public fun actionSearchChatHistoryFragmentToBaseChatFragment(
      sessionId: Long = 0,
      groupId: Long = 0,
      targetMsgId: Long = 0
    ): NavDirections =
        ActionSearchChatHistoryFragmentToBaseChatFragment(sessionId, groupId, targetMsgId)

    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
