/*
 * Builds the navigation actions that leave the friend common groups screen. One goes to the chat
 * screen and carries session, group and target message ids. The other hands off to the main
 * graph's share action. The private constructor means callers use only the companion factories.
 */
package com.meldatra.ui.user.friendCommonGroups

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class FriendCommonGroupListFragmentDirections private constructor() {
  data class ActionFriendCommonGroupListFragmentToBaseChatFragment(
    public val sessionId: Long = 0L,
    public val groupId: Long = 0L,
    public val targetMsgId: Long = 0L
  ) : NavDirections {
    override public val actionId: Int = ResourceIds.action_friendCommonGroupListFragment_to_baseChatFragment

    override public val arguments: Bundle
      get() {
        // A new Bundle is built on each read, and every id is written even when it is 0.
        val result = Bundle()
        // The chat screen looks these values up by these exact keys, so renaming a key here breaks
        // that lookup.
        result.putLong("session_id", this.sessionId)
        result.putLong("group_id", this.groupId)
        result.putLong("target_msg_id", this.targetMsgId)
        return result
      }
  }

  public companion object {
    public fun actionFriendCommonGroupListFragmentToBaseChatFragment(
      sessionId: Long = 0L,
      groupId: Long = 0L,
      targetMsgId: Long = 0L
    ): NavDirections = ActionFriendCommonGroupListFragmentToBaseChatFragment(sessionId, groupId,
        targetMsgId)

    /**
     * Passes shareType straight to the main graph's action, so this screen reaches the share
     * screen through the shared action id.
     */
    public fun actionUnifiedShareFragment(
      shareType: Int = 0
    ): NavDirections = VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
