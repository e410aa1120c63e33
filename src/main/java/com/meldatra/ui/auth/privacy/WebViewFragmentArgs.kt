/*
 * Holds the single integer navigation argument type for WebViewFragment, defaulting to 1, and
 * converts it to and from a Bundle or a SavedStateHandle under the key "type".
 */
package com.meldatra.ui.auth.privacy

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
  val type: Int = 1
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("type", this.type)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("type", this.type)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
      bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
      val __type : Int
      // A missing key falls back to 1, matching the constructor default.
      if (bundle.containsKey("type")) {
        __type = bundle.getInt("type")
      } else {
        __type = 1
      }
      return WebViewFragmentArgs(__type)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebViewFragmentArgs {
      val __type : Int?
      if (savedStateHandle.contains("type")) {
        __type = savedStateHandle["type"]
        // Unlike a missing key, a key stored with a null value is rejected rather than given the
        // default.
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" of type integer does not support null values")
        }
      } else {
        __type = 1
      }
      return WebViewFragmentArgs(__type)
    }
  }
}
