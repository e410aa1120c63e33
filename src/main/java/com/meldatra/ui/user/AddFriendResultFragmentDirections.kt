/*
 * Exposes the unified-share navigation action from the add-friend result screen by delegating to
 * VchatMainNavDirections, with shareType defaulting to 0.
 */
package com.meldatra.ui.user

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

/**
 * Directions for AddFriendResultFragment.
 */
class AddFriendResultFragmentDirections private constructor() {
    companion object {
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
            VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
