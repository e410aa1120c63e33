/*
 * Gives this screen a navigation action by forwarding to the shared main graph's unified share
 * action; the private constructor prevents instances.
 */
package com.meldatra.ui.chat.groupDetail.updateSign

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class UpdateGroupSignFragmentDirections private constructor() {
    companion object {
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections {
            return VchatMainNavDirections.actionUnifiedShareFragment(shareType)
        }
    }
}
