/*
 * Holds the three navigation arguments for the collect screen and converts them to and from a
 * Bundle or a SavedStateHandle under the fixed keys "chat_session_id", "group_id" and "room_name".
 * The toBundle and toSavedStateHandle methods write the values out, and the two companion
 * factories rebuild the object from them. A missing key falls back to the constructor default (0
 * or ""), but a key that is present with a null value throws. The same key strings must be used in
 * all four methods, or a round trip loses the value.
 */
package com.meldatra.ui.my.collect

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MyCollectFragmentArgs(
  val chatSessionId: Long = 0,
  val groupId: Long = 0,
  val roomName: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("chat_session_id", this.chatSessionId)
    result.putLong("group_id", this.groupId)
    result.putString("room_name", this.roomName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("chat_session_id", this.chatSessionId)
    result.set("group_id", this.groupId)
    result.set("room_name", this.roomName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyCollectFragmentArgs {
      // The class loader is set before any value is read, so the bundle's contents are read with
      // this class's loader.
      bundle.setClassLoader(MyCollectFragmentArgs::class.java.classLoader)
      val __chatSessionId : Long
      // A missing key yields 0, the same as the constructor default.
      if (bundle.containsKey("chat_session_id")) {
        __chatSessionId = bundle.getLong("chat_session_id")
      } else {
        __chatSessionId = 0
      }
      val __groupId : Long
      if (bundle.containsKey("group_id")) {
        __groupId = bundle.getLong("group_id")
      } else {
        __groupId = 0
      }
      val __roomName : String?
      if (bundle.containsKey("room_name")) {
        __roomName = bundle.getString("room_name")
        // A key that is present but holds null is rejected, not defaulted. A bundle with room_name
        // set to null throws, while a bundle without room_name gives "".
        if (__roomName == null) {
          throw IllegalArgumentException("Argument \"room_name\" is marked as non-null but was passed a null value.")
        }
      } else {
        __roomName = ""
      }
      return MyCollectFragmentArgs(__chatSessionId, __groupId, __roomName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyCollectFragmentArgs {
      val __chatSessionId : Long?
      if (savedStateHandle.contains("chat_session_id")) {
        // The handle stores boxed values, so a present key can hold null. This check rejects that
        // case, which Bundle.getLong cannot report.
        __chatSessionId = savedStateHandle["chat_session_id"]
        if (__chatSessionId == null) {
          throw IllegalArgumentException("Argument \"chat_session_id\" of type long does not support null values")
        }
      } else {
        __chatSessionId = 0
      }
      val __groupId : Long?
      if (savedStateHandle.contains("group_id")) {
        __groupId = savedStateHandle["group_id"]
        if (__groupId == null) {
          throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")
        }
      } else {
        __groupId = 0
      }
      val __roomName : String?
      if (savedStateHandle.contains("room_name")) {
        __roomName = savedStateHandle["room_name"]
        if (__roomName == null) {
          throw IllegalArgumentException("Argument \"room_name\" is marked as non-null but was passed a null value")
        }
      } else {
        __roomName = ""
      }
      // After the checks above, every local is non-null, so they can be passed to the non-null
      // constructor parameters.
      return MyCollectFragmentArgs(__chatSessionId, __groupId, __roomName)
    }
  }
}
