/*
 * Holds the one required Long argument, groupId, of the add-admin screen and converts it to and
 * from a Bundle or a SavedStateHandle, always under the key "groupId". Neither reader falls back
 * to a default; each throws IllegalArgumentException when the value is absent.
 */
package com.meldatra.ui.chat.groupDetail.management.addAdmin

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * AddGroupAdminFragment 的 Safe Args
 */
data class AddGroupAdminFragmentArgs(
    val groupId: Long
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("groupId", groupId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["groupId"] = groupId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddGroupAdminFragmentArgs {
            bundle.setClassLoader(AddGroupAdminFragmentArgs::class.java.classLoader)
            // containsKey is checked first because getLong would return 0 for a missing key rather
            // than fail.
            val groupId = if (bundle.containsKey("groupId")) {
                bundle.getLong("groupId")
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            return AddGroupAdminFragmentArgs(groupId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddGroupAdminFragmentArgs {
            val groupId = if (savedStateHandle.contains("groupId")) {
                // get returns null when the key holds null, and that case is rejected separately
                // from a missing key.
                savedStateHandle.get<Long>("groupId") ?: throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            return AddGroupAdminFragmentArgs(groupId)
        }
    }
}
