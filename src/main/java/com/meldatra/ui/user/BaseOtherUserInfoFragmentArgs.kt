/*
 * Wraps the single userId navigation argument and converts it to and from a Bundle and a
 * SavedStateHandle under the key userId. Both read paths default it to 0 when the key is absent.
 */
package com.meldatra.ui.user

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Args for BaseOtherUserInfoFragment.
 */
data class BaseOtherUserInfoFragmentArgs(
    val userId: Long = 0L,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("userId", userId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("userId", userId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BaseOtherUserInfoFragmentArgs {
            bundle.classLoader = BaseOtherUserInfoFragmentArgs::class.java.classLoader
            // A missing key and a Bundle value of another type both read as 0L.
            val userId = if (bundle.containsKey("userId")) bundle.getLong("userId") else 0L
            return BaseOtherUserInfoFragmentArgs(userId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BaseOtherUserInfoFragmentArgs {
            val userId: Long
            if (savedStateHandle.contains("userId")) {
                // A key that is present with a null value throws IllegalArgumentException instead
                // of defaulting to 0.
                userId = savedStateHandle.get<Long>("userId")
                    ?: throw IllegalArgumentException("Argument \"userId\" of type long does not support null values")
            } else {
                userId = 0L
            }
            return BaseOtherUserInfoFragmentArgs(userId)
        }
    }
}
