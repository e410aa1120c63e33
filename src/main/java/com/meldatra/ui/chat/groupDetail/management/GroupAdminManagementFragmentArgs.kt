/*
 * Carries the one required argument, the group id, for the admin management screen. It converts
 * the argument to and from a Bundle or a SavedStateHandle under the key "groupId", and both
 * readers throw IllegalArgumentException when that key is absent.
 */
package com.meldatra.ui.chat.groupDetail.management

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupAdminManagementFragmentArgs(
    val groupId: Long
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putLong("groupId", groupId)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        set("groupId", groupId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupAdminManagementFragmentArgs {
            // Sets the bundle's loader to this class's loader before any value is read from the
            // bundle.
            bundle.classLoader = GroupAdminManagementFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("groupId")) {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            // Bundle.getLong returns 0 if the stored value is not a long, so only a missing key is
            // rejected.
            return GroupAdminManagementFragmentArgs(bundle.getLong("groupId"))
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupAdminManagementFragmentArgs {
            if (!savedStateHandle.contains("groupId")) {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            // A key present with a null value gets past the contains check and fails here instead.
            return GroupAdminManagementFragmentArgs(savedStateHandle["groupId"]
                ?: throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values"))
        }
    }
}
