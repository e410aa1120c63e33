/*
 * Holds the single share_type argument of the unified share screen and converts it to and from a
 * Bundle or a SavedStateHandle under the key "share_type". Both read paths return 0 when the key
 * is absent, and both write paths store the same key, so a value survives a round trip.
 */
package com.meldatra.ui.share

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UnifiedShareFragmentArgs(
  public val shareType: Int = 0
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("share_type", this.shareType)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("share_type", this.shareType)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): UnifiedShareFragmentArgs {
      bundle.classLoader = UnifiedShareFragmentArgs::class.java.classLoader
      val __shareType : Int
      if (bundle.containsKey("share_type")) {
        __shareType = bundle.getInt("share_type")
      } else {
        __shareType = 0
      }
      return UnifiedShareFragmentArgs(__shareType)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        UnifiedShareFragmentArgs {
      val __shareType : Int?
      if (savedStateHandle.contains("share_type")) {
        __shareType = savedStateHandle["share_type"]
        if (__shareType == null) {
          // A key that is present with a null value is rejected with an exception rather than
          // given the default, unlike a key that is absent.
          throw IllegalArgumentException("Argument \"share_type\" of type integer does not support null values")
        }
      } else {
        __shareType = 0
      }
      return UnifiedShareFragmentArgs(__shareType)
    }
  }
}
