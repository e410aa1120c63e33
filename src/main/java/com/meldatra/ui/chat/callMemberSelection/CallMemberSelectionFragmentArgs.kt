/*
 * Holds the call member selection arguments, a group id and an optional array of already-selected
 * member ids, and converts them to and from a Bundle or a SavedStateHandle. The two to methods
 * always write both keys, even a null array, and the two from functions read them back, falling
 * back to 0 and null when a key is absent, so a round trip through either container gives equal
 * field values.
 */
package com.meldatra.ui.chat.callMemberSelection

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Arguments for navigation
 */
public data class CallMemberSelectionFragmentArgs(
  public val extraGroupId: Long = 0,
  public val extraAlreadySelectedMembers: LongArray? = null
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("extra_group_id", this.extraGroupId)
    // A null array is still stored under its key, so fromBundle finds the key and reads null back.
    result.putLongArray("extra_already_selected_members", this.extraAlreadySelectedMembers)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("extra_group_id", this.extraGroupId)
    result.set("extra_already_selected_members", this.extraAlreadySelectedMembers)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CallMemberSelectionFragmentArgs {
      bundle.setClassLoader(CallMemberSelectionFragmentArgs::class.java.classLoader)
      val __extraGroupId : Long
      if (bundle.containsKey("extra_group_id")) {
        __extraGroupId = bundle.getLong("extra_group_id")
      } else {
        __extraGroupId = 0
      }
      val __extraAlreadySelectedMembers : LongArray?
      if (bundle.containsKey("extra_already_selected_members")) {
        __extraAlreadySelectedMembers = bundle.getLongArray("extra_already_selected_members")
      } else {
        __extraAlreadySelectedMembers = null
      }
      return CallMemberSelectionFragmentArgs(__extraGroupId, __extraAlreadySelectedMembers)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CallMemberSelectionFragmentArgs {
      val __extraGroupId : Long?
      if (savedStateHandle.contains("extra_group_id")) {
        __extraGroupId = savedStateHandle["extra_group_id"]
        // A key present with a null value is rejected here instead of becoming 0, because the
        // group id is a non-null Long.
        if (__extraGroupId == null) {
          throw IllegalArgumentException("Argument \"extra_group_id\" of type long does not support null values")
        }
      } else {
        __extraGroupId = 0
      }
      val __extraAlreadySelectedMembers : LongArray?
      if (savedStateHandle.contains("extra_already_selected_members")) {
        // Unlike the group id, a null stored under this key is accepted and stays null.
        __extraAlreadySelectedMembers = savedStateHandle["extra_already_selected_members"]
      } else {
        __extraAlreadySelectedMembers = null
      }
      return CallMemberSelectionFragmentArgs(__extraGroupId, __extraAlreadySelectedMembers)
    }
  }
}
