/*
 * Holds the navigation argument for the common group list screen, an optional array of groups that
 * defaults to null. Instances write it under the "groupsList" key into a Bundle or a
 * SavedStateHandle. The companion reads it back from either one. A missing key and a stored null
 * both produce null.
 */
package com.meldatra.ui.user.friendCommonGroups

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.meldatra.core.entity.kotlin.CommonGroup

/**
 * Args：控制群組列表內容
 */
data class FriendCommonGroupListFragmentArgs(
    val groupsList: Array<CommonGroup>? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putParcelableArray("groupsList", this.groupsList)
    return __result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("groupsList", this.groupsList)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FriendCommonGroupListFragmentArgs {
      // The class loader is set first so the parcelable CommonGroup elements can be unmarshalled
      // from the bundle.
      bundle.classLoader = FriendCommonGroupListFragmentArgs::class.java.classLoader
      val __groupsList : Array<CommonGroup>?
      if (bundle.containsKey("groupsList")) {
        @Suppress("UNCHECKED_CAST")
        val bundleGroupsList = bundle.getParcelableArray("groupsList")?.map {
          it as CommonGroup
        }?.toTypedArray()

        __groupsList = bundleGroupsList
      } else {
        __groupsList = null
      }

      return FriendCommonGroupListFragmentArgs(
          __groupsList
      )
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FriendCommonGroupListFragmentArgs {
      val __groupsList : Array<CommonGroup>?
      if (savedStateHandle.contains("groupsList")) {
        @Suppress("UNCHECKED_CAST")
        val savedStateHandleGroupsList =
            savedStateHandle.get<Array<Parcelable>>("groupsList")?.map {
          it as CommonGroup
        }?.toTypedArray()

        __groupsList = savedStateHandleGroupsList
      } else {
        __groupsList = null
      }

      return FriendCommonGroupListFragmentArgs(
          __groupsList
      )
    }
  }
}
