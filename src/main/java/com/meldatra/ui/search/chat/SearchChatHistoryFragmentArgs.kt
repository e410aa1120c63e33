/*
 * Converts two Long navigation arguments, a chat session id and a group id, between a typed value
 * and either a Bundle or a SavedStateHandle. The two writers and the two readers use the same key
 * strings, so a key renamed on one side must be renamed on the other. Every reader treats a
 * missing key as 0, the same as the constructor default.
 */
package com.meldatra.ui.search.chat

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SearchChatHistoryFragmentArgs(
  public val chatSessionId: Long = 0,
  public val groupId: Long = 0
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("chatSessionId", this.chatSessionId)
    result.putLong("groupId", this.groupId)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("chatSessionId", this.chatSessionId)
    result.set("groupId", this.groupId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SearchChatHistoryFragmentArgs {
      // The Bundle's class loader is set to this class's loader before any values are read from
      // it.
      bundle.classLoader = SearchChatHistoryFragmentArgs::class.java.classLoader
      val __chatSessionId : Long
      if (bundle.containsKey("chatSessionId")) {
        __chatSessionId = bundle.getLong("chatSessionId")
      } else {
        // A missing key gives 0L, so a Bundle built from a default instance reads back equal to
        // it.
        __chatSessionId = 0L
      }
      val __groupId : Long
      if (bundle.containsKey("groupId")) {
        __groupId = bundle.getLong("groupId")
      } else {
        __groupId = 0L
      }
      return SearchChatHistoryFragmentArgs(__chatSessionId, __groupId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SearchChatHistoryFragmentArgs {
      // The type is nullable because the handle can hold an explicit null under a key that is
      // present.
      val __chatSessionId : Long?
      if (savedStateHandle.contains("chatSessionId")) {
        __chatSessionId = savedStateHandle["chatSessionId"]
        // A key that is present but holds null is rejected with an exception, while a missing key
        // defaults to 0L.
        if (__chatSessionId == null) {
          throw IllegalArgumentException("Argument \"chatSessionId\" of type long does not support null values")
        }
      } else {
        __chatSessionId = 0L
      }
      val __groupId : Long?
      if (savedStateHandle.contains("groupId")) {
        __groupId = savedStateHandle["groupId"]
        if (__groupId == null) {
          throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
        }
      } else {
        __groupId = 0L
      }
      return SearchChatHistoryFragmentArgs(__chatSessionId, __groupId)
    }
  }
}
