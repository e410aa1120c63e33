/*
 * Offers one navigation action, delegating to the graph-wide share action with shareType
 * defaulting to 0.
 */
package com.meldatra.ui.chat.groupDetail.modifyName

import androidx.navigation.NavDirections
import com.meldatra.sdk.VchatMainNavDirections

class ModifyNameFragmentDirections private constructor() {
  companion object {
    fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
