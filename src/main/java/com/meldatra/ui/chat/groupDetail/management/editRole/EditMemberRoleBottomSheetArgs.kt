package com.meldatra.ui.chat.groupDetail.management.editRole

import android.os.Bundle
import androidx.navigation.NavArgs
import com.meldatra.core.entity.kotlin.GroupUser

/**
 * Arguments of the role sheet, as put by the three actions that open it (member list, admin list,
 * add admin): the member (Parcelable) and the role of the current user.
 */
data class EditMemberRoleBottomSheetArgs(
  val member: GroupUser,
  val currentUserRole: Int = 0,
) : NavArgs {
  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): EditMemberRoleBottomSheetArgs {
      bundle.classLoader = EditMemberRoleBottomSheetArgs::class.java.classLoader
      val member = bundle.getParcelable<GroupUser>("member")
        ?: throw IllegalArgumentException("Required argument \"member\" is missing or null")
      return EditMemberRoleBottomSheetArgs(member, bundle.getInt("currentUserRole", 0))
    }
  }
}
