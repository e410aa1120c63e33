/*
 * Builds the navigation actions the edit-group-member screen uses to open an add-friend result
 * screen, another user's profile, or a bottom sheet for changing a member's role, plus a share
 * action taken from the main graph. Each data class pairs a fixed action id from ResourceIds with
 * an arguments Bundle that is rebuilt on every read of the property. The companion factory
 * functions only forward their parameters to these constructors and return the plain NavDirections
 * interface. The outer class has a private constructor, so it serves only as a namespace.
 */
package com.meldatra.ui.chat.groupDetail.editGroupMember

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.sdk.VchatMainNavDirections
import com.meldatra.sdk.ResourceIds

import java.io.Serializable

class EditGroupMemberFragmentDirections private constructor() {
    data class ActionEditGroupMemberFragmentToAddFriendResultFragment(
        val userId: Long = 0L,
        val groupId: Long = 0L,
        val source: String = "",
        val chatId: String = "",
        val isCanAddFriend: Boolean = false,
        val myRole: Int = 0,
        val targetRole: Int = 0
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionEditGroupMemberFragmentToAddFriendResultFragment

        /**
         * Every argument has a default of 0, an empty string or false, so a value the caller omits
         * is still written to the bundle rather than left out; the receiving screen cannot tell
         * "not given" from zero or empty.
         */
        override val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putLong("userId", this.userId)
                __result.putLong("groupId", this.groupId)
                __result.putString("source", this.source)
                __result.putString("chatId", this.chatId)
                __result.putBoolean("isCanAddFriend", this.isCanAddFriend)
                __result.putInt("myRole", this.myRole)
                __result.putInt("targetRole", this.targetRole)
                return __result
            }
    }

    data class ActionEditGroupMemberFragmentToBaseOtherUserInfoFragment(
        val userId: Long = 0L
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionEditGroupMemberFragmentToBaseOtherUserInfoFragment

        override val arguments: Bundle
            get() {
                val __result = Bundle()
                __result.putLong("userId", this.userId)
                return __result
            }
    }

    /**
     * member is the only argument without a default, so callers must always pass a GroupUser.
     */
    data class ActionEditGroupMemberFragmentToEditMemberRoleBottomSheet(
        val member: GroupUser,
        val currentUserRole: Int = 0
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionEditGroupMemberFragmentToEditMemberRoleBottomSheet

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val __result = Bundle()
                // Parcelable is tested first, so a GroupUser implementing both interfaces is
                // stored as Parcelable; if it implements neither, the exception is thrown only
                // when arguments is read during navigation, not when the action object is created.
                if (Parcelable::class.java.isAssignableFrom(GroupUser::class.java)) {
                    __result.putParcelable("member", this.member as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GroupUser::class.java)) {
                    __result.putSerializable("member", this.member as Serializable)
                } else {
                    throw UnsupportedOperationException(GroupUser::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The role is written after the member in every successful path; the throwing
                // branch never reaches it.
                __result.putInt("currentUserRole", this.currentUserRole)
                return __result
            }
    }

    companion object {
        /**
         * The return type is widened to NavDirections, so callers get only actionId and arguments
         * and cannot read the individual fields back without a cast.
         */
        fun actionEditGroupMemberFragmentToAddFriendResultFragment(
            userId: Long = 0L,
            groupId: Long = 0L,
            source: String = "",
            chatId: String = "",
            isCanAddFriend: Boolean = false,
            myRole: Int = 0,
            targetRole: Int = 0
        ): NavDirections =
                ActionEditGroupMemberFragmentToAddFriendResultFragment(userId, groupId, source, chatId,
                isCanAddFriend, myRole, targetRole)

        fun actionEditGroupMemberFragmentToBaseOtherUserInfoFragment(userId: Long = 0L): NavDirections
                = ActionEditGroupMemberFragmentToBaseOtherUserInfoFragment(userId)

        fun actionEditGroupMemberFragmentToEditMemberRoleBottomSheet(member: GroupUser, currentUserRole:
                Int = 0): NavDirections = ActionEditGroupMemberFragmentToEditMemberRoleBottomSheet(member,
                currentUserRole)

        /**
         * Delegates to VchatMainNavDirections, so this screen reuses the main graph's share action
         * instead of defining one of its own.
         */
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
                VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
