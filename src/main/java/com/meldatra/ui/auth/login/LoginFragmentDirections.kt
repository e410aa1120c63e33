/*
 * Builds argument-free navigation directions from the login screen to forgot-password and
 * register, each wrapping an action id from ResourceIds.
 */
package com.meldatra.ui.auth.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds

class LoginFragmentDirections private constructor() {
  companion object {
    fun actionLoginToForgotPassword(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_login_to_forgot_password)

    fun actionLoginToRegister(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_login_to_register)
  }
}
