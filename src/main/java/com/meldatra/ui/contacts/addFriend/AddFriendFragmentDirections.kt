/*
 * Builds the NavDirections objects used to leave the add-friend screen, each pairing a navigation
 * action id with a Bundle of arguments. Routes that take arguments are data classes whose getters
 * fill a Bundle from their properties, while routes without arguments wrap only the action id in
 * ActionOnlyNavDirections. Callers use the companion functions, which repeat the constructor
 * defaults, and the share route is forwarded to VchatMainNavDirections.
 */
package com.meldatra.ui.contacts.addFriend

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.meldatra.sdk.R
import com.meldatra.sdk.VchatMainNavDirections

/**
 * The private constructor leaves this class only as a holder for the nested route types and the
 * companion factories.
 */
class AddFriendFragmentDirections private constructor() {
  public data class ActionAddFriendFragmentToAddFriendResultFragment(
    public val userId: Long = 0L,
    public val groupId: Long = 0L,
    public val source: String = "",
    public val chatId: String = "",
    public val isCanAddFriend: Boolean = false,
    public val myRole: Int = 0,
    public val targetRole: Int = 0,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_addFriendFragment_to_addFriendResultFragment

    /**
     * A new Bundle is built on every read, and each property is stored even at its default, such
     * as userId 0L or source "", so the destination always finds every key; these key strings must
     * match the names the destination reads.
     */
    public override val arguments: Bundle
      get() {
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

  public data class ActionAddFriendFragmentToBaseOtherUserInfoFragment(
    public val userId: Long = 0L,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_addFriendFragment_to_baseOtherUserInfoFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("userId", this.userId)
        return result
      }
  }

  public companion object {
    public fun actionAddFriendFragmentToPersonalInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_addFriendFragment_to_personalInfoFragment)

    public fun actionAddFriendFragmentToScanQRCodeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_addFriendFragment_to_scanQRCodeFragment)

    public fun actionAddFriendFragmentToAddFriendResultFragment(
      userId: Long = 0L,
      groupId: Long = 0L,
      source: String = "",
      chatId: String = "",
      isCanAddFriend: Boolean = false,
      myRole: Int = 0,
      targetRole: Int = 0,
    ): NavDirections = ActionAddFriendFragmentToAddFriendResultFragment(userId, groupId, source,
        chatId, isCanAddFriend, myRole, targetRole)

    public fun actionAddFriendFragmentToBaseOtherUserInfoFragment(userId: Long = 0L): NavDirections
        = ActionAddFriendFragmentToBaseOtherUserInfoFragment(userId)

    /**
     * The share action id comes from VchatMainNavDirections rather than from this screen's own
     * actions.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
