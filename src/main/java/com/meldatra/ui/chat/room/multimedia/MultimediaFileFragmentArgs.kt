/*
 * Holds the session id, group id and role passed to the multimedia screen, each defaulting to 0.
 * Converts them to and from a Bundle or a SavedStateHandle under the same three keys. A missing
 * key reads back as 0, so a Bundle holding only groupId = 5 gives (0, 5, 0). A SavedStateHandle
 * that contains a key mapped to null is rejected with IllegalArgumentException rather than
 * defaulted.
 */
package com.meldatra.ui.chat.room.multimedia

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MultimediaFileFragmentArgs(
  val sessionId: Long = 0,
  val groupId: Long = 0,
  val role: Int = 0
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("sessionId", this.sessionId)
    result.putLong("groupId", this.groupId)
    result.putInt("role", this.role)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("sessionId", this.sessionId)
    result.set("groupId", this.groupId)
    result.set("role", this.role)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MultimediaFileFragmentArgs {
      // Sets the class loader before any value is read from the bundle.
      bundle.classLoader = MultimediaFileFragmentArgs::class.java.classLoader
      val __sessionId : Long
      if (bundle.containsKey("sessionId")) {
        __sessionId = bundle.getLong("sessionId")
      } else {
        __sessionId = 0
      }
      val __groupId : Long
      if (bundle.containsKey("groupId")) {
        __groupId = bundle.getLong("groupId")
      } else {
        __groupId = 0
      }
      val __role : Int
      if (bundle.containsKey("role")) {
        __role = bundle.getInt("role")
      } else {
        __role = 0
      }
      return MultimediaFileFragmentArgs(__sessionId, __groupId, __role)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MultimediaFileFragmentArgs {
      val __sessionId : Long?
      if (savedStateHandle.contains("sessionId")) {
        __sessionId = savedStateHandle.get<Long>("sessionId")
        // contains() is true even when the stored value is null, so this check separates "present
        // but null", which throws, from "absent", which falls back to 0.
        if (__sessionId == null) {
          throw IllegalArgumentException("Argument \"sessionId\" of type long does not support null values")
        }
      } else {
        __sessionId = 0
      }
      val __groupId : Long?
      if (savedStateHandle.contains("groupId")) {
        __groupId = savedStateHandle.get<Long>("groupId")
        if (__groupId == null) {
          throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
        }
      } else {
        __groupId = 0
      }
      val __role : Int?
      if (savedStateHandle.contains("role")) {
        __role = savedStateHandle.get<Int>("role")
        if (__role == null) {
          throw IllegalArgumentException("Argument \"role\" of type integer does not support null values")
        }
      } else {
        __role = 0
      }
      return MultimediaFileFragmentArgs(__sessionId, __groupId, __role)
    }
  }
}
