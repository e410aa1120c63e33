/*
 * Lists the navigation actions available from the remark screen; the single action delegates to
 * the shared share-screen action, with shareType defaulting to 0.
 */
package com.meldatra.ui.user.remark

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class FriendRemarkFragmentDirections private constructor() {
    companion object {
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections = VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
