/*
 * Offers the navigation targets reachable from the tag detail screen as NavDirections values, and
 * only through the companion factories, because the private constructor blocks instantiation. The
 * member-selection action pairs a fixed action id with a Bundle of its six parameters, built fresh
 * on each read of arguments. The share action is passed straight to VchatMainNavDirections with
 * its shareType.
 */
package com.meldatra.ui.contacts.tag.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections
import com.meldatra.ui.memberSelection.MemberSelectionAction
import java.io.Serializable

class ContactTagsDetailFragmentDirections private constructor() {
    /**
     * Because preSelectedUserIds is an array, the generated equals compares it by reference, so
     * two instances with the same ids are unequal unless they share the array.
     */
    data class ActionGlobalMemberSelectionFragment(
        val action: MemberSelectionAction,
        val preSelectedUserIds: LongArray?,
        val dataSource: String = "friends",
        val groupId: Long = 0,
        val tagId: Long = 0,
        val tagMemberSize: Int = 0
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_global_memberSelectionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch depends on MemberSelectionAction's class, not on the instance, so
                // every call takes the same one; Parcelable wins if both apply, and an enum, being
                // Serializable, takes the second branch.
                if (Parcelable::class.java.isAssignableFrom(MemberSelectionAction::class.java)) {
                    result.putParcelable("action", this.action as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MemberSelectionAction::class.java)) {
                    result.putSerializable("action", this.action as Serializable)
                } else {
                    throw UnsupportedOperationException(MemberSelectionAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("dataSource", this.dataSource)
                result.putLong("groupId", this.groupId)
                result.putLong("tagId", this.tagId)
                // A null array is still stored under the key, so a reader sees the key as present
                // with a null value.
                result.putLongArray("preSelectedUserIds", this.preSelectedUserIds)
                result.putInt("tagMemberSize", this.tagMemberSize)
                return result
            }
    }

    companion object {
        /**
         * The defaults repeat the data class's own, so leaving out a parameter here behaves the
         * same as leaving it out of the constructor.
         */
        fun actionGlobalMemberSelectionFragment(
            action: MemberSelectionAction,
            preSelectedUserIds: LongArray?,
            dataSource: String = "friends",
            groupId: Long = 0,
            tagId: Long = 0,
            tagMemberSize: Int = 0
        ): NavDirections =
                ActionGlobalMemberSelectionFragment(action, preSelectedUserIds, dataSource, groupId, tagId, tagMemberSize)

        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
                VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
