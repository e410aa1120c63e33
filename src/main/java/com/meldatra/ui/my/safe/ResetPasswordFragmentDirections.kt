/*
 * Gives this fragment the shared share-screen navigation action, forwarding shareType (default 0)
 * to VchatMainNavDirections.
 */
package com.meldatra.ui.my.safe

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class ResetPasswordFragmentDirections private constructor() {
  companion object {
    fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType = shareType)
  }
}
