/*
 * Holds the fragment's two required navigation arguments, groupId and groupName, and converts them
 * to and from a Bundle or a SavedStateHandle under the keys "groupId" and "groupName". Neither
 * argument has a default. Both factory methods throw IllegalArgumentException when a key is
 * absent, and also when a value is null, checked only for groupName in the Bundle path and for
 * both in the SavedStateHandle path. Values written by toBundle or toSavedStateHandle read back
 * unchanged through the matching factory.
 */
package com.meldatra.ui.chat.groupDetail.modifyName

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ModifyNameFragmentArgs(
  val groupId: Long,
  val groupName: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("groupId", this.groupId)
    result.putString("groupName", this.groupName)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("groupId", this.groupId)
    result.set("groupName", this.groupName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ModifyNameFragmentArgs {
      // The class loader is set before any value is read, so the bundle unparcels with this
      // class's loader.
      bundle.classLoader = ModifyNameFragmentArgs::class.java.classLoader
      val __groupId : Long
      if (bundle.containsKey("groupId")) {
        // getLong returns a primitive, so no null check is needed here.
        __groupId = bundle.getLong("groupId")
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
              }
      val __groupName : String?
      if (bundle.containsKey("groupName")) {
        __groupName = bundle.getString("groupName")
        // The key can be present with an explicit null value, which getString returns as null.
        if (__groupName == null) {
          throw IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupName\" is missing and does not have an android:defaultValue")
      }
      return ModifyNameFragmentArgs(__groupId, __groupName)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ModifyNameFragmentArgs {
      val __groupId : Long?
      if (savedStateHandle.contains("groupId")) {
        // The handle's get is generic and nullable, so a stored null reaches this point and is
        // rejected.
        __groupId = savedStateHandle["groupId"]
        if (__groupId == null) {
          throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      val __groupName : String?
      if (savedStateHandle.contains("groupName")) {
        __groupName = savedStateHandle["groupName"]
        if (__groupName == null) {
          throw IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupName\" is missing and does not have an android:defaultValue")
      }
      return ModifyNameFragmentArgs(__groupId, __groupName)
    }
  }
}
