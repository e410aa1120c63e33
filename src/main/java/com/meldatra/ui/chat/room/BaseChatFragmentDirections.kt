/*
 * Builds the navigation requests that leave the base chat screen, each pairing a fixed action id
 * from ResourceIds with an argument Bundle. Each nested data class holds one action's values and
 * builds its Bundle on every read of arguments, using string keys that the destination must read
 * back unchanged. The companion functions are the usual entry points and only forward their
 * parameters to those constructors. Actions with no arguments use ActionOnlyNavDirections, and the
 * share action is delegated to VchatMainNavDirections. No state is shared between calls.
 */
package com.meldatra.ui.chat.room

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.MultimediaFileCategory
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections
import com.meldatra.ui.memberSelection.MemberSelectionAction
import java.io.Serializable

/**
 * The private constructor keeps this outer class from being created; callers use only the nested
 * classes and the companion functions.
 */
class BaseChatFragmentDirections private constructor() {
  /**
   * Every parameter has a default of 0L or false, and those zeros are stored as real values. For
   * example, a call with only groupId = 42 produces the Bundle groupId=42, isGuestChannel=false,
   * userId=0.
   */
  public data class ActionBaseChatFragmentToGroupDetailFragment(
    public val groupId: Long = 0L,
    public val isGuestChannel: Boolean = false,
    public val userId: Long = 0L,
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_baseChatFragment_to_groupDetailFragment

    /**
     * The getter makes a new Bundle on each read, so changing one returned Bundle does not affect
     * this object or later reads. The keys must match the argument names declared for the
     * destination.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("groupId", this.groupId)
        result.putBoolean("isGuestChannel", this.isGuestChannel)
        result.putLong("userId", this.userId)
        return result
      }
  }

  /**
   * The String parameters default to "" rather than null, so source and chatId are always written
   * as non-null strings.
   */
  public data class ActionBaseChatFragmentToAddFriendResultFragment(
    public val userId: Long = 0L,
    public val groupId: Long = 0L,
    public val source: String = "",
    public val chatId: String = "",
    public val isCanAddFriend: Boolean = false,
    public val myRole: Int = 0,
    public val targetRole: Int = 0,
  ) : NavDirections {
    /**
     * This is read from ResourceIds when the object is built, and navigation matches it to the
     * action declared for this screen.
     */
    public override val actionId: Int =
        ResourceIds.action_baseChatFragment_to_addFriendResultFragment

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

  /**
   * An admin and owner flag travel together here. No check links the two flags, so any combination
   * is passed on as given.
   */
  public data class ActionBaseChatFragmentToUpdateGroupSignFragment(
    public val groupId: Long = 0L,
    public val isAdmin: Boolean = false,
    public val isOwner: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_baseChatFragment_to_updateGroupSignFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("groupId", this.groupId)
        result.putBoolean("isAdmin", this.isAdmin)
        result.putBoolean("isOwner", this.isOwner)
        return result
      }
  }

  /**
   * The only value carried is userId, which defaults to 0L when the caller omits it.
   */
  public data class ActionBaseChatFragmentToBaseOtherUserInfoFragment(
    public val userId: Long = 0L,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_baseChatFragment_to_baseOtherUserInfoFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("userId", this.userId)
        return result
      }
  }

  /**
   * ownerId, category and clickedMessageId have no defaults, so each caller must supply them.
   * category may be null.
   */
  public data class ActionBaseChatFragmentToMultimediaFileDetailFragment(
    public val ownerId: Long,
    public val category: MultimediaFileCategory?,
    public val clickedMessageId: Long,
    public val sessionId: Long = 0L,
    public val groupId: Long = 0L,
    public val role: Int = 0,
    public val isNewestFirst: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_baseChatFragment_to_multimediaFileDetailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The puts run in a different order from the constructor parameters, which has no effect
        // because Bundle entries are looked up by key.
        result.putLong("sessionId", this.sessionId)
        result.putLong("groupId", this.groupId)
        result.putLong("ownerId", this.ownerId)
        // The check runs against the class, not the value. A null category still takes whichever
        // branch the class allows and stores null under "category". If the class is neither
        // Parcelable nor Serializable, the exception is thrown when arguments is read, not when
        // this object is built.
        if (Parcelable::class.java.isAssignableFrom(MultimediaFileCategory::class.java)) {
          result.putParcelable("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MultimediaFileCategory::class.java)) {
          result.putSerializable("category", this.category as Serializable?)
        } else {
          throw UnsupportedOperationException(MultimediaFileCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putLong("clickedMessageId", this.clickedMessageId)
        result.putInt("role", this.role)
        result.putBoolean("isNewestFirst", this.isNewestFirst)
        return result
      }
  }

  /**
   * Unlike the other actions, this action id has no baseChatFragment prefix. The key keeps the
   * exact casing "tagUserID".
   */
  public data class ActionTagNameBottomSheet(
    public val tagUserID: Long,
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_tagNameBottomSheet

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("tagUserID", this.tagUserID)
        return result
      }
  }

  /**
   * All four values are required. userName and userAvatar are non-null Strings and go into the
   * Bundle as given.
   */
  public data class ActionBaseChatFragmentToFriendDetailFragment(
    public val chatSessionId: Long,
    public val userName: String,
    public val userAvatar: String,
    public val userId: Long,
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_baseChatFragment_to_friendDetailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("chatSessionId", this.chatSessionId)
        result.putString("userName", this.userName)
        result.putString("userAvatar", this.userAvatar)
        result.putLong("userId", this.userId)
        return result
      }
  }

  /**
   * The constructor default means that calling with no argument still writes the key, for example
   * image_url = "".
   */
  public data class ActionBaseChatFragmentToEmoDetailFragment(
    public val imageUrl: String = "",
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_baseChatFragment_to_emoDetailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is "image_url", not the property name imageUrl, so the destination must read the
        // snake_case key.
        result.putString("image_url", this.imageUrl)
        return result
      }
  }

  /**
   * The property and its Bundle key are both the upper-case "URL", and the value must be non-null.
   */
  public data class ActionBaseChatFragmentToURLBottomSheetFragment(
    public val URL: String,
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_baseChatFragment_to_URLBottomSheetFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("URL", this.URL)
        return result
      }
  }

  /**
   * Because this is a data class, equals and hashCode compare preSelectedUserIds by array
   * reference, not by contents. Two directions holding equal but separate arrays are therefore
   * unequal.
   */
  public data class ActionBaseChatFragmentToMemberSelectionFragment(
    public val action: MemberSelectionAction,
    public val preSelectedUserIds: LongArray?,
    public val dataSource: String = "friends",
    public val groupId: Long = 0L,
    public val tagId: Long = 0L,
    public val tagMemberSize: Int = 0,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_baseChatFragment_to_memberSelectionFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // action is non-null, so the cast here is non-null, unlike the nullable casts used for
        // category and the chat message. The same Parcelable, then Serializable, then throw order
        // applies.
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
        // A null preSelectedUserIds is stored as a null entry under the key, so the key is still
        // present.
        result.putLongArray("preSelectedUserIds", this.preSelectedUserIds)
        result.putInt("tagMemberSize", this.tagMemberSize)
        return result
      }
  }

  /**
   * Every key in this action uses the extra_ snake_case prefix, which differs from the camelCase
   * property names.
   */
  public data class ActionBaseChatFragmentToMessageDetailFragment(
    public val extraChatSessionId: Long = 0L,
    public val extraGroupId: Long = 0L,
    public val extraRoomName: String = "",
    public val extraRole: Int = 0,
    public val extraChatMessage: ChatMessageEntity? = null,
    public val extraHideDelete: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_baseChatFragment_to_messageDetailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("extra_chat_session_id", this.extraChatSessionId)
        result.putLong("extra_group_id", this.extraGroupId)
        result.putString("extra_room_name", this.extraRoomName)
        result.putInt("extra_role", this.extraRole)
        // This branch chain has no final else. If ChatMessageEntity is neither Parcelable nor
        // Serializable, no extra_chat_message entry is written and nothing is thrown. A null
        // message that passes a check is stored as null.
        if (Parcelable::class.java.isAssignableFrom(ChatMessageEntity::class.java)) {
          result.putParcelable("extra_chat_message", this.extraChatMessage as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ChatMessageEntity::class.java)) {
          result.putSerializable("extra_chat_message", this.extraChatMessage as Serializable?)
        }
        result.putBoolean("extra_hide_delete", this.extraHideDelete)
        return result
      }
  }

  /**
   * The keys are chat_session_id, group_id and room_name, all in snake_case. The destination must
   * use these exact strings.
   */
  public data class ActionBaseChatFragmentToMyCollectFragment(
    public val chatSessionId: Long = 0L,
    public val groupId: Long = 0L,
    public val roomName: String = "",
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_baseChatFragment_to_myCollectFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("chat_session_id", this.chatSessionId)
        result.putLong("group_id", this.groupId)
        result.putString("room_name", this.roomName)
        return result
      }
  }

  /**
   * extraAlreadySelectedMembers defaults to null. As with member selection, data class equality
   * compares this array by reference.
   */
  public data class ActionBaseChatFragmentToCallMemberSelectionFragment(
    public val extraGroupId: Long = 0L,
    public val extraAlreadySelectedMembers: LongArray? = null,
  ) : NavDirections {
    public override val actionId: Int =
        ResourceIds.action_baseChatFragment_to_callMemberSelectionFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("extra_group_id", this.extraGroupId)
        // A null array is written as a null value, so a reader that checks for the key will still
        // find it.
        result.putLongArray("extra_already_selected_members", this.extraAlreadySelectedMembers)
        return result
      }
  }

  /**
   * Both ids default to 0L and are written under session_id and group_id.
   */
  public data class ActionBaseChatFragmentToCreateIDCardFragment(
    public val sessionId: Long = 0L,
    public val groupId: Long = 0L,
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_baseChatFragment_to_createIDCardFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("session_id", this.sessionId)
        result.putLong("group_id", this.groupId)
        return result
      }
  }

  /**
   * Each factory repeats the defaults of the matching constructor, so a change to one default has
   * to be made in both places to stay consistent. Every factory returns the NavDirections
   * interface type.
   */
  public companion object {
    /**
     * This action is not built here. It forwards shareType, which defaults to 0, to
     * VchatMainNavDirections and returns whatever that produces.
     */
    public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)

    public fun actionBaseChatFragmentToGroupDetailFragment(
      groupId: Long = 0L,
      isGuestChannel: Boolean = false,
      userId: Long = 0L,
    ): NavDirections = ActionBaseChatFragmentToGroupDetailFragment(groupId, isGuestChannel, userId)

    public fun actionBaseChatFragmentToAddFriendResultFragment(
      userId: Long = 0L,
      groupId: Long = 0L,
      source: String = "",
      chatId: String = "",
      isCanAddFriend: Boolean = false,
      myRole: Int = 0,
      targetRole: Int = 0,
    ): NavDirections = ActionBaseChatFragmentToAddFriendResultFragment(userId, groupId, source,
        chatId, isCanAddFriend, myRole, targetRole)

    public fun actionBaseChatFragmentToUpdateGroupSignFragment(
      groupId: Long = 0L,
      isAdmin: Boolean = false,
      isOwner: Boolean = false,
    ): NavDirections = ActionBaseChatFragmentToUpdateGroupSignFragment(groupId, isAdmin, isOwner)

    public fun actionBaseChatFragmentToBaseOtherUserInfoFragment(userId: Long = 0L): NavDirections =
        ActionBaseChatFragmentToBaseOtherUserInfoFragment(userId)

    /**
     * ActionOnlyNavDirections carries only the action id, so the destination gets no arguments
     * from this call.
     */
    public fun actionBaseChatFragmentToPersonalInfoFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_baseChatFragment_to_personalInfoFragment)

    public fun actionBaseChatFragmentToMultimediaFileDetailFragment(
      ownerId: Long,
      category: MultimediaFileCategory?,
      clickedMessageId: Long,
      sessionId: Long = 0L,
      groupId: Long = 0L,
      role: Int = 0,
      isNewestFirst: Boolean = true,
    ): NavDirections = ActionBaseChatFragmentToMultimediaFileDetailFragment(ownerId, category,
        clickedMessageId, sessionId, groupId, role, isNewestFirst)

    public fun actionTagNameBottomSheet(tagUserID: Long): NavDirections = ActionTagNameBottomSheet(tagUserID)

    public fun actionBaseChatFragmentToFriendDetailFragment(
      chatSessionId: Long,
      userName: String,
      userAvatar: String,
      userId: Long,
    ): NavDirections = ActionBaseChatFragmentToFriendDetailFragment(chatSessionId, userName,
        userAvatar, userId)

    public fun actionBaseChatFragmentToEmoDetailFragment(imageUrl: String = ""): NavDirections =
        ActionBaseChatFragmentToEmoDetailFragment(imageUrl)

    public fun actionBaseChatFragmentToURLBottomSheetFragment(URL: String): NavDirections =
        ActionBaseChatFragmentToURLBottomSheetFragment(URL)

    /**
     * Like the personal info action, this one takes no arguments and wraps only its action id.
     */
    public fun actionBaseChatFragmentToStickerFragment(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_baseChatFragment_to_stickerFragment)

    /**
     * preSelectedUserIds has no default even though it may be null, so callers must pass it
     * explicitly, even as null.
     */
    public fun actionBaseChatFragmentToMemberSelectionFragment(
      action: MemberSelectionAction,
      preSelectedUserIds: LongArray?,
      dataSource: String = "friends",
      groupId: Long = 0L,
      tagId: Long = 0L,
      tagMemberSize: Int = 0,
    ): NavDirections = ActionBaseChatFragmentToMemberSelectionFragment(action, preSelectedUserIds,
        dataSource, groupId, tagId, tagMemberSize)

    /**
     * Omitting every argument still yields a full Bundle. It holds zeros, an empty room name and
     * false for extra_hide_delete, and extra_chat_message is null whenever either type check
     * passes.
     */
    public fun actionBaseChatFragmentToMessageDetailFragment(
      extraChatSessionId: Long = 0L,
      extraGroupId: Long = 0L,
      extraRoomName: String = "",
      extraRole: Int = 0,
      extraChatMessage: ChatMessageEntity? = null,
      extraHideDelete: Boolean = false,
    ): NavDirections = ActionBaseChatFragmentToMessageDetailFragment(extraChatSessionId,
        extraGroupId, extraRoomName, extraRole, extraChatMessage, extraHideDelete)

    public fun actionBaseChatFragmentToMyCollectFragment(
      chatSessionId: Long = 0L,
      groupId: Long = 0L,
      roomName: String = "",
    ): NavDirections = ActionBaseChatFragmentToMyCollectFragment(chatSessionId, groupId, roomName)

    public fun actionBaseChatFragmentToCallMemberSelectionFragment(
      extraGroupId: Long = 0L,
      extraAlreadySelectedMembers: LongArray? = null,
    ): NavDirections =
        ActionBaseChatFragmentToCallMemberSelectionFragment(extraGroupId,
        extraAlreadySelectedMembers)

    /**
     * This is the last factory, and like the others it builds its directions object without
     * validating the ids.
     */
    public fun actionBaseChatFragmentToCreateIDCardFragment(sessionId: Long = 0L,
        groupId: Long = 0L): NavDirections =
        ActionBaseChatFragmentToCreateIDCardFragment(sessionId, groupId)
  }
}
