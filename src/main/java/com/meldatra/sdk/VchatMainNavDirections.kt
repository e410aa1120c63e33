/*
 * Builds the Navigation-component action to the unified share destination and packs the share type
 * into its argument Bundle.
 */
package com.meldatra.sdk

import android.os.Bundle
import androidx.navigation.NavDirections

public class VchatMainNavDirections private constructor() {
  public data class ActionUnifiedShareFragment(
    public val shareType: Int = 0,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionUnifiedShareFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The destination must read this same "share_type" key; the no-argument factory call
        // yields 0.
        result.putInt("share_type", this.shareType)
        return result
      }
  }

  public companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        ActionUnifiedShareFragment(shareType)
  }
}
