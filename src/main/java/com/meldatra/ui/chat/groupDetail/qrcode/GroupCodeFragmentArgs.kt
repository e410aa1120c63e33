/*
 * Carries the three required arguments of the group QR code screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "groupId", "groupName" and "groupImage". The
 * to-methods write all three values. The from-methods read them back and throw
 * IllegalArgumentException when a key is absent or holds null. A round trip therefore only works
 * if all four methods use the same key strings.
 */
package com.meldatra.ui.chat.groupDetail.qrcode

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupCodeFragmentArgs(
  val groupId: Long,
  val groupName: String,
  val groupImage: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("groupId", this.groupId)
    result.putString("groupName", this.groupName)
    result.putString("groupImage", this.groupImage)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["groupId"] = this.groupId
    result["groupName"] = this.groupName
    result["groupImage"] = this.groupImage
    return result
  }

  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupCodeFragmentArgs {
      // Sets the class loader before any read, so bundle contents are unmarshalled with this
      // class's loader.
      bundle.classLoader = GroupCodeFragmentArgs::class.java.classLoader
      val __groupId : Long
      // The key is checked first because getLong returns 0 for an absent key, and that would look
      // like a real id of 0.
      if (bundle.containsKey("groupId")) {
        __groupId = bundle.getLong("groupId")
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      val __groupName : String?
      if (bundle.containsKey("groupName")) {
        // getString returns null both for an absent key and for a stored null, so the key check
        // runs first to give the two cases different messages.
        __groupName = bundle.getString("groupName")
        if (__groupName == null) {
          throw IllegalArgumentException("Argument \"groupName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupName\" is missing and does not have an android:defaultValue")
      }
      val __groupImage : String?
      if (bundle.containsKey("groupImage")) {
        __groupImage = bundle.getString("groupImage")
        if (__groupImage == null) {
          throw IllegalArgumentException("Argument \"groupImage\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupImage\" is missing and does not have an android:defaultValue")
      }
      // The arguments are read in order, and the first missing or null one stops parsing before
      // any later one is checked.
      return GroupCodeFragmentArgs(__groupId, __groupName, __groupImage)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupCodeFragmentArgs {
      val __groupId : Long?
      if (savedStateHandle.contains("groupId")) {
        // SavedStateHandle values are untyped; this reads the value as Long? so a stored null is
        // caught here rather than becoming a crash in the constructor.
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
      val __groupImage : String?
      if (savedStateHandle.contains("groupImage")) {
        __groupImage = savedStateHandle["groupImage"]
        if (__groupImage == null) {
          throw IllegalArgumentException("Argument \"groupImage\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupImage\" is missing and does not have an android:defaultValue")
      }
      return GroupCodeFragmentArgs(__groupId, __groupName, __groupImage)
    }
  }
}
