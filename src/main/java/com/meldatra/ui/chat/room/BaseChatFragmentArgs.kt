/*
 * Holds the chat screen's session, group and target message ids and converts them to and from a
 * Bundle or a SavedStateHandle under fixed string keys. The writers always store all three keys.
 * The readers treat a missing key as 0L, so the key strings must match exactly on both sides, or
 * the values quietly become zero.
 */
package com.meldatra.ui.chat.room

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Each id defaults to 0L, the same value the readers use for an absent key, so a default instance
 * round-trips unchanged.
 */
public data class BaseChatFragmentArgs(
  public val sessionId: Long = 0L,
  public val groupId: Long = 0L,
  public val targetMsgId: Long = 0L,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("session_id", this.sessionId)
    result.putLong("group_id", this.groupId)
    result.putLong("target_msg_id", this.targetMsgId)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("session_id", this.sessionId)
    result.set("group_id", this.groupId)
    result.set("target_msg_id", this.targetMsgId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): BaseChatFragmentArgs {
      // The class loader is set before any read, so the bundle unparcels with this class's loader.
      bundle.setClassLoader(BaseChatFragmentArgs::class.java.classLoader)
      // An absent key gives 0L; for example, a bundle holding only group_id = 7 yields (0, 7, 0).
      val sessionId: Long = if (bundle.containsKey("session_id")) bundle.getLong("session_id") else 0L
      val groupId: Long = if (bundle.containsKey("group_id")) bundle.getLong("group_id") else 0L
      val targetMsgId: Long = if (bundle.containsKey("target_msg_id")) bundle.getLong("target_msg_id") else 0L
      return BaseChatFragmentArgs(sessionId, groupId, targetMsgId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BaseChatFragmentArgs {
      val sessionId: Long?
      if (savedStateHandle.contains("session_id")) {
        sessionId = savedStateHandle.get<Long>("session_id")
        if (sessionId == null) {
          throw IllegalArgumentException("Argument \"session_id\" of type long does not support null values")
        }
      } else {
        sessionId = 0L
      }
      val groupId: Long?
      if (savedStateHandle.contains("group_id")) {
        groupId = savedStateHandle.get<Long>("group_id")
        if (groupId == null) {
          throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")
        }
      } else {
        groupId = 0L
      }
      val targetMsgId: Long?
      if (savedStateHandle.contains("target_msg_id")) {
        targetMsgId = savedStateHandle.get<Long>("target_msg_id")
        if (targetMsgId == null) {
          throw IllegalArgumentException("Argument \"target_msg_id\" of type long does not support null values")
        }
      } else {
        targetMsgId = 0L
      }
      // The null checks and the 0L branches let each Long? local smart-cast to a non-null Long
      // here.
      return BaseChatFragmentArgs(sessionId, groupId, targetMsgId)
    }
  }
}
