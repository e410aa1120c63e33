/*
 * Builds NavDirections for leaving the collect screen. One action pairs the ResourceIds action id
 * with a Bundle of five detail-screen arguments. The other delegates to the shared
 * VchatMainNavDirections action. The constructor is private, so callers use the companion
 * functions.
 */
package com.meldatra.ui.my.collect

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class MyCollectFragmentDirections private constructor() {
  public data class ActionMyCollectFragmentToCollectDetailFragment(
    public val extraGroupId: Long = 0,
    public val extraChatSessionId: Long = 0,
    public val extraRoomName: String = "",
    public val clickedCollectId: Long = 0,
    public val collectType: String = "all"
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.actionMyCollectFragmentToCollectDetailFragment

    /**
     * A new Bundle is built on every read. These keys carry an extra_ prefix, unlike the
     * MyCollectFragmentArgs keys, so the detail screen must read these exact names. collectType
     * defaults to "all".
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("extra_group_id", this.extraGroupId)
        result.putLong("extra_chat_session_id", this.extraChatSessionId)
        result.putString("extra_room_name", this.extraRoomName)
        result.putLong("clicked_collect_id", this.clickedCollectId)
        result.putString("collect_type", this.collectType)
        return result
      }
  }

  public companion object {
    public fun actionMyCollectFragmentToCollectDetailFragment(
      extraGroupId: Long = 0,
      extraChatSessionId: Long = 0,
      extraRoomName: String = "",
      clickedCollectId: Long = 0,
      collectType: String = "all"
    ): NavDirections = ActionMyCollectFragmentToCollectDetailFragment(extraGroupId,
        extraChatSessionId, extraRoomName, clickedCollectId, collectType)

    /**
     * Passes shareType, defaulting to 0, straight through to the shared global action.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
