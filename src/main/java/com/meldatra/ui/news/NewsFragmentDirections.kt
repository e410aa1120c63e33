/*
 * Builds the Navigation component's NavDirections for each move away from the news screen. Moves
 * that carry no data use ActionOnlyNavDirections. Moves with arguments are data classes whose
 * arguments getter writes their fields into a new Bundle under fixed keys, which the target screen
 * must read back under the same names. The private constructor leaves the companion object's
 * factories as the entry point, and one factory hands off to VchatMainNavDirections.
 */
package com.meldatra.ui.news

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.R
import com.meldatra.sdk.VchatMainNavDirections
import com.meldatra.ui.memberSelection.MemberSelectionAction

class NewsFragmentDirections private constructor() {
  /**
   * Only action and preSelectedUserIds are required. Passing just those gives dataSource "friends"
   * and zero for groupId, tagId and tagMemberSize.
   */
  public data class ActionNewsFragmentToMemberSelectionFragment(
    public val action: MemberSelectionAction,
    public val preSelectedUserIds: LongArray?,
    public val dataSource: String = "friends",
    public val groupId: Long = 0L,
    public val tagId: Long = 0L,
    public val tagMemberSize: Int = 0
  ) : NavDirections {
    public override val actionId: Int = R.id.action_newsFragment_to_memberSelectionFragment

    /**
     * Each read builds a fresh Bundle, so changing the returned Bundle does not change this
     * object.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared type each time arguments is read, not when the object is
        // built. An enum type is Serializable, so it takes the second branch. A type that
        // implements neither throws here.
        if (Parcelable::class.java.isAssignableFrom(MemberSelectionAction::class.java)) {
          result.putParcelable("action", this.action as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(MemberSelectionAction::class.java)) {
          result.putSerializable("action", this.action as java.io.Serializable)
        } else {
          throw UnsupportedOperationException(MemberSelectionAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("dataSource", this.dataSource)
        result.putLong("groupId", this.groupId)
        result.putLong("tagId", this.tagId)
        // A null array is still stored under this key, as a null value.
        result.putLongArray("preSelectedUserIds", this.preSelectedUserIds)
        result.putInt("tagMemberSize", this.tagMemberSize)
        return result
      }
  }

  /**
   * The three ids are each written as a Long. Zero is both the default and what an unset id
   * becomes.
   */
  public data class ActionNewsFragmentToBaseChatFragment(
    public val sessionId: Long = 0L,
    public val groupId: Long = 0L,
    public val targetMsgId: Long = 0L
  ) : NavDirections {
    public override val actionId: Int = R.id.action_newsFragment_to_baseChatFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // These keys use snake_case, while the member selection keys use camelCase, so the two
        // kinds of target read different names.
        result.putLong("session_id", this.sessionId)
        result.putLong("group_id", this.groupId)
        result.putLong("target_msg_id", this.targetMsgId)
        return result
      }
  }

  /**
   * Writes the same keys and values as ActionNewsFragmentToBaseChatFragment. Only actionId
   * differs, so the two pick different graph actions with the same payload.
   */
  public data class ActionNewsToChat(
    public val sessionId: Long = 0L,
    public val groupId: Long = 0L,
    public val targetMsgId: Long = 0L
  ) : NavDirections {
    public override val actionId: Int = R.id.action_news_to_chat

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("session_id", this.sessionId)
        result.putLong("group_id", this.groupId)
        result.putLong("target_msg_id", this.targetMsgId)
        return result
      }
  }

  public companion object {
    public fun actionNewsFragmentToAddFriendFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_newsFragment_to_addFriendFragment)

    public fun actionNewsFragmentToScanQRCodeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_newsFragment_to_scanQRCodeFragment)

    public fun actionNewsFragmentToSearchAllFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_newsFragment_to_searchAllFragment)

    /**
     * Its defaults match the data class, so leaving out an argument gives the same Bundle either
     * way.
     */
    public fun actionNewsFragmentToMemberSelectionFragment(
      action: MemberSelectionAction,
      preSelectedUserIds: LongArray?,
      dataSource: String = "friends",
      groupId: Long = 0L,
      tagId: Long = 0L,
      tagMemberSize: Int = 0
    ): NavDirections = ActionNewsFragmentToMemberSelectionFragment(action, preSelectedUserIds,
        dataSource, groupId, tagId, tagMemberSize)

    public fun actionNewsFragmentToBaseChatFragment(
      sessionId: Long = 0L,
      groupId: Long = 0L,
      targetMsgId: Long = 0L
    ): NavDirections = ActionNewsFragmentToBaseChatFragment(sessionId, groupId, targetMsgId)

    /**
     * The action id comes from VchatMainNavDirections, not from this class's own R.id entries.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)

    public fun actionNewsToSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_news_to_search)

    public fun actionNewsToChat(
      sessionId: Long = 0L,
      groupId: Long = 0L,
      targetMsgId: Long = 0L
    ): NavDirections = ActionNewsToChat(sessionId, groupId, targetMsgId)
  }
}
