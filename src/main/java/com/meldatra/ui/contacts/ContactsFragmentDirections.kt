/*
 * Builds navigation directions for each action leaving the contacts screen. Actions without
 * arguments use ActionOnlyNavDirections. Actions with arguments use a data class that pairs an
 * action id with a Bundle built on each read of arguments. The companion factories are how callers
 * get these objects, and their defaults match those of the data classes. Key naming varies by
 * action: the chat action uses snake_case keys, while the others use camelCase.
 */
package com.meldatra.ui.contacts

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections
import com.meldatra.ui.memberSelection.MemberSelectionAction
import java.io.Serializable

class ContactsFragmentDirections private constructor() {
  data class ActionContactsFragmentToBaseChatFragment(
    val sessionId: Long = 0,
    val groupId: Long = 0,
    val targetMsgId: Long = 0,
  ) : NavDirections {
    /**
     * This id tells the navigation graph which transition to run. The three Long values below
     * travel under snake_case keys.
     */
    override val actionId: Int = ResourceIds.action_contactsFragment_to_baseChatFragment

    override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        // Every read of arguments creates a new Bundle, so callers never share or change a stored
        // one.
        val result = Bundle()
        result.putLong("session_id", this.sessionId)
        result.putLong("group_id", this.groupId)
        result.putLong("target_msg_id", this.targetMsgId)
        return result
      }
  }

  data class ActionContactsFragmentToBaseOtherUserInfoFragment(
    val userId: Long = 0,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_contactsFragment_to_baseOtherUserInfoFragment

    override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // Zero is stored like any other id, so the default 0 is passed on and is not left out.
        result.putLong("userId", this.userId)
        return result
      }
  }

  data class ActionContactsFragmentToContactTagsFragment(
    val userId: Long = 0,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_contactsFragment_to_contactTagsFragment

    override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // This uses the same "userId" key as the other-user-info action, but it targets a
        // different destination id.
        result.putLong("userId", this.userId)
        return result
      }
  }

  /**
   * preSelectedUserIds is an array, so data class equality compares it by reference. Two instances
   * with equal contents are therefore not equal.
   */
  data class ActionContactsFragmentToMemberSelectionFragment(
    val action: MemberSelectionAction,
    val preSelectedUserIds: LongArray?,
    val dataSource: String = "friends",
    val groupId: Long = 0,
    val tagId: Long = 0,
    val tagMemberSize: Int = 0,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_contactsFragment_to_memberSelectionFragment

    override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The storage method is chosen at runtime from the type of MemberSelectionAction.
        // Parcelable is tried first, then Serializable. A Kotlin enum takes the Serializable
        // branch, because every enum implements it. Any other type makes reading arguments throw
        // UnsupportedOperationException.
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
        // A null array is stored as null under the key, not skipped.
        result.putLongArray("preSelectedUserIds", this.preSelectedUserIds)
        result.putInt("tagMemberSize", this.tagMemberSize)
        return result
      }
  }

  companion object {
    /**
     * This action carries no arguments, so only the action id is wrapped.
     */
    fun actionContactsFragmentToAddFriendFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_contactsFragment_to_addFriendFragment)

    /**
     * This forwards to the data class above. Omitted ids default to 0.
     */
    fun actionContactsFragmentToBaseChatFragment(
      sessionId: Long = 0,
      groupId: Long = 0,
      targetMsgId: Long = 0,
    ): NavDirections = ActionContactsFragmentToBaseChatFragment(sessionId, groupId, targetMsgId)

    fun actionContactsFragmentToBaseOtherUserInfoFragment(userId: Long = 0): NavDirections =
        ActionContactsFragmentToBaseOtherUserInfoFragment(userId)

    fun actionContactsFragmentToContactTagsFragment(userId: Long = 0): NavDirections =
        ActionContactsFragmentToContactTagsFragment(userId)

    fun actionContactsFragmentToGroupsFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_contactsFragment_to_groupsFragment)

    /**
     * Only action and preSelectedUserIds lack defaults. dataSource defaults to "friends", and the
     * numeric fields default to 0.
     */
    fun actionContactsFragmentToMemberSelectionFragment(
      action: MemberSelectionAction,
      preSelectedUserIds: LongArray?,
      dataSource: String = "friends",
      groupId: Long = 0,
      tagId: Long = 0,
      tagMemberSize: Int = 0,
    ): NavDirections = ActionContactsFragmentToMemberSelectionFragment(action, preSelectedUserIds,
        dataSource, groupId, tagId, tagMemberSize)

    fun actionContactsFragmentToScanQRCodeFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_contactsFragment_to_scanQRCodeFragment)

    fun actionContactsFragmentToSearchAllFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_contactsFragment_to_searchAllFragment)

    fun actionContactsFragmentToUserApplicationListFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_contactsFragment_to_userApplicationListFragment)

    /**
     * This returns the direction built by VchatMainNavDirections for the same shareType, so
     * callers can reach that action from this screen.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
