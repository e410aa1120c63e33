/*
 * Gives this fragment a navigation action to the unified share screen by delegating to
 * VchatMainNavDirections, with shareType defaulting to 0. The private constructor means the class
 * is never instantiated.
 */
package com.meldatra.ui.my.common.feedback

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class SettingFeedbackFragmentDirections private constructor() {
    companion object {
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections {
            return com.meldatra.sdk.VchatMainNavDirections.actionUnifiedShareFragment(
                shareType
            )
        }
    }
}
