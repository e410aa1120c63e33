/*
 * Carries the one required Long argument, groupId, of the group-management screen, and turns it
 * into or reads it back from a Bundle or a SavedStateHandle. The writers and readers all use the
 * literal key "groupId", so changing the key in one place breaks the others. A missing value is
 * never given a default: both readers throw IllegalArgumentException.
 */
package com.meldatra.ui.chat.groupDetail.management

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * GroupManagementFragment 的 Safe Args
 */
data class GroupManagementFragmentArgs(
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
        fun fromBundle(bundle: Bundle): GroupManagementFragmentArgs {
            bundle.setClassLoader(GroupManagementFragmentArgs::class.java.classLoader)
            // The key check matters because Bundle.getLong returns 0 for an absent key, which
            // would otherwise become a group id of 0.
            val groupId = if (bundle.containsKey("groupId")) {
                bundle.getLong("groupId")
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            return GroupManagementFragmentArgs(groupId)
        }
        
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupManagementFragmentArgs {
            val groupId = if (savedStateHandle.contains("groupId")) {
                // A key that is present but holds null gets its own error, separate from a missing
                // key.
                savedStateHandle.get<Long>("groupId") ?: throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            return GroupManagementFragmentArgs(groupId)
        }
    }
}
