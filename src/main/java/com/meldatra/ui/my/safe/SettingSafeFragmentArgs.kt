/*
 * Holds the telCode and phone navigation arguments and converts them to and from a Bundle and a
 * SavedStateHandle under the keys "telCode" and "phone". When reading, a missing key gives "",
 * while a key that is present with a null value throws IllegalArgumentException. Because both
 * writers always put both keys, reading back what they produced returns equal values.
 */
package com.meldatra.ui.my.safe

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SettingSafeFragmentArgs(
  val telCode: String = "",
  val phone: String = ""
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("telCode", this.telCode)
    result.putString("phone", this.phone)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("telCode", this.telCode)
    result.set("phone", this.phone)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SettingSafeFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = SettingSafeFragmentArgs::class.java.classLoader
      val __telCode : String
      // containsKey separates an absent argument, which defaults to "", from one explicitly stored
      // as null, which throws.
      if (bundle.containsKey("telCode")) {
        __telCode = bundle.getString("telCode") ?:
            throw IllegalArgumentException("Argument \"telCode\" is marked as non-null but was passed a null value.")
      } else {
        __telCode = ""
      }
      val __phone : String
      if (bundle.containsKey("phone")) {
        __phone = bundle.getString("phone") ?:
            throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
      } else {
        __phone = ""
      }
      return SettingSafeFragmentArgs(__telCode, __phone)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SettingSafeFragmentArgs {
      val __telCode : String?
      if (savedStateHandle.contains("telCode")) {
        // For example, a handle holding "phone" mapped to null throws here, while a handle with no
        // "phone" key yields "".
        __telCode = savedStateHandle["telCode"]
        if (__telCode == null) {
          throw IllegalArgumentException("Argument \"telCode\" is marked as non-null but was passed a null value")
        }
      } else {
        __telCode = ""
      }
      val __phone : String?
      if (savedStateHandle.contains("phone")) {
        __phone = savedStateHandle["phone"]
        if (__phone == null) {
          throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value")
        }
      } else {
        __phone = ""
      }
      return SettingSafeFragmentArgs(__telCode, __phone)
    }
  }
}
