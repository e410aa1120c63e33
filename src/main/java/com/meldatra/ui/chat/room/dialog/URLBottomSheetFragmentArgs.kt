/*
 * Holds the sheet's required URL argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "URL". Both readers reject a missing key and a key holding null
 * with IllegalArgumentException. As a result, every instance they return has a non-null URL.
 */
package com.meldatra.ui.chat.room.dialog

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class URLBottomSheetFragmentArgs(
  val URL: String
) : NavArgs {
  /**
   * Writes the same key that fromBundle reads, so passing the result of toBundle to fromBundle
   * gives back an equal instance.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("URL", this.URL)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("URL", this.URL)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): URLBottomSheetFragmentArgs {
      bundle.classLoader = URLBottomSheetFragmentArgs::class.java.classLoader
      val __URL : String?
      if (bundle.containsKey("URL")) {
        __URL = bundle.getString("URL")
        if (__URL == null) {
          throw IllegalArgumentException("Argument \"URL\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"URL\" is missing and does not have an android:defaultValue")
      }
      return URLBottomSheetFragmentArgs(__URL)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        URLBottomSheetFragmentArgs {
      val __URL : String?
      if (savedStateHandle.contains("URL")) {
        __URL = savedStateHandle["URL"]
        if (__URL == null) {
          throw IllegalArgumentException("Argument \"URL\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"URL\" is missing and does not have an android:defaultValue")
      }
      return URLBottomSheetFragmentArgs(__URL)
    }
  }
}
