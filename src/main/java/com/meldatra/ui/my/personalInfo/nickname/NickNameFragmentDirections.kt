/*
 * Gives the nickname screen the graph-wide unified-share action by delegating to
 * VchatMainNavDirections with the given shareType.
 */
package com.meldatra.ui.my.personalInfo.nickname

import androidx.navigation.NavDirections

import com.meldatra.sdk.VchatMainNavDirections

public class NickNameFragmentDirections private constructor() {
  public companion object {
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
