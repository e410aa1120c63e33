/*
 * Carries the arguments of the message detail screen: session and group ids, room name, role, an
 * optional ChatMessageEntity and a hide-delete flag. It converts them to and from a Bundle or a
 * SavedStateHandle under fixed "extra_" keys. Every absent key falls back to the constructor
 * default (0L, 0L, "", 0, null, false), so reading an empty Bundle gives the same value as
 * MessageDetailFragmentArgs(). Keys that are present but hold null throw for every field except
 * the message, which may be null.
 */
package com.meldatra.ui.chat.messageDetail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.meldatra.core.database.entity.ChatMessageEntity
import java.io.Serializable

data class MessageDetailFragmentArgs(
  val extraChatSessionId: Long = 0L,
  val extraGroupId: Long = 0L,
  val extraRoomName: String = "",
  val extraRole: Int = 0,
  val extraChatMessage: ChatMessageEntity? = null,
  val extraHideDelete: Boolean = false
) : NavArgs {
  @Suppress("CanBeVal")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("extra_chat_session_id", this.extraChatSessionId)
    result.putLong("extra_group_id", this.extraGroupId)
    result.putString("extra_room_name", this.extraRoomName)
    result.putInt("extra_role", this.extraRole)
    // The put call is chosen by testing at runtime which interface ChatMessageEntity implements.
    // If it implements neither, the key is left out, and fromBundle then yields a null message.
    if (Parcelable::class.java.isAssignableFrom(ChatMessageEntity::class.java)) {
      result.putParcelable("extra_chat_message", this.extraChatMessage as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ChatMessageEntity::class.java)) {
      result.putSerializable("extra_chat_message", this.extraChatMessage as
          Serializable?)
    }
    result.putBoolean("extra_hide_delete", this.extraHideDelete)
    return result
  }

  @Suppress("CanBeVal")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["extra_chat_session_id"] = this.extraChatSessionId
    result["extra_group_id"] = this.extraGroupId
    result["extra_room_name"] = this.extraRoomName
    result["extra_role"] = this.extraRole
    if (Parcelable::class.java.isAssignableFrom(ChatMessageEntity::class.java)) {
      // This mirrors toBundle's branching, so both stores hold the message under the same key and
      // with the same typing.
      result["extra_chat_message"] = this.extraChatMessage as Parcelable?
    } else if (Serializable::class.java.isAssignableFrom(ChatMessageEntity::class.java)) {
      result["extra_chat_message"] = this.extraChatMessage as Serializable?
    }
    result["extra_hide_delete"] = this.extraHideDelete
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): MessageDetailFragmentArgs {
      // Setting the class loader lets a parcelled ChatMessageEntity be rebuilt with the app's
      // classes when the Bundle is read.
      bundle.setClassLoader(MessageDetailFragmentArgs::class.java.classLoader)
      val extraChatSessionId: Long = if (bundle.containsKey("extra_chat_session_id")) {
        bundle.getLong("extra_chat_session_id")
      } else {
        0L
      }
      val extraGroupId: Long = if (bundle.containsKey("extra_group_id")) {
        bundle.getLong("extra_group_id")
      } else {
        0L
      }
      val extraRoomName: String
      if (bundle.containsKey("extra_room_name")) {
        // getString returns null only for a key stored with a null value. That case throws, while
        // an absent key gives "".
        extraRoomName = bundle.getString("extra_room_name")
            ?: throw IllegalArgumentException("Argument \"extra_room_name\" is marked as non-null but was passed a null value.")
      } else {
        extraRoomName = ""
      }
      val extraRole: Int = if (bundle.containsKey("extra_role")) {
        bundle.getInt("extra_role")
      } else {
        0
      }
      val extraChatMessage: ChatMessageEntity?
      if (bundle.containsKey("extra_chat_message")) {
        // Reading fails outright if the entity class is neither Parcelable nor Serializable, even
        // though toBundle silently skips writing it in that case.
        if (!Parcelable::class.java.isAssignableFrom(ChatMessageEntity::class.java) &&
            !Serializable::class.java.isAssignableFrom(ChatMessageEntity::class.java)) {
          throw UnsupportedOperationException(ChatMessageEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Bundle.get is deprecated, which the Suppress annotation covers. The nullable cast turns
        // a stored null into a null message, while a value of another type throws
        // ClassCastException.
        extraChatMessage = bundle.get("extra_chat_message") as ChatMessageEntity?
      } else {
        extraChatMessage = null
      }
      val extraHideDelete: Boolean = if (bundle.containsKey("extra_hide_delete")) {
        bundle.getBoolean("extra_hide_delete")
      } else {
        false
      }
      return MessageDetailFragmentArgs(extraChatSessionId, extraGroupId, extraRoomName, extraRole,
          extraChatMessage, extraHideDelete)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MessageDetailFragmentArgs {
      val extraChatSessionId: Long
      if (savedStateHandle.contains("extra_chat_session_id")) {
        // Unlike Bundle.getLong, SavedStateHandle.get can return null, so a present key with a
        // null value is rejected here.
        extraChatSessionId = savedStateHandle.get<Long>("extra_chat_session_id")
            ?: throw IllegalArgumentException("Argument \"extra_chat_session_id\" of type long does not support null values")
      } else {
        extraChatSessionId = 0L
      }
      val extraGroupId: Long
      if (savedStateHandle.contains("extra_group_id")) {
        extraGroupId = savedStateHandle.get<Long>("extra_group_id")
            ?: throw IllegalArgumentException("Argument \"extra_group_id\" of type long does not support null values")
      } else {
        extraGroupId = 0L
      }
      val extraRoomName: String
      if (savedStateHandle.contains("extra_room_name")) {
        extraRoomName = savedStateHandle.get<String>("extra_room_name")
            ?: throw IllegalArgumentException("Argument \"extra_room_name\" is marked as non-null but was passed a null value")
      } else {
        extraRoomName = ""
      }
      val extraRole: Int
      if (savedStateHandle.contains("extra_role")) {
        extraRole = savedStateHandle.get<Int>("extra_role")
            ?: throw IllegalArgumentException("Argument \"extra_role\" of type integer does not support null values")
      } else {
        extraRole = 0
      }
      val extraChatMessage: ChatMessageEntity?
      if (savedStateHandle.contains("extra_chat_message")) {
        if (!Parcelable::class.java.isAssignableFrom(ChatMessageEntity::class.java) &&
            !Serializable::class.java.isAssignableFrom(ChatMessageEntity::class.java)) {
          throw UnsupportedOperationException(ChatMessageEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Only the message has no null check, since its field is nullable and a stored null is
        // passed through unchanged.
        extraChatMessage = savedStateHandle.get<ChatMessageEntity?>("extra_chat_message")
      } else {
        extraChatMessage = null
      }
      val extraHideDelete: Boolean
      if (savedStateHandle.contains("extra_hide_delete")) {
        extraHideDelete = savedStateHandle.get<Boolean>("extra_hide_delete")
            ?: throw IllegalArgumentException("Argument \"extra_hide_delete\" of type boolean does not support null values")
      } else {
        extraHideDelete = false
      }
      return MessageDetailFragmentArgs(extraChatSessionId, extraGroupId, extraRoomName, extraRole,
          extraChatMessage, extraHideDelete)
    }
  }
}
