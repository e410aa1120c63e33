/*
 * Builds the argument-free navigation direction from the group call screen to its member list.
 */
package com.meldatra.ui.call

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds

class GroupCallFragmentDirections private constructor() {
  companion object {
    fun actionGroupCallToMemberList(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_groupCall_to_memberList)
  }
}
