/*
 * Exposes the one action of this destination, which hands off to the shared share action with
 * shareType 0 by default.
 */
package com.meldatra.ui.chat.report

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class GroupSpotterDetailFragmentDirections private constructor() {
  companion object {
    fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections = VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
