/*
 * Holds the remark screen's arguments, a friend id and the current remark name, and converts them
 * to and from a Bundle or a SavedStateHandle. Both directions use the keys "friendUserId" and
 * "remarkName", so writing and then reading gives back an equal object. A missing key falls back
 * to 0L or "", but a key that is present and holds null throws IllegalArgumentException.
 */
package com.meldatra.ui.user.remark

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * These defaults are the same values the readers below use when a key is absent.
 */
data class FriendRemarkFragmentArgs(
    val friendUserId: Long = 0L,
    val remarkName: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("friendUserId", this.friendUserId)
        result.putString("remarkName", this.remarkName)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["friendUserId"] = this.friendUserId
        result["remarkName"] = this.remarkName
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FriendRemarkFragmentArgs {
            // Sets the class loader the bundle uses when it unparcels its values, before any of
            // them are read.
            bundle.classLoader = FriendRemarkFragmentArgs::class.java.classLoader
            val __friendUserId : Long
            if (bundle.containsKey("friendUserId")) {
                // getLong returns a primitive, so unlike the SavedStateHandle path this value
                // needs no null check.
                __friendUserId = bundle.getLong("friendUserId")
            } else {
                __friendUserId = 0L
            }
            val __remarkName : String?
            if (bundle.containsKey("remarkName")) {
                __remarkName = bundle.getString("remarkName")
                // A key that is present but holds null is rejected rather than replaced with the
                // default "".
                if (__remarkName == null) {
                    throw IllegalArgumentException("Argument \"remarkName\" is marked as non-null but was passed a null value.")
                }
            } else {
                __remarkName = ""
            }
            return FriendRemarkFragmentArgs(__friendUserId, __remarkName)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FriendRemarkFragmentArgs {
            val __friendUserId : Long?
            if (savedStateHandle.contains("friendUserId")) {
                // The handle can store a null under the key, and a Long argument cannot hold one.
                __friendUserId = savedStateHandle["friendUserId"]
                if (__friendUserId == null) {
                    throw IllegalArgumentException("Argument \"friendUserId\" of type long does not support null values")
                }
            } else {
                __friendUserId = 0L
            }
            val __remarkName : String?
            if (savedStateHandle.contains("remarkName")) {
                __remarkName = savedStateHandle["remarkName"]
                if (__remarkName == null) {
                    throw IllegalArgumentException("Argument \"remarkName\" is marked as non-null but was passed a null value")
                }
            } else {
                __remarkName = ""
            }
            return FriendRemarkFragmentArgs(__friendUserId, __remarkName)
        }
    }
}
