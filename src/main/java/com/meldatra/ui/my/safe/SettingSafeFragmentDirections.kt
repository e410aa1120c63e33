/*
 * Holds navigation actions from the safe-settings screen: one to the reset-password screen with no
 * arguments, and the shared share-screen action with shareType defaulting to 0.
 */
package com.meldatra.ui.my.safe

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class SettingSafeFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id, so the reset-password screen receives no
     * arguments.
     */
    fun actionSettingSafeFragmentToResetPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_settingSafeFragment_to_resetPasswordFragment)

    fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType = shareType)
  }
}
