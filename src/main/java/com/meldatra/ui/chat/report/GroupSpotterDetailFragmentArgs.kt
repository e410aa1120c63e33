/*
 * Holds the four required arguments of the spotter detail screen and converts them to and from a
 * Bundle or a SavedStateHandle. Both writers and both readers use the same literal keys, so
 * renaming a key on only one side breaks the round trip. Each reader checks every key in the order
 * spotter, spotterId, userId, groupId. It throws IllegalArgumentException at the first key that is
 * missing or holds null.
 */
package com.meldatra.ui.chat.report

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupSpotterDetailFragmentArgs(
  val spotter: String,
  val spotterId: Long,
  val userId: Long,
  val groupId: Long
) : NavArgs {
  /**
   * Writes every field under its property name, which is the key that fromBundle expects.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("spotter", this.spotter)
    result.putLong("spotterId", this.spotterId)
    result.putLong("userId", this.userId)
    result.putLong("groupId", this.groupId)
    return result
  }

  /**
   * Mirrors toBundle, so fromSavedStateHandle can read the same four keys back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("spotter", this.spotter)
    result.set("spotterId", this.spotterId)
    result.set("userId", this.userId)
    result.set("groupId", this.groupId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupSpotterDetailFragmentArgs {
      // Sets the class loader before any value is read, so that the values in the bundle are
      // loaded with this app's classes.
      bundle.classLoader = GroupSpotterDetailFragmentArgs::class.java.classLoader
      val __spotter : String?
      if (bundle.containsKey("spotter")) {
        __spotter = bundle.getString("spotter")
        // A key can be present and still map to null, so presence alone does not satisfy the
        // non-null spotter.
        if (__spotter == null) {
          throw IllegalArgumentException("Argument \"spotter\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"spotter\" is missing and does not have an android:defaultValue")
      }
      val __spotterId : Long
      if (bundle.containsKey("spotterId")) {
        // Bundle.getLong returns 0 when the stored value is not a Long, so a wrongly typed id
        // comes back as 0 instead of failing.
        __spotterId = bundle.getLong("spotterId")
      } else {
        throw IllegalArgumentException("Required argument \"spotterId\" is missing and does not have an android:defaultValue")
      }
      val __userId : Long
      if (bundle.containsKey("userId")) {
        __userId = bundle.getLong("userId")
      } else {
        throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
      }
      val __groupId : Long
      if (bundle.containsKey("groupId")) {
        __groupId = bundle.getLong("groupId")
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      return GroupSpotterDetailFragmentArgs(__spotter, __spotterId, __userId, __groupId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupSpotterDetailFragmentArgs {
      // Unlike fromBundle, the handle gives back nullable values even for longs, so every field is
      // checked for null as well as for presence.
      val __spotter : String?
      if (savedStateHandle.contains("spotter")) {
        __spotter = savedStateHandle["spotter"]
        if (__spotter == null) {
          throw IllegalArgumentException("Argument \"spotter\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"spotter\" is missing and does not have an android:defaultValue")
      }
      val __spotterId : Long?
      if (savedStateHandle.contains("spotterId")) {
        __spotterId = savedStateHandle["spotterId"]
        // A present key holding null is rejected here, because the constructor takes a non-null
        // Long.
        if (__spotterId == null) {
          throw IllegalArgumentException("Argument \"spotterId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"spotterId\" is missing and does not have an android:defaultValue")
      }
      val __userId : Long?
      if (savedStateHandle.contains("userId")) {
        __userId = savedStateHandle["userId"]
        if (__userId == null) {
          throw IllegalArgumentException("Argument \"userId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
      }
      val __groupId : Long?
      if (savedStateHandle.contains("groupId")) {
        __groupId = savedStateHandle["groupId"]
        if (__groupId == null) {
          throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
      }
      return GroupSpotterDetailFragmentArgs(__spotter, __spotterId, __userId, __groupId)
    }
  }
}
