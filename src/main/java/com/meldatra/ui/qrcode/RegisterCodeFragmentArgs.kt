/*
 * Carries the registerCode navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "registerCode". A missing key falls back to the empty-string
 * default. A key that is present but holds null throws IllegalArgumentException.
 */
package com.meldatra.ui.qrcode

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RegisterCodeFragmentArgs(
    val registerCode: String = ""
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("registerCode", this.registerCode)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("registerCode", this.registerCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterCodeFragmentArgs {
            // Sets the class loader before any read, so values are unparcelled with this class's
            // loader.
            bundle.setClassLoader(RegisterCodeFragmentArgs::class.java.classLoader)
            // Declared nullable because getString can return null; it is narrowed to String by the
            // null check below.
            val __registerCode : String?
            if (bundle.containsKey("registerCode")) {
                __registerCode = bundle.getString("registerCode")
                if (__registerCode == null) {
                    throw IllegalArgumentException("Argument \"registerCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                __registerCode = ""
            }
            return RegisterCodeFragmentArgs(__registerCode)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RegisterCodeFragmentArgs {
            val __registerCode : String?
            if (savedStateHandle.contains("registerCode")) {
                // The generic get is typed by the declared String? variable; a stored value of
                // another type fails the cast here.
                __registerCode = savedStateHandle["registerCode"]
                if (__registerCode == null) {
                    throw IllegalArgumentException("Argument \"registerCode\" is marked as non-null but was passed a null value")
                }
            } else {
                __registerCode = ""
            }
            return RegisterCodeFragmentArgs(__registerCode)
        }
    }
}
