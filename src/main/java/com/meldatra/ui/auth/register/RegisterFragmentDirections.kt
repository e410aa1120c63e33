/*
 * Builds navigation directions out of the register screen. Companion factories return
 * argument-free ActionOnlyNavDirections for the login and avatar-upload actions. The privacy and
 * user-agreement actions instead return one of two data classes that store a type integer under
 * the key "type", defaulting to 1 for privacy and 2 for the user agreement.
 */
package com.meldatra.ui.auth.register

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds

class RegisterFragmentDirections private constructor() {
  data class ActionRegisterToPrivacy(
    val type: Int = 1,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_register_to_privacy

    /**
     * This is a getter rather than a stored value, so each read builds a new Bundle from the
     * current type.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("type", this.type)
        return result
      }
  }

  data class ActionRegisterToUserAgreement(
    val type: Int = 2,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_register_to_user_agreement

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("type", this.type)
        return result
      }
  }

  companion object {
    fun actionRegisterToLogin(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_register_to_login)

    fun actionRegisterToPrivacy(type: Int = 1): NavDirections = ActionRegisterToPrivacy(type)

    fun actionRegisterToUploadAvatar(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_register_to_upload_avatar)

    fun actionRegisterToUserAgreement(type: Int = 2): NavDirections =
        ActionRegisterToUserAgreement(type)
  }
}
