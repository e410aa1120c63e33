/*
 * Holds the five navigation arguments of the collect detail screen and converts them to and from a
 * Bundle or a SavedStateHandle. The sender calls toBundle or toSavedStateHandle, and the receiver
 * rebuilds the arguments with fromBundle or fromSavedStateHandle, so the key strings must be
 * spelled the same in all four methods. A missing key falls back to the constructor default. A
 * String key that is present but holds null throws IllegalArgumentException.
 */
package com.meldatra.ui.my.collect

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The defaults here are the same as the fallbacks in both from-methods, so a default instance that
 * goes through a round trip comes back equal to itself.
 */
data class CollectDetailFragmentArgs(
    val extraGroupId: Long = 0,
    val extraChatSessionId: Long = 0,
    val extraRoomName: String = "",
    val clickedCollectId: Long = 0,
    val collectType: String = "all"
) : NavArgs {

    /**
     * Writes every field under its key, including default values, so a reader of this Bundle
     * always takes the containsKey branch.
     */
    fun toBundle(): Bundle {
        return Bundle().also {
            it.putLong("extra_group_id", extraGroupId)
            it.putLong("extra_chat_session_id", extraChatSessionId)
            it.putString("extra_room_name", extraRoomName)
            it.putLong("clicked_collect_id", clickedCollectId)
            it.putString("collect_type", collectType)
        }
    }

    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().also {
            it["extra_group_id"] = extraGroupId
            it["extra_chat_session_id"] = extraChatSessionId
            it["extra_room_name"] = extraRoomName
            it["clicked_collect_id"] = clickedCollectId
            it["collect_type"] = collectType
        }
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CollectDetailFragmentArgs {
            // Sets the class loader the Bundle uses to unparcel its contents before any value is
            // read.
            bundle.classLoader = CollectDetailFragmentArgs::class.java.classLoader
            // For a missing key getLong already returns 0, so both branches give the same result
            // here; the check keeps this in line with the String arguments.
            val extraGroupId: Long = if (bundle.containsKey("extra_group_id")) {
                bundle.getLong("extra_group_id")
            } else {
                0L
            }
            val extraChatSessionId: Long = if (bundle.containsKey("extra_chat_session_id")) {
                bundle.getLong("extra_chat_session_id")
            } else {
                0L
            }
            // An absent key gives "", but a key set explicitly to null throws instead of
            // defaulting.
            val extraRoomName: String = if (bundle.containsKey("extra_room_name")) {
                bundle.getString("extra_room_name")
                    ?: throw IllegalArgumentException("Argument \"extra_room_name\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val clickedCollectId: Long = if (bundle.containsKey("clicked_collect_id")) {
                bundle.getLong("clicked_collect_id")
            } else {
                0L
            }
            // For example, a Bundle with no collect_type gives "all", while one where collect_type
            // was put as null throws.
            val collectType: String = if (bundle.containsKey("collect_type")) {
                bundle.getString("collect_type")
                    ?: throw IllegalArgumentException("Argument \"collect_type\" is marked as non-null but was passed a null value.")
            } else {
                "all"
            }
            return CollectDetailFragmentArgs(extraGroupId, extraChatSessionId, extraRoomName, clickedCollectId, collectType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CollectDetailFragmentArgs {
            // Unlike the Bundle path, a Long key that is present but holds null is rejected here
            // instead of reading as 0.
            val extraGroupId: Long = if (savedStateHandle.contains("extra_group_id")) {
                savedStateHandle.get<Long>("extra_group_id")
                    ?: throw IllegalArgumentException("Argument \"extra_group_id\" of type long does not support null values")
            } else {
                0L
            }
            val extraChatSessionId: Long = if (savedStateHandle.contains("extra_chat_session_id")) {
                savedStateHandle.get<Long>("extra_chat_session_id")
                    ?: throw IllegalArgumentException("Argument \"extra_chat_session_id\" of type long does not support null values")
            } else {
                0L
            }
            val extraRoomName: String = if (savedStateHandle.contains("extra_room_name")) {
                savedStateHandle.get<String>("extra_room_name")
                    ?: throw IllegalArgumentException("Argument \"extra_room_name\" is marked as non-null but was passed a null value")
            } else {
                ""
            }
            val clickedCollectId: Long = if (savedStateHandle.contains("clicked_collect_id")) {
                savedStateHandle.get<Long>("clicked_collect_id")
                    ?: throw IllegalArgumentException("Argument \"clicked_collect_id\" of type long does not support null values")
            } else {
                0L
            }
            val collectType: String = if (savedStateHandle.contains("collect_type")) {
                savedStateHandle.get<String>("collect_type")
                    ?: throw IllegalArgumentException("Argument \"collect_type\" is marked as non-null but was passed a null value")
            } else {
                "all"
            }
            // Arguments are passed by position, so this order must match the constructor's
            // parameter order.
            return CollectDetailFragmentArgs(extraGroupId, extraChatSessionId, extraRoomName, clickedCollectId, collectType)
        }
    }
}
