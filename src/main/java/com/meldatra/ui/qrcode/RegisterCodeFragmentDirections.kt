/*
 * Builds the navigation actions used by RegisterCodeFragment: one plain action to the news screen,
 * and one share action that is passed on to VchatMainNavDirections.
 */
package com.meldatra.ui.qrcode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class RegisterCodeFragmentDirections private constructor() {
    companion object {
        fun actionRegisterCodeFragmentToNewsFragment(): NavDirections =
            ActionOnlyNavDirections(ResourceIds.actionRegisterCodeFragmentToNewsFragment)

        /**
         * shareType defaults to 0 when not given and is passed on unchanged.
         */
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
            VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
