/*
 * Builds the navigation actions for the unified share screen. The action that opens the screen is
 * delegated to VchatMainNavDirections, and the action to the broadcast message screen is a data
 * class that supplies its action id and a Bundle holding batchMessageId. The private constructor
 * leaves the companion functions as the only way in.
 */
package com.meldatra.ui.share

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class UnifiedShareFragmentDirections private constructor() {
  public companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)

    public fun actionUnifiedShareFragmentToBroadcastMessageFragment(batchMessageId: Long = 0L):
        NavDirections = ActionUnifiedShareFragmentToBroadcastMessageFragment(batchMessageId)
  }

  public data class ActionUnifiedShareFragmentToBroadcastMessageFragment(
    public val batchMessageId: Long = 0L
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_unifiedShareFragment_to_broadcastMessageFragment

    /**
     * A new Bundle is built on every read, so callers never share one instance.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("batchMessageId", this.batchMessageId)
        return result
      }
  }
}
