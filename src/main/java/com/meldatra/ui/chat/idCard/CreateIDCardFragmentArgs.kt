/*
 * Carries a session id and a group id to a screen, converting them to and from a Bundle or a
 * SavedStateHandle under the keys "session_id" and "group_id". Any absent key falls back to 0L, so
 * fromBundle(Bundle()) equals CreateIDCardFragmentArgs().
 */
package com.meldatra.ui.chat.idCard

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CreateIDCardFragmentArgs(
  val sessionId: Long = 0L,
  val groupId: Long = 0L
) : NavArgs {
  @Suppress("CanBeVal")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("session_id", this.sessionId)
    result.putLong("group_id", this.groupId)
    return result
  }

  @Suppress("CanBeVal")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["session_id"] = this.sessionId
    result["group_id"] = this.groupId
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreateIDCardFragmentArgs {
      bundle.setClassLoader(CreateIDCardFragmentArgs::class.java.classLoader)
      // Bundle.getLong already returns 0 for an absent key, so this check only makes the default
      // explicit.
      val sessionId: Long = if (bundle.containsKey("session_id")) {
        bundle.getLong("session_id")
      } else {
        0L
      }
      val groupId: Long = if (bundle.containsKey("group_id")) {
        bundle.getLong("group_id")
      } else {
        0L
      }
      return CreateIDCardFragmentArgs(sessionId, groupId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateIDCardFragmentArgs {
      val sessionId: Long
      // A key that is present but mapped to null throws rather than defaulting, because both
      // fields are non-null Long.
      if (savedStateHandle.contains("session_id")) {
        sessionId = savedStateHandle.get<Long>("session_id")
            ?: throw IllegalArgumentException("Argument \"session_id\" of type long does not support null values")
      } else {
        sessionId = 0L
      }
      val groupId: Long
      if (savedStateHandle.contains("group_id")) {
        groupId = savedStateHandle.get<Long>("group_id")
            ?: throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")
      } else {
        groupId = 0L
      }
      return CreateIDCardFragmentArgs(sessionId, groupId)
    }
  }
}
