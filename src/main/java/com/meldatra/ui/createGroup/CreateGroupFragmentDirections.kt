/*
 * Builds navigation directions from group creation: an argument-free action for the camera/photos
 * bottom sheet, and a unified share action delegated to VchatMainNavDirections, with shareType
 * defaulting to 0.
 */
package com.meldatra.ui.createGroup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class CreateGroupFragmentDirections private constructor() {
  companion object {
    fun actionChooseCameraPhotosBottomSheet(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_choose_camera_photos_bottom_sheet)

    fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
