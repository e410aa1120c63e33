/*
 * Carries the emoticon image URL as a navigation argument and converts it to and from a Bundle or
 * a SavedStateHandle. A missing key gives an empty string, but a key present with a null value
 * throws IllegalArgumentException, because the property is non-null.
 */
package com.meldatra.ui.chat.emoDetail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Arguments for navigation
 */
public data class EmoDetailFragmentArgs(
  public val imageUrl: String = ""
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("image_url", this.imageUrl)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("image_url", this.imageUrl)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EmoDetailFragmentArgs {
      bundle.setClassLoader(EmoDetailFragmentArgs::class.java.classLoader)
      val __imageUrl : String?
      if (bundle.containsKey("image_url")) {
        __imageUrl = bundle.getString("image_url")
        // getString returns null when null was stored under the key; that case fails here instead
        // of falling back to the empty default.
        if (__imageUrl == null) {
          throw IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.")
        }
      } else {
        __imageUrl = ""
      }
      return EmoDetailFragmentArgs(__imageUrl)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EmoDetailFragmentArgs {
      val __imageUrl : String?
      if (savedStateHandle.contains("image_url")) {
        // Same rule as fromBundle: present but null throws, absent gives an empty string.
        __imageUrl = savedStateHandle["image_url"]
        if (__imageUrl == null) {
          throw IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value")
        }
      } else {
        __imageUrl = ""
      }
      return EmoDetailFragmentArgs(__imageUrl)
    }
  }
}
