package com.meldatra.ui.auth.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds

class RegisterUploadNicknameAndAvatarFragmentDirections private constructor() {
  companion object {
    /**
     * Opens the camera / gallery sheet; the cropped image comes back under savedStateHandle
     * "cropUri".
     */
    fun actionChooseCameraPhotosBottomSheet(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_choose_camera_photos_bottom_sheet)
  }
}
