/*
 * Builds the tag screen's outgoing actions: one to the contact tags screen carrying userId, and
 * one that hands off to the shared unified share action.
 */
package com.meldatra.ui.contacts.tag

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.R
import com.meldatra.sdk.VchatMainNavDirections

class TagFragmentDirections private constructor() {
  data class ActionTagFragmentToContactTagsFragment(
    val userId: Long = 0L
  ) : NavDirections {
    override val actionId: Int = R.id.action_tagFragment_to_contactTagsFragment

    override val arguments: Bundle
      @Suppress("DEPRECATION")
      get() {
        val result = Bundle()
        // The key "userId" matches the one ContactTagsFragmentArgs reads on arrival.
        result.putLong("userId", this.userId)
        return result
      }
  }

  companion object {
    fun actionTagFragmentToContactTagsFragment(userId: Long = 0L): NavDirections =
        ActionTagFragmentToContactTagsFragment(userId)

    fun actionUnifiedShareFragment(shareType: Int = 0) :
        NavDirections = VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
