/*
 * Provides the argument-free navigation action from the forgot-password screen back to login,
 * wrapped in ActionOnlyNavDirections, which carries an empty argument Bundle.
 */
package com.meldatra.ui.auth.forgot

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.R

public class ForgotPasswordFragmentDirections private constructor() {
  public companion object {
    public fun actionForgotPasswordToLogin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_forgot_password_to_login)
  }
}
