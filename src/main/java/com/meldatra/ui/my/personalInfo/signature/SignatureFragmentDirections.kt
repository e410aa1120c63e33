/*
 * Exposes this screen's navigation action, delegating to VchatMainNavDirections, with shareType
 * defaulting to 0.
 */
package com.meldatra.ui.my.personalInfo.signature

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class SignatureFragmentDirections private constructor() {
  public companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
