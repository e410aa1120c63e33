/*
 * Carries three navigation arguments for the group detail screen and converts them to and from a
 * Bundle or a SavedStateHandle under the same string keys. Each reader falls back to the
 * constructor defaults (0L, false, 0L) for an absent key, so toBundle then fromBundle, or
 * toSavedStateHandle then fromSavedStateHandle, gives back an equal instance.
 */
package com.meldatra.ui.chat.groupDetail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class GroupDetailFragmentArgs(
  public val groupId: Long = 0L,
  public val isGuestChannel: Boolean = false,
  public val userId: Long = 0L,
) : NavArgs {
  /**
   * Writes each field under the key that fromBundle reads, so a renamed key must change in both
   * places.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("groupId", this.groupId)
    result.putBoolean("isGuestChannel", this.isGuestChannel)
    result.putLong("userId", this.userId)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("groupId", this.groupId)
    result.set("isGuestChannel", this.isGuestChannel)
    result.set("userId", this.userId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GroupDetailFragmentArgs {
      // Sets the class loader before any read, since Bundle uses it when unparcelling its
      // contents.
      bundle.classLoader = GroupDetailFragmentArgs::class.java.classLoader
      val __groupId : Long
      // An absent key gives the default rather than an error, so an empty Bundle yields (0L,
      // false, 0L).
      if (bundle.containsKey("groupId")) {
        __groupId = bundle.getLong("groupId")
      } else {
        __groupId = 0L
      }
      val __isGuestChannel : Boolean
      if (bundle.containsKey("isGuestChannel")) {
        __isGuestChannel = bundle.getBoolean("isGuestChannel")
      } else {
        __isGuestChannel = false
      }
      val __userId : Long
      if (bundle.containsKey("userId")) {
        __userId = bundle.getLong("userId")
      } else {
        __userId = 0L
      }
      return GroupDetailFragmentArgs(__groupId, __isGuestChannel, __userId)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        GroupDetailFragmentArgs {
      // Nullable so that an absent key, which gets the default, is kept apart from a key stored
      // with null, which throws.
      val __groupId : Long?
      if (savedStateHandle.contains("groupId")) {
        __groupId = savedStateHandle["groupId"]
        if (__groupId == null) {
          throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
        }
      } else {
        __groupId = 0L
      }
      val __isGuestChannel : Boolean?
      if (savedStateHandle.contains("isGuestChannel")) {
        __isGuestChannel = savedStateHandle["isGuestChannel"]
        if (__isGuestChannel == null) {
          throw IllegalArgumentException("Argument \"isGuestChannel\" of type boolean does not support null values")
        }
      } else {
        __isGuestChannel = false
      }
      val __userId : Long?
      if (savedStateHandle.contains("userId")) {
        __userId = savedStateHandle["userId"]
        if (__userId == null) {
          throw IllegalArgumentException("Argument \"userId\" of type long does not support null values")
        }
      } else {
        __userId = 0L
      }
      return GroupDetailFragmentArgs(__groupId, __isGuestChannel, __userId)
    }
  }
}
