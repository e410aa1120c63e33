/*
 * Builds typed navigation requests that leave the group detail screen, each pairing a fixed action
 * id with a Bundle of arguments for the target screen. Each nested data class implements
 * NavDirections. Its actionId is set per class, and its arguments getter copies the constructor
 * fields into a new Bundle under string keys that the destination reads. Callers use the companion
 * factory functions, which build one of these objects and return it as a NavDirections that can be
 * passed to NavController.navigate. Two factories do not use a nested class: one forwards to
 * VchatMainNavDirections, and the other wraps a bare action id.
 */
package com.meldatra.ui.chat.groupDetail

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.R
import com.meldatra.sdk.VchatMainNavDirections

/**
 * The private constructor means this class is never instantiated, so it only groups the nested
 * direction classes and the companion factories.
 */
class GroupDetailFragmentDirections private constructor() {
  /**
   * Every parameter has a default, so the factory can be called with no arguments. Defaults are
   * written into the Bundle like any other value, so all seven keys are present on every
   * navigation.
   */
  data class ActionGroupDetailFragmentToAddFriendResultFragment(
    val userId: Long = 0L,
    val groupId: Long = 0L,
    val source: String = "",
    val chatId: String = "",
    val isCanAddFriend: Boolean = false,
    val myRole: Int = 0,
    val targetRole: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupDetailFragment_to_addFriendResultFragment

    /**
     * This getter runs on every read and returns a new Bundle each time, so changing one returned
     * Bundle does not affect later reads. The key strings must match the argument names the
     * destination reads, or it will not find them.
     */
    override val arguments: Bundle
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

  /**
   * Carries only userId, which defaults to 0L, so a call with no argument still sends a userId
   * key.
   */
  data class ActionGroupDetailFragmentToBaseOtherUserInfoFragment(
    val userId: Long = 0L
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupDetailFragment_to_baseOtherUserInfoFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("userId", this.userId)
        return result
      }
  }

  /**
   * Neither parameter has a default, so callers must supply both. The explicit public modifiers
   * change nothing because public is Kotlin's default visibility.
   */
  data class ActionGroupDetailFragmentToEditGroupMemberFragment(
    public val groupId: Long,
    public val isCanAddFriend: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_groupDetailFragment_to_editGroupMemberFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("groupId", this.groupId)
        result.putBoolean("isCanAddFriend", this.isCanAddFriend)
        return result
      }
  }

  /**
   * Both fields are required. The role is passed as a plain Int under the key "role".
   */
  data class ActionGroupDetailFragmentToGroupApplicationListFragment(
    val groupId: Long,
    val role: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupDetailFragment_to_groupApplicationListFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("groupId", this.groupId)
        result.putInt("role", this.role)
        return result
      }
  }

  /**
   * All three values are required, and both strings are non-null, so putString always stores an
   * actual value.
   */
  data class ActionGroupDetailFragmentToGroupCodeFragment(
    val groupId: Long,
    val groupName: String,
    val groupImage: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupDetailFragment_to_groupCodeFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("groupId", this.groupId)
        result.putString("groupName", this.groupName)
        result.putString("groupImage", this.groupImage)
        return result
      }
  }

  /**
   * Only the group id is passed. The key "groupId" matches the one the other group-scoped
   * directions in this class use.
   */
  data class ActionGroupDetailFragmentToGroupManagementFragment(
    public val groupId: Long
  ) : NavDirections {
    public override val actionId: Int = R.id.action_groupDetailFragment_to_groupManagementFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("groupId", this.groupId)
        return result
      }
  }

  /**
   * This has the same shape as the management direction (one required groupId) but a different
   * action id, so only the target screen differs.
   */
  data class ActionGroupDetailFragmentToGroupRemarkUserNameFragment(
    public val groupId: Long
  ) : NavDirections {
    public override val actionId: Int = R.id.action_groupDetailFragment_to_groupRemarkUserNameFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("groupId", this.groupId)
        return result
      }
  }

  /**
   * Unlike the other directions here, this one writes snake_case keys. For example, userId 7 and
   * groupId 42 produce a Bundle with "user_id"=7 and "group_id"=42, so a destination that reads
   * "userId" would not find the value.
   */
  data class ActionGroupDetailFragmentToGroupSpotterFragment(
    val userId: Long = 0L,
    val groupId: Long = 0L
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupDetailFragment_to_groupSpotterFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("user_id", this.userId)
        result.putLong("group_id", this.groupId)
        return result
      }
  }

  data class ActionGroupDetailFragmentToModifyNameFragment(
    val groupId: Long,
    val groupName: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupDetailFragment_to_modifyNameFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("groupId", this.groupId)
        result.putString("groupName", this.groupName)
        return result
      }
  }

  /**
   * The session id, group id and role all default to zero and are written together, so the
   * destination always receives all three keys.
   */
  data class ActionGroupDetailFragmentToMultimediaFileFragment(
    val sessionId: Long = 0L,
    val groupId: Long = 0L,
    val role: Int = 0
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupDetailFragment_to_multimediaFileFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("sessionId", this.sessionId)
        result.putLong("groupId", this.groupId)
        result.putInt("role", this.role)
        return result
      }
  }

  /**
   * The chat session id goes under "chatSessionId", which is not the "sessionId" key the
   * multimedia direction uses, even though both carry a Long.
   */
  data class ActionGroupDetailFragmentToSearchChatHistoryFragment(
    val chatSessionId: Long = 0L,
    val groupId: Long = 0L
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupDetailFragment_to_searchChatHistoryFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("chatSessionId", this.chatSessionId)
        result.putLong("groupId", this.groupId)
        return result
      }
  }

  /**
   * The admin and owner flags are separate Booleans. Both are always written, so a caller passing
   * only isOwner=true still sends "isAdmin"=false.
   */
  data class ActionGroupDetailFragmentToUpdateGroupSignFragment(
    val groupId: Long = 0L,
    val isAdmin: Boolean = false,
    val isOwner: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_groupDetailFragment_to_updateGroupSignFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("groupId", this.groupId)
        result.putBoolean("isAdmin", this.isAdmin)
        result.putBoolean("isOwner", this.isOwner)
        return result
      }
  }

  /**
   * These factories are the call sites' entry points. Each one returns the NavDirections interface
   * rather than the concrete data class.
   */
  companion object {
    /**
     * Arguments are forwarded by position in declared order. These defaults repeat the data class
     * defaults, so changing one set without the other makes the two construction paths differ.
     */
    public fun actionGroupDetailFragmentToAddFriendResultFragment(
      userId: Long = 0L,
      groupId: Long = 0L,
      source: String = "",
      chatId: String = "",
      isCanAddFriend: Boolean = false,
      myRole: Int = 0,
      targetRole: Int = 0
    ): NavDirections = ActionGroupDetailFragmentToAddFriendResultFragment(userId, groupId, source,
        chatId, isCanAddFriend, myRole, targetRole)

    public fun actionGroupDetailFragmentToBaseOtherUserInfoFragment(userId: Long = 0L):
        NavDirections = ActionGroupDetailFragmentToBaseOtherUserInfoFragment(userId)

    /**
     * There are no defaults, which matches the data class and makes both values mandatory at the
     * call site.
     */
    public fun actionGroupDetailFragmentToEditGroupMemberFragment(groupId: Long, isCanAddFriend:
        Boolean): NavDirections = ActionGroupDetailFragmentToEditGroupMemberFragment(groupId,
        isCanAddFriend)

    public fun actionGroupDetailFragmentToGroupApplicationListFragment(groupId: Long, role: Int):
        NavDirections = ActionGroupDetailFragmentToGroupApplicationListFragment(groupId, role)

    public fun actionGroupDetailFragmentToGroupCodeFragment(
      groupId: Long,
      groupName: String,
      groupImage: String
    ): NavDirections = ActionGroupDetailFragmentToGroupCodeFragment(groupId, groupName, groupImage)

    public fun actionGroupDetailFragmentToGroupManagementFragment(groupId: Long): NavDirections =
        ActionGroupDetailFragmentToGroupManagementFragment(groupId)

    public fun actionGroupDetailFragmentToGroupRemarkUserNameFragment(groupId: Long): NavDirections =
        ActionGroupDetailFragmentToGroupRemarkUserNameFragment(groupId)

    public fun actionGroupDetailFragmentToGroupSpotterFragment(userId: Long = 0L, groupId: Long =
        0L): NavDirections = ActionGroupDetailFragmentToGroupSpotterFragment(userId, groupId)

    public fun actionGroupDetailFragmentToModifyNameFragment(groupId: Long, groupName: String):
        NavDirections = ActionGroupDetailFragmentToModifyNameFragment(groupId, groupName)

    public fun actionGroupDetailFragmentToMultimediaFileFragment(
      sessionId: Long = 0L,
      groupId: Long = 0L,
      role: Int = 0
    ): NavDirections = ActionGroupDetailFragmentToMultimediaFileFragment(sessionId, groupId, role)

    public fun actionGroupDetailFragmentToSearchChatHistoryFragment(
      chatSessionId: Long = 0L,
      groupId: Long = 0L
    ): NavDirections = ActionGroupDetailFragmentToSearchChatHistoryFragment(chatSessionId, groupId)

    public fun actionGroupDetailFragmentToUpdateGroupSignFragment(
      groupId: Long = 0L,
      isAdmin: Boolean = false,
      isOwner: Boolean = false
    ): NavDirections = ActionGroupDetailFragmentToUpdateGroupSignFragment(groupId, isAdmin, isOwner)

    /**
     * This delegates to VchatMainNavDirections, so its action id and argument keys are defined
     * there rather than by any class in this file.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)

    /**
     * ActionOnlyNavDirections carries only the action id and supplies an empty Bundle as
     * arguments, so the bottom sheet opens with no values from this screen.
     */
    public fun actionChooseCameraPhotosBottomSheet(): NavDirections =
        ActionOnlyNavDirections(R.id.action_choose_camera_photos_bottom_sheet)
  }
}
