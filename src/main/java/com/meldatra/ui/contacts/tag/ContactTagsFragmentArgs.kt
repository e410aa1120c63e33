/*
 * Holds the single userId navigation argument for the contact tags screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "userId". Both readers fall back to 0L when
 * the key is absent.
 */
package com.meldatra.ui.contacts.tag

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ContactTagsFragmentArgs(
  val userId: Long = 0L
) : NavArgs {
  @Suppress("DEPRECATION")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("userId", this.userId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("userId", this.userId)
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): ContactTagsFragmentArgs {
      // The class loader is set before reading so the bundle can unparcel values with this app's
      // classes.
      bundle.classLoader = ContactTagsFragmentArgs::class.java.classLoader
      val __userId : Long
      if (bundle.containsKey("userId")) {
        __userId = bundle.getLong("userId")
      } else {
        __userId = 0L
      }
      return ContactTagsFragmentArgs(__userId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ContactTagsFragmentArgs {
      val __userId : Long?
      if (savedStateHandle.contains("userId")) {
        // The value is read as a nullable Long, so a key stored with null throws here instead of
        // becoming 0.
        __userId = savedStateHandle["userId"]
        if (__userId == null) {
          throw IllegalArgumentException("Argument \"userId\" of type long does not support null values")
        }
      } else {
        __userId = 0L
      }
      return ContactTagsFragmentArgs(__userId)
    }
  }
}
