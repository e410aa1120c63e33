/*
 * Provides this screen's navigation action to the unified share destination by delegating to
 * VchatMainNavDirections, with shareType defaulting to 0.
 */
package com.meldatra.ui.my.notificationsetting

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class SettingNotificationFragmentDirections private constructor() {
    companion object {
        fun actionUnifiedShareFragment(shareType: Int= 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
