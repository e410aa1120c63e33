/*
 * Holds the two required navigation arguments, a group id and a role, and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "groupId" and "role". The to- methods always
 * write both keys. The from- factories read them back and throw IllegalArgumentException when a
 * key is absent, and the handle variant also throws when a stored value is null. A round trip
 * therefore only succeeds when both keys are present with non-null values.
 */
package com.meldatra.ui.chat.groupDetail.application

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 *
 * 群申请人列表页面
 */
data class GroupApplicationListFragmentArgs(
    val groupId: Long,
    val role: Int
) : NavArgs {
    /**
     * The keys written here must match the ones fromBundle reads, or rebuilding the args fails
     * with a missing-argument error.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("groupId", this.groupId)
        result.putInt("role", this.role)
        return result
    }

    /**
     * The values are boxed into the handle, which is why fromSavedStateHandle must check for null
     * on the way back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["groupId"] = this.groupId
        result["role"] = this.role
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupApplicationListFragmentArgs {
            bundle.classLoader = GroupApplicationListFragmentArgs::class.java.getClassLoader()
            val __groupId: Long
            // containsKey is checked first because getLong returns 0 for a missing key, which
            // could not be told apart from a real group id of 0.
            if (bundle.containsKey("groupId")) {
                __groupId = bundle.getLong("groupId")
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            val __role: Int
            if (bundle.containsKey("role")) {
                __role = bundle.getInt("role")
            } else {
                throw IllegalArgumentException("Required argument \"role\" is missing and does not have an android:defaultValue")
            }
            return GroupApplicationListFragmentArgs(__groupId, __role)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupApplicationListFragmentArgs {
            // These locals are nullable because reading from a SavedStateHandle gives null both
            // for an absent key and for a key stored with null. The contains check separates those
            // two cases, so each gets its own message.
            val __groupId: Long?
            if (savedStateHandle.contains("groupId")) {
                __groupId = savedStateHandle["groupId"]
                if (__groupId == null) {
                    throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            val __role: Int?
            if (savedStateHandle.contains("role")) {
                __role = savedStateHandle["role"]
                if (__role == null) {
                    throw IllegalArgumentException("Argument \"role\" of type integer does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"role\" is missing and does not have an android:defaultValue")
            }
            // The null checks above smart-cast both locals to non-null, so they can go straight
            // into the constructor.
            return GroupApplicationListFragmentArgs(__groupId, __role)
        }
    }
}
