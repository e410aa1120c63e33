/*
 * Exposes one navigation action, which delegates to the main graph's unified-share action with a
 * share type defaulting to 0.
 */
package com.meldatra.ui.my.privacy.black

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

/**
 * Navigation directions for MyBlackListFragment.
 */
class MyBlackListFragmentDirections private constructor() {
    companion object {
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections {
            return VchatMainNavDirections.actionUnifiedShareFragment(shareType)
        }
    }
}
