/*
 * Builds the navigation directions that lead away from the search-all screen. Callers use the
 * companion factory functions, each of which returns a NavDirections for a NavController to
 * follow. The chat action carries three Long arguments, the messages-result action carries none,
 * and the share action is handed over to VchatMainNavDirections.
 */
package com.meldatra.ui.search.all

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

/**
 * The private constructor means the class is never instantiated, so callers reach the directions
 * only through the companion object.
 */
class SearchAllFragmentDirections private constructor() {
  public data class ActionSearchAllFragmentToBaseChatFragment(
    public val sessionId: Long = 0L,
    public val groupId: Long = 0L,
    public val targetMsgId: Long = 0L,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_searchAllFragment_to_baseChatFragment

    /**
     * Builds a new Bundle on every read. The keys must match the names the chat destination reads,
     * and any argument the caller leaves out is sent as 0L.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("session_id", this.sessionId)
        result.putLong("group_id", this.groupId)
        result.putLong("target_msg_id", this.targetMsgId)
        return result
      }
  }

  public companion object {
    public fun actionSearchAllFragmentToBaseChatFragment(
      sessionId: Long = 0L,
      groupId: Long = 0L,
      targetMsgId: Long = 0L,
    ): NavDirections = ActionSearchAllFragmentToBaseChatFragment(sessionId, groupId, targetMsgId)

    public fun
        actionSearchAllFragmentToSearchChatMessagesResultFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_searchAllFragment_to_searchChatMessagesResultFragment)

    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections
        = VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
