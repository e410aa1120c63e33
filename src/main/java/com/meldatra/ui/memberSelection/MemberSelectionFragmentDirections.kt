/*
 * Builds navigation directions out of the member selection screen. One action carries the chosen
 * share targets to group creation as a parcelable array in a bundle. The other forwards a share
 * type to the app-wide unified share action.
 */
package com.meldatra.ui.memberSelection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class MemberSelectionFragmentDirections private constructor() {
  public companion object {
    public fun actionMemberSelectionFragmentToCreateGroupFragment(
      selectedMembers: Array<ShareTarget>?,
    ): NavDirections = ActionMemberSelectionFragmentToCreateGroupFragment(selectedMembers)

    /**
     * If shareType is omitted, 0 is passed through unchanged.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }

  public data class ActionMemberSelectionFragmentToCreateGroupFragment(
    public val selectedMembers: Array<ShareTarget>?,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_memberSelectionFragment_to_createGroupFragment

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments, and a null selection is still stored
        // under the key.
        val result = Bundle()
        result.putParcelableArray("selectedMembers", this.selectedMembers as Array<Parcelable>?)
        return result
      }
  }
}
