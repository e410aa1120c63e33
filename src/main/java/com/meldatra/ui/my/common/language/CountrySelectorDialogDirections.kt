/*
 * Gives this dialog the action to the unified share screen, passing the share type (0 by default)
 * to the main graph's directions.
 */
package com.meldatra.ui.my.common.language

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

public class CountrySelectorDialogDirections private constructor() {
  public companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
