/*
 * Builds the Navigation component directions for every destination reachable from the group admin
 * management screen. Each nested data class pairs an action id from ResourceIds with a Bundle
 * built from its constructor values, and the companion object's factory functions are what callers
 * use, each returning the value typed as plain NavDirections. The share action is handed to
 * VchatMainNavDirections instead of a local class. Bundle keys are literal strings that the
 * receiving destination must read back with the same spelling and type.
 */
package com.meldatra.ui.chat.groupDetail.management

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections
import java.io.Serializable

/**
 * The private constructor keeps this holder from being instantiated; only its companion functions
 * and nested classes are used.
 */
class GroupAdminManagementFragmentDirections private constructor() {
  data class ActionGroupAdminManagementFragmentToAddFriendResultFragment(
    public val userId: Long = 0L,
    public val groupId: Long = 0L,
    public val source: String = "",
    public val chatId: String = "",
    public val isCanAddFriend: Boolean = false,
    public val myRole: Int = 0,
    public val targetRole: Int = 0,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.actionGroupAdminManagementFragmentToAddFriendResultFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        // A fresh Bundle is built on every read of arguments, and default values such as 0L, an
        // empty string or false are written too, so the receiver always finds all seven keys.
        val result = Bundle()
        result.putLong("userId", this.userId)
        result.putLong("groupId", this.groupId)
        result.putString("source", this.source)
        result.putString("chatId", this.chatId)
        result.putBoolean("isCanAddFriend", this.isCanAddFriend)
        result.putInt("myRole", this.myRole)
        result.putInt("targetRole", this.targetRole)
        return result
      }
  }

  public companion object {
    /**
     * member has no default and must always be passed, while currentUserRole falls back to 0.
     */
    public fun actionGroupAdminManagementFragmentToEditMemberRoleBottomSheet(member: GroupUser,
        currentUserRole: Int = 0): NavDirections =
        ActionGroupAdminManagementFragmentToEditMemberRoleBottomSheet(member, currentUserRole)

    public fun actionGroupAdminManagementFragmentToAddGroupAdminFragment(groupId: Long):
        NavDirections = ActionGroupAdminManagementFragmentToAddGroupAdminFragment(groupId)

    public fun actionGroupAdminManagementFragmentToBaseOtherUserInfoFragment(userId: Long = 0L):
        NavDirections = ActionGroupAdminManagementFragmentToBaseOtherUserInfoFragment(userId)

    /**
     * Delegates to the shared global action, so this screen reuses the same action id and
     * arguments as any other caller of it.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)

    public fun actionGroupAdminManagementFragmentToAddFriendResultFragment(
      userId: Long = 0L,
      groupId: Long = 0L,
      source: String = "",
      chatId: String = "",
      isCanAddFriend: Boolean = false,
      myRole: Int = 0,
      targetRole: Int = 0,
    ): NavDirections =
        ActionGroupAdminManagementFragmentToAddFriendResultFragment(userId, groupId, source, chatId,
        isCanAddFriend, myRole, targetRole)
  }

  public data class ActionGroupAdminManagementFragmentToEditMemberRoleBottomSheet(
    public val member: GroupUser,
    public val currentUserRole: Int = 0,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.actionGroupAdminManagementFragmentToEditMemberRoleBottomSheet

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The check is made on the GroupUser class, not the instance, and Parcelable wins when
        // both interfaces apply; if neither applies, the exception surfaces only when arguments is
        // read during navigation, not when the directions object is created.
        if (Parcelable::class.java.isAssignableFrom(GroupUser::class.java)) {
          result.putParcelable("member", this.member as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GroupUser::class.java)) {
          result.putSerializable("member", this.member as Serializable)
        } else {
          throw UnsupportedOperationException(GroupUser::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("currentUserRole", this.currentUserRole)
        return result
      }
  }

  public data class ActionGroupAdminManagementFragmentToAddGroupAdminFragment(
    public val groupId: Long,
  ) : NavDirections {
    /**
     * groupId has no default here, so every caller must supply one.
     */
    public override val actionId: Int = ResourceIds.actionGroupAdminManagementFragmentToAddGroupAdminFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putLong("groupId", this.groupId)
        return result
      }
  }

  public data class ActionGroupAdminManagementFragmentToBaseOtherUserInfoFragment(
    public val userId: Long = 0L,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.actionGroupAdminManagementFragmentToBaseOtherUserInfoFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putLong("userId", this.userId)
        return result
      }
  }
}
