/*
 * Exposes navigation from the debug screen to the unified share screen, delegating to
 * VchatMainNavDirections with shareType defaulting to 0.
 */
package com.meldatra.ui.my.common.debuginfo

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class DebugInfoFragmentDirections private constructor() {
  companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
