/*
 * Exposes one navigation action that forwards to the shared VchatMainNavDirections action, with
 * shareType defaulting to 0.
 */
package com.meldatra.ui.chat.messageDetail

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class MessageDetailFragmentDirections private constructor() {
  public companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
