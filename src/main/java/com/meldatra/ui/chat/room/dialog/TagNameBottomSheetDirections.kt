/*
 * Exposes the shared share action from this sheet by delegating to VchatMainNavDirections.
 */
package com.meldatra.ui.chat.room.dialog

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

public class TagNameBottomSheetDirections private constructor() {
  public companion object {
    /**
     * shareType defaults to 0 when the caller omits it.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
