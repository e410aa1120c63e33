/*
 * Builds the NavDirections used to leave the group spotter screen. One action delegates to the
 * shared VchatMainNavDirections helper. The other wraps the spotter name and three ids in a
 * private data class that supplies the action id and a Bundle. Because the constructor is private,
 * callers go through the companion factories.
 */
package com.meldatra.ui.chat.report

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class GroupSpotterFragmentDirections private constructor() {
  private data class ActionGroupSpotterFragmentToGroupSpotterDetailFragment(
    val spotter: String,
    val spotterId: Long,
    val userId: Long,
    val groupId: Long,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_groupSpotterFragment_to_groupSpotterDetailFragment

    /**
     * A new Bundle is built on every read. Its camelCase keys differ from the snake_case keys in
     * GroupSpotterFragmentArgs, so the destination must read these exact names.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("spotter", this.spotter)
        result.putLong("spotterId", this.spotterId)
        result.putLong("userId", this.userId)
        result.putLong("groupId", this.groupId)
        return result
      }
  }

  public companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)

    public fun actionGroupSpotterFragmentToGroupSpotterDetailFragment(
      spotter: String,
      spotterId: Long,
      userId: Long,
      groupId: Long,
    ): NavDirections =
        ActionGroupSpotterFragmentToGroupSpotterDetailFragment(spotter,
        spotterId, userId, groupId)
  }
}
