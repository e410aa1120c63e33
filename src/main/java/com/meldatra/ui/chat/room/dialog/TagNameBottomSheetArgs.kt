/*
 * Navigation argument holder for the tag sheet, carrying one required Long, tagUserID. It converts
 * to and from a Bundle or a SavedStateHandle under the same key. Both readers throw
 * IllegalArgumentException when the key is absent, so a missing id fails at read time instead of
 * defaulting.
 */
package com.meldatra.ui.chat.room.dialog

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class TagNameBottomSheetArgs(
  public val tagUserID: Long
) : NavArgs {
  public fun toBundle(): Bundle {
    val bundle = Bundle()
    bundle.putLong("tagUserID", this.tagUserID)
    return bundle
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val handle = SavedStateHandle()
    handle.set("tagUserID", this.tagUserID)
    return handle
  }

  /**
   * Two instances are equal only when both are this class and their tagUserID values match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as TagNameBottomSheetArgs

    if (tagUserID != other.tagUserID) return false

    return true
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TagNameBottomSheetArgs {
      // The class loader is set on the bundle before any key is read.
      bundle.setClassLoader(TagNameBottomSheetArgs::class.java.classLoader)
      if (!bundle.containsKey("tagUserID")) {
        throw IllegalArgumentException("Required argument \"tagUserID\" is missing and does not have an android:defaultValue")
      }
      val tagUserID = bundle.getLong("tagUserID")
      return TagNameBottomSheetArgs(tagUserID)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TagNameBottomSheetArgs {
      if (!savedStateHandle.contains("tagUserID")) {
        throw IllegalArgumentException("Required argument \"tagUserID\" is missing and does not have an android:defaultValue")
      }
      // The key can be present yet hold null, and that case throws its own exception.
      val tagUserID = savedStateHandle.get<Long>("tagUserID")
        ?: throw IllegalArgumentException("Argument \"tagUserID\" of type long does not support null values")
      return TagNameBottomSheetArgs(tagUserID)
    }
  }
}
