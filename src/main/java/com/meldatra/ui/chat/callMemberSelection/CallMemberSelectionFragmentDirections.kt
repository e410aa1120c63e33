/*
 * Offers the navigation actions out of the call member selection screen; its single action
 * delegates to the main graph's share action with shareType.
 */
package com.meldatra.ui.chat.callMemberSelection

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

public class CallMemberSelectionFragmentDirections private constructor() {
  public companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
