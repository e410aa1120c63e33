/*
 * Navigates from the user application list to the share screen by delegating to
 * VchatMainNavDirections, with shareType defaulting to 0.
 */
package com.meldatra.ui.contacts.userApplication

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class UserApplicationListFragmentDirections private constructor() {
  companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
