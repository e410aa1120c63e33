/*
 * Carries a user id and a group id as navigation arguments and converts them to and from a Bundle
 * or a SavedStateHandle under the keys "user_id" and "group_id". Both writers always store both
 * values. Both readers fall back to 0 when a key is missing, so an empty source yields (0, 0).
 * Only the SavedStateHandle reader treats a key that is present but maps to null as an error.
 */
package com.meldatra.ui.chat.report

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupSpotterFragmentArgs(
    val userId: Long = 0,
    val groupId: Long = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("user_id", this.userId)
        result.putLong("group_id", this.groupId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("user_id", this.userId)
        result.set("group_id", this.groupId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupSpotterFragmentArgs {
            bundle.classLoader = GroupSpotterFragmentArgs::class.java.classLoader
            val __userId : Long
            // The presence check gives a missing key an explicit 0L, which matches the class's
            // constructor defaults.
            if (bundle.containsKey("user_id")) {
                __userId = bundle.getLong("user_id")
            } else {
                __userId = 0L
            }
            val __groupId : Long
            if (bundle.containsKey("group_id")) {
                __groupId = bundle.getLong("group_id")
            } else {
                __groupId = 0L
            }
            return GroupSpotterFragmentArgs(__userId, __groupId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GroupSpotterFragmentArgs {
            val __userId : Long?
            if (savedStateHandle.contains("user_id")) {
                // The value is read as a nullable Long, so a present key holding null throws
                // instead of taking the 0L fallback.
                __userId = savedStateHandle["user_id"]
                if (__userId == null) {
                    throw IllegalArgumentException(
                            "Argument \"user_id\" of type long does not support null values")
                }
            } else {
                __userId = 0L
            }
            val __groupId : Long?
            if (savedStateHandle.contains("group_id")) {
                __groupId = savedStateHandle["group_id"]
                if (__groupId == null) {
                    throw IllegalArgumentException(
                            "Argument \"group_id\" of type long does not support null values")
                }
            } else {
                __groupId = 0L
            }
            return GroupSpotterFragmentArgs(__userId, __groupId)
        }
    }
}
