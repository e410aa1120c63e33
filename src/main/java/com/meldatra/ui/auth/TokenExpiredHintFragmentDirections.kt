/*
 * Lets this screen use the shared unified share action by delegating to VchatMainNavDirections,
 * with the same shareType default of 0.
 */
package com.meldatra.ui.auth

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

public class TokenExpiredHintFragmentDirections private constructor() {
  public companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
