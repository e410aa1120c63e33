/*
 * Offers the navigation actions out of the emoticon detail screen; its single action delegates to
 * the main graph's share action.
 */
package com.meldatra.ui.chat.emoDetail

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

public class EmoDetailFragmentDirections private constructor() {
  public companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
