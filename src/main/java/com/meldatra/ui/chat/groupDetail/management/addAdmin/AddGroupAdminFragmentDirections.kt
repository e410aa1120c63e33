/*
 * Builds the NavDirections that leave the add-admin screen. One opens the member-role bottom sheet
 * with a GroupUser and the caller's role; the other delegates to the shared unified-share action
 * in VchatMainNavDirections. The bottom-sheet action packs its arguments into a Bundle only when
 * arguments is read.
 */
package com.meldatra.ui.chat.groupDetail.management.addAdmin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.sdk.R
import com.meldatra.sdk.VchatMainNavDirections
import java.io.Serializable

/**
 * AddGroupAdminFragment 的目的地方向
 */
class AddGroupAdminFragmentDirections private constructor() {

    data class ActionAddGroupAdminFragmentToEditMemberRoleBottomSheet(
        val member: GroupUser,
        val currentUserRole: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.actionAddGroupAdminFragmentToEditMemberRoleBottomSheet

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The storage form is chosen at runtime from GroupUser's class: Parcelable is
                // tried first, then Serializable. If neither fits, the getter throws
                // UnsupportedOperationException when arguments is read, not when the action is
                // created.
                if (Parcelable::class.java.isAssignableFrom(GroupUser::class.java)) {
                    result.putParcelable("member", member as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GroupUser::class.java)) {
                    result.putSerializable("member", member as Serializable)
                } else {
                    throw UnsupportedOperationException(GroupUser::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // currentUserRole is always written; it is 0 unless the caller passes another
                // value.
                result.putInt("currentUserRole", currentUserRole)
                return result
            }
    }

    companion object {
        /**
         * 从 AddGroupAdminFragment 导航到 EditMemberRoleBottomSheet
         */
        fun actionAddGroupAdminFragmentToEditMemberRoleBottomSheet(
            member: GroupUser,
            currentUserRole: Int = 0
        ): NavDirections {
            return ActionAddGroupAdminFragmentToEditMemberRoleBottomSheet(member, currentUserRole)
        }

        /**
         * 从 AddGroupAdminFragment 导航到统一分享页面
         */
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections {
            return VchatMainNavDirections.actionUnifiedShareFragment(shareType)
        }
    }
}
