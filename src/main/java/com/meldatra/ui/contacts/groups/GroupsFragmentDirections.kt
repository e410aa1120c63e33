/*
 * Builds the typed navigation requests that leave the groups screen. Each nested data class pairs
 * a fixed action ID with a Bundle of arguments. The companion's factory functions construct these
 * classes and return them as plain NavDirections. The Bundle keys written here must match the
 * names each destination reads.
 */
package com.meldatra.ui.contacts.groups

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections
import com.meldatra.ui.memberSelection.MemberSelectionAction
import java.io.Serializable

class GroupsFragmentDirections private constructor() {
  /**
   * Arguments for opening a chat; every ID defaults to 0L when the caller leaves it out.
   */
  data class ActionGroupsFragmentToBaseChatFragment(
    public val sessionId: Long = 0L,
    public val groupId: Long = 0L,
    public val targetMsgId: Long = 0L
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_groupsFragment_to_baseChatFragment

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments. These keys are snake_case, while the
        // member-selection action uses camelCase, so each destination must read its own spelling.
        val result = Bundle()
        result.putLong("session_id", this.sessionId)
        result.putLong("group_id", this.groupId)
        result.putLong("target_msg_id", this.targetMsgId)
        return result
      }
  }

  data class ActionGroupsFragmentToMemberSelectionFragment(
    public val action: MemberSelectionAction,
    public val preSelectedUserIds: LongArray?,
    public val dataSource: String = "friends",
    public val groupId: Long = 0L,
    public val tagId: Long = 0L,
    public val tagMemberSize: Int = 0
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_groupsFragment_to_memberSelectionFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs against the declared class on every read, not against the value. A
        // Parcelable type is stored as Parcelable, and an enum or Serializable type takes the
        // second branch. A type that is neither throws here, when arguments is read rather than
        // when the object is built.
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
        // A null array is stored as a null entry under the key rather than being left out.
        result.putLongArray("preSelectedUserIds", this.preSelectedUserIds)
        result.putInt("tagMemberSize", this.tagMemberSize)
        return result
      }
  }

  public companion object {
    /**
     * The factories repeat the constructors' defaults, so
     * actionGroupsFragmentToBaseChatFragment(sessionId = 5) yields session_id 5, group_id 0 and
     * target_msg_id 0.
     */
    public fun actionGroupsFragmentToBaseChatFragment(
      sessionId: Long = 0L,
      groupId: Long = 0L,
      targetMsgId: Long = 0L
    ): NavDirections = ActionGroupsFragmentToBaseChatFragment(sessionId, groupId, targetMsgId)

    public fun actionGroupsFragmentToMemberSelectionFragment(
      action: MemberSelectionAction,
      preSelectedUserIds: LongArray?,
      dataSource: String = "friends",
      groupId: Long = 0L,
      tagId: Long = 0L,
      tagMemberSize: Int = 0
    ): NavDirections = ActionGroupsFragmentToMemberSelectionFragment(action, preSelectedUserIds,
        dataSource, groupId, tagId, tagMemberSize)

    /**
     * Delegates to VchatMainNavDirections, which builds the directions, and passes shareType
     * through unchanged.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
