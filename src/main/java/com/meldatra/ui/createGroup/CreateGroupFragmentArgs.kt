/*
 * Passes the selected members between screens, converting them to and from a Bundle or
 * SavedStateHandle under the key "selectedMembers". Reading requires the key to be present, but
 * its value may be null. A missing key throws IllegalArgumentException, and any element that is
 * not a ShareTarget throws ClassCastException.
 */
package com.meldatra.ui.createGroup

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.meldatra.core.entity.kotlin.ShareTarget

data class CreateGroupFragmentArgs(
  val selectedMembers: Array<ShareTarget>?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Stored as a Parcelable array so fromBundle can read it with getParcelableArray; a null array
    // still leaves the key present.
    result.putParcelableArray("selectedMembers", this.selectedMembers as Array<Parcelable>?)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Stored as is; fromSavedStateHandle reads it back as Array<Parcelable> and casts each
    // element.
    result.set("selectedMembers", this.selectedMembers)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CreateGroupFragmentArgs {
      // Lets the bundle load ShareTarget classes when unparcelling the elements.
      bundle.classLoader = CreateGroupFragmentArgs::class.java.classLoader
      val __selectedMembers : Array<ShareTarget>?
      if (bundle.containsKey("selectedMembers")) {
        val __array = bundle.getParcelableArray("selectedMembers")
        if (__array != null) {
          @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
          __selectedMembers = __array.map {
            it as ShareTarget
          }.toTypedArray()
        } else {
          __selectedMembers = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedMembers\" is missing and does not have an android:defaultValue")
      }
      return CreateGroupFragmentArgs(__selectedMembers)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CreateGroupFragmentArgs {
      val __selectedMembers : Array<ShareTarget>?
      if (savedStateHandle.contains("selectedMembers")) {
        val __array = savedStateHandle.get<Array<Parcelable>>("selectedMembers")
        if (__array != null) {
          @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
          __selectedMembers = __array.map {
            it as ShareTarget
          }.toTypedArray()
        } else {
          __selectedMembers = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"selectedMembers\" is missing and does not have an android:defaultValue")
      }
      return CreateGroupFragmentArgs(__selectedMembers)
    }
  }
}
