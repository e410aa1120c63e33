/*
 * Exposes one navigation action to the unified share screen, delegating to VchatMainNavDirections
 * with shareType defaulting to 0.
 */
package com.meldatra.ui.common

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class ChooseCameraPhotosBottomSheetDirections private constructor() {
    companion object {
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections = VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
