/*
 * Builds the navigation actions that leave the contact tags screen. One leads to the tag detail
 * screen with tagName, tagId and tagCount. The other hands off to the shared graph's unified share
 * action. Callers pass the returned NavDirections to a NavController.
 */
package com.meldatra.ui.contacts.tag

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.R
import com.meldatra.sdk.VchatMainNavDirections

class ContactTagsFragmentDirections private constructor() {
  data class ActionContactTagsFragmentToContactTagsDetailFragment(
    val tagName: String = "",
    val tagId: Long = 0L,
    val tagCount: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_contactTagsFragment_to_contactTagsDetailFragment

    override val arguments: Bundle
      @Suppress("DEPRECATION")
      get() {
        val result = Bundle()
        result.putString("tagName", this.tagName)
        result.putLong("tagId", this.tagId)
        result.putInt("tagCount", this.tagCount)
        return result
      }
  }

  companion object {
    fun actionContactTagsFragmentToContactTagsDetailFragment(
      tagName: String = "",
      tagId: Long = 0L,
      tagCount: Int = 0
    ): NavDirections = ActionContactTagsFragmentToContactTagsDetailFragment(tagName, tagId,
        tagCount)

    fun actionUnifiedShareFragment(shareType: Int = 0) :
        NavDirections = VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
