/*
 * Rebuilds the screen's arguments from a navigation Bundle, where groupId is required.
 */
package com.meldatra.ui.chat.groupDetail.remark

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the my-group-nickname screen, as put by
 * GroupDetailFragmentDirections.actionGroupDetailFragmentToGroupRemarkUserNameFragment.
 */
data class GroupRemarkUserNameFragmentArgs(
  val groupId: Long,
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupRemarkUserNameFragmentArgs {
      bundle.classLoader = GroupRemarkUserNameFragmentArgs::class.java.classLoader
      // The key check is needed because getLong returns 0 for a missing key, which would look like
      // a real id.
      if (!bundle.containsKey("groupId")) {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      return GroupRemarkUserNameFragmentArgs(bundle.getLong("groupId"))
    }
  }
}
