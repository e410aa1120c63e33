/*
 * Exposes the navigation action to the unified share fragment by delegating to
 * VchatMainNavDirections, with shareType defaulting to 0.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class BroadcastMessageFragmentDirections private constructor() {
    companion object {
        public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
            VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
