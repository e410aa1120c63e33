/*
 * Carries the two navigation arguments of the edit-group-member screen, a group id and a flag for
 * whether adding friends is allowed, and converts them to and from a Bundle or a SavedStateHandle.
 * The writers store each value under a key equal to its property name, and the readers look up
 * exactly those keys, so a key renamed on one side alone breaks the round trip. Neither argument
 * has a default, so each reader throws IllegalArgumentException as soon as either key is absent.
 */
package com.meldatra.ui.chat.groupDetail.editGroupMember

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EditGroupMemberFragmentArgs(val groupId: Long, val isCanAddFriend: Boolean) : NavArgs {
    fun toBundle(): Bundle {
        // Keys written here must stay identical to the ones fromBundle checks, or a bundle built
        // by this method fails to parse back.
        val __result = Bundle()
        __result.putLong("groupId", this.groupId)
        __result.putBoolean("isCanAddFriend", this.isCanAddFriend)
        return __result
    }

    @Suppress("USELESS_CAST")
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["groupId"] = this.groupId
        __result["isCanAddFriend"] = this.isCanAddFriend
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditGroupMemberFragmentArgs {
            // Sets the loader the bundle uses for any class-based values before the first read.
            bundle.setClassLoader(EditGroupMemberFragmentArgs::class.java.classLoader)
            val __groupId : Long
            // The containsKey check matters because Bundle.getLong returns 0L for an absent key,
            // so without it a missing group id would silently become 0.
            if (bundle.containsKey("groupId")) {
                __groupId = bundle.getLong("groupId")
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            val __isCanAddFriend : Boolean
            // Same reason as above: getBoolean returns false for an absent key, which would hide a
            // missing flag.
            if (bundle.containsKey("isCanAddFriend")) {
                __isCanAddFriend = bundle.getBoolean("isCanAddFriend")
            } else {
                throw IllegalArgumentException("Required argument \"isCanAddFriend\" is missing and does not have an android:defaultValue")
            }
            return EditGroupMemberFragmentArgs(__groupId, __isCanAddFriend)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EditGroupMemberFragmentArgs {
            val __groupId : Long?
            if (savedStateHandle.contains("groupId")) {
                // A SavedStateHandle can hold a key whose value is null, so presence alone is not
                // enough and null is rejected separately.
                __groupId = savedStateHandle["groupId"]
                if (__groupId == null) {
                    throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            val __isCanAddFriend : Boolean?
            if (savedStateHandle.contains("isCanAddFriend")) {
                __isCanAddFriend = savedStateHandle["isCanAddFriend"]
                if (__isCanAddFriend == null) {
                    throw IllegalArgumentException("Argument \"isCanAddFriend\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isCanAddFriend\" is missing and does not have an android:defaultValue")
            }
            // Both locals are non-null here because every null or missing path above has already
            // thrown.
            return EditGroupMemberFragmentArgs(__groupId, __isCanAddFriend)
        }
    }
}
