/*
 * Builds one argument-free NavDirections for each move the general settings screen can make, each
 * wrapping an action id from ResourceIds. The share action is the exception: it forwards to the
 * shared VchatMainNavDirections.
 */
package com.meldatra.ui.my.common

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

public class SettingCommonFragmentDirections private constructor() {
  public companion object {
    public fun actionSettingCommonFragmentToSettingFeedbackFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_settingCommonFragment_to_settingFeedbackFragment)

    public fun actionSettingCommonFragmentToSettingVersionFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_settingCommonFragment_to_settingVersionFragment)

    public fun actionSettingCommonFragmentToDebugInfoFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_settingCommonFragment_to_debugInfoFragment)

    /**
     * This id has no source-fragment prefix, unlike the three actions above it.
     */
    public fun actionCountrySelectorDialog(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.actionCountrySelectorDialog)

    /**
     * shareType defaults to 0 and is passed through unchanged.
     */
    public fun actionUnifiedShareFragment(
      shareType: Int = 0
    ): NavDirections = VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
