/*
 * Moves the single signature argument between a Bundle, a SavedStateHandle and this data class. A
 * missing key falls back to the empty-string default. A key that is present with a null value is
 * rejected with IllegalArgumentException.
 */
package com.meldatra.ui.my.personalInfo.signature

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SignatureFragmentArgs(
  val signature: String = ""
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("signature", this.signature)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("signature", this.signature)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SignatureFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = SignatureFragmentArgs::class.java.classLoader
      val __signature : String?
      if (bundle.containsKey("signature")) {
        __signature = bundle.getString("signature")
        if (__signature == null) {
          throw IllegalArgumentException("Argument \"signature\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent key means the caller gave no signature, so the field starts empty.
        __signature = ""
      }
      return SignatureFragmentArgs(__signature)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SignatureFragmentArgs {
      val __signature : String?
      if (savedStateHandle.contains("signature")) {
        __signature = savedStateHandle["signature"]
        if (__signature == null) {
          throw IllegalArgumentException("Argument \"signature\" is marked as non-null but was passed a null value")
        }
      } else {
        __signature = ""
      }
      return SignatureFragmentArgs(__signature)
    }
  }
}
