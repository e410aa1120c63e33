/*
 * Offers only the global share action from the version screen, passing shareType (default 0) to
 * VchatMainNavDirections.
 */
package com.meldatra.ui.my.common.aboutme

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

public class SettingVersionFragmentDirections private constructor() {
  public companion object {
    public fun actionUnifiedShareFragment(
      shareType: Int = 0
    ): NavDirections = VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
