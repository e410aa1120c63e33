/*
 * Carries the single batchMessageId navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "batchMessageId". A missing key yields 0L on both read paths,
 * matching the constructor default, so an absent argument and an explicit zero cannot be told
 * apart.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class BroadcastMessageFragmentArgs(
    public val batchMessageId: Long = 0L
) : NavArgs {
    public fun toBundle(): Bundle {
        val result: Bundle = Bundle()
        // This key must match the one that fromBundle and fromSavedStateHandle read, or the value
        // is silently lost and reads back as 0L.
        result.putLong("batchMessageId", this.batchMessageId)
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result: SavedStateHandle = SavedStateHandle()
        result.set("batchMessageId", this.batchMessageId)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): BroadcastMessageFragmentArgs {
            bundle.setClassLoader(BroadcastMessageFragmentArgs::class.java.getClassLoader())
            val batchMessageId: Long = if (bundle.containsKey("batchMessageId")) {
                bundle.getLong("batchMessageId")
            } else {
                0L
            }
            return BroadcastMessageFragmentArgs(batchMessageId)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BroadcastMessageFragmentArgs {
            val batchMessageId: Long = if (savedStateHandle.contains("batchMessageId")) {
                // A key that is present but holds null throws instead of falling back to 0L,
                // because the argument is a primitive long.
                savedStateHandle.get<Long>("batchMessageId") ?: throw IllegalArgumentException("Argument \"batchMessageId\" of type long does not support null values")
            } else {
                0L
            }
            return BroadcastMessageFragmentArgs(batchMessageId)
        }
    }
}
