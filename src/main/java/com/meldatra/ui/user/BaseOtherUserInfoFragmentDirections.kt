/*
 * Builds the navigation requests that leave the other-user info screen. Each nested data class
 * pairs a fixed action id with its argument values, and its arguments getter packs those values
 * into a Bundle under the string keys the destination reads. The companion's factory functions let
 * callers pass only the values they need and get back a plain NavDirections. The objects share no
 * state, and each read of arguments builds a new Bundle.
 */
package com.meldatra.ui.user

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.meldatra.core.entity.kotlin.CommonGroup
import com.meldatra.sdk.VchatMainNavDirections

/**
 * The private constructor means this class is never instantiated; only its companion and nested
 * types are used.
 */
class BaseOtherUserInfoFragmentDirections private constructor() {
  /**
   * Every field has a default of 0, 0L, "" or false, so a caller can supply just the values it
   * has. Equality as a data class covers all seven fields.
   */
  public data class ActionBaseOtherUserInfoFragmentToAddFriendResultFragment(
    public val userId: Long = 0L,
    public val groupId: Long = 0L,
    public val source: String = "",
    public val chatId: String = "",
    public val isCanAddFriend: Boolean = false,
    public val myRole: Int = 0,
    public val targetRole: Int = 0,
  ) : NavDirections {
    public override val actionId: Int =
        com.meldatra.sdk.ResourceIds.action_baseOtherUserInfoFragment_to_addFriendResultFragment

    /**
     * The getter runs on every access, so changes to one returned Bundle do not reach the next.
     * The key strings must match the names the destination reads, so renaming one breaks that
     * argument.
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

  public data class ActionBaseOtherUserInfoFragmentToBaseChatFragment(
    public val sessionId: Long = 0L,
    public val groupId: Long = 0L,
    public val targetMsgId: Long = 0L,
  ) : NavDirections {
    public override val actionId: Int =
        com.meldatra.sdk.ResourceIds.action_baseOtherUserInfoFragment_to_baseChatFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // These keys are snake_case and differ from the property names; for example, sessionId is
        // stored under "session_id".
        result.putLong("session_id", this.sessionId)
        result.putLong("group_id", this.groupId)
        result.putLong("target_msg_id", this.targetMsgId)
        return result
      }
  }

  /**
   * Because the field is an Array, data-class equals and hashCode compare the array by reference,
   * not by its contents.
   */
  public data class ActionBaseOtherUserInfoFragmentToFriendCommonGroupListFragment(
    public val groupsList: Array<CommonGroup>? = null
  ) : NavDirections {
    public override val actionId: Int =
        com.meldatra.sdk.ResourceIds.action_baseOtherUserInfoFragment_to_friendCommonGroupListFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The cast is to a nullable type, so a null groupsList passes through as null.
        result.putParcelableArray("groupsList", this.groupsList as Array<Parcelable>?)
        return result
      }
  }

  public data class ActionBaseOtherUserInfoFragmentToFriendRemarkFragment(
    public val friendUserId: Long = 0L,
    public val remarkName: String = "",
  ) : NavDirections {
    public override val actionId: Int =
        com.meldatra.sdk.ResourceIds.action_baseOtherUserInfoFragment_to_friendRemarkFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The user id here goes under "friendUserId", not the "userId" key used by the other
        // actions.
        result.putLong("friendUserId", this.friendUserId)
        result.putString("remarkName", this.remarkName)
        return result
      }
  }

  public data class ActionBaseOtherUserInfoFragmentToTagFragment(
    public val userId: Long = 0L,
  ) : NavDirections {
    public override val actionId: Int =
        com.meldatra.sdk.ResourceIds.action_baseOtherUserInfoFragment_to_tagFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("userId", this.userId)
        return result
      }
  }

  /**
   * Each factory's parameters and defaults match the matching constructor. The NavDirections
   * return type hides the concrete class from callers.
   */
  public companion object {
    public fun actionBaseOtherUserInfoFragmentToAddFriendResultFragment(
      userId: Long = 0L,
      groupId: Long = 0L,
      source: String = "",
      chatId: String = "",
      isCanAddFriend: Boolean = false,
      myRole: Int = 0,
      targetRole: Int = 0,
    ): NavDirections =
        ActionBaseOtherUserInfoFragmentToAddFriendResultFragment(userId, groupId, source, chatId,
        isCanAddFriend, myRole, targetRole)

    public fun actionBaseOtherUserInfoFragmentToBaseChatFragment(
      sessionId: Long = 0L,
      groupId: Long = 0L,
      targetMsgId: Long = 0L,
    ): NavDirections =
        ActionBaseOtherUserInfoFragmentToBaseChatFragment(sessionId, groupId, targetMsgId)

    public fun actionBaseOtherUserInfoFragmentToFriendCommonGroupListFragment(
        groupsList: Array<CommonGroup>? = null): NavDirections =
        ActionBaseOtherUserInfoFragmentToFriendCommonGroupListFragment(groupsList)

    public fun actionBaseOtherUserInfoFragmentToFriendRemarkFragment(
      friendUserId: Long = 0L,
      remarkName: String = "",
    ): NavDirections = ActionBaseOtherUserInfoFragmentToFriendRemarkFragment(friendUserId,
        remarkName)

    public fun actionBaseOtherUserInfoFragmentToTagFragment(userId: Long = 0L): NavDirections =
        ActionBaseOtherUserInfoFragmentToTagFragment(userId)

    /**
     * This action is delegated, so its id and arguments are whatever VchatMainNavDirections
     * defines for shareType.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
