/*
 * Builds the navigation action to the unified share screen by calling the main graph's directions;
 * shareType defaults to 0.
 */
package com.meldatra.ui.my.chatsetting.sticker

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class StickerFragmentDirections private constructor() {
  companion object {
    fun actionUnifiedShareFragment(
      shareType: Int = 0,
    ): NavDirections = VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
