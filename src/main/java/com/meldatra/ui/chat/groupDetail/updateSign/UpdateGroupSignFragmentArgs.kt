/*
 * Carries the three navigation arguments for the group sign update screen: the group id and the
 * admin and owner flags, which default to 0L and false. toBundle and toSavedStateHandle write the
 * same three keys that fromBundle and fromSavedStateHandle read, so a value written by one side is
 * read back unchanged by the matching reader. Both readers use the default for any missing key.
 * fromSavedStateHandle throws when a key is present but holds null.
 */
package com.meldatra.ui.chat.groupDetail.updateSign

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class UpdateGroupSignFragmentArgs(
    val groupId: Long = 0L,
    val isAdmin: Boolean = false,
    val isOwner: Boolean = false
) : NavArgs {

    /**
     * Key names here must match those in fromBundle, or a round trip silently falls back to
     * defaults.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("groupId", groupId)
        result.putBoolean("isAdmin", isAdmin)
        result.putBoolean("isOwner", isOwner)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("groupId", groupId)
        result.set("isAdmin", isAdmin)
        result.set("isOwner", isOwner)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdateGroupSignFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = UpdateGroupSignFragmentArgs::class.java.classLoader
            // Each field checks containsKey on its own, so a bundle holding only "isAdmin" = true
            // reads back as groupId 0L, isAdmin true, isOwner false.
            return UpdateGroupSignFragmentArgs(
                groupId = if (bundle.containsKey("groupId")) {
                    bundle.getLong("groupId")
                } else {
                    0L
                },
                isAdmin = if (bundle.containsKey("isAdmin")) {
                    bundle.getBoolean("isAdmin")
                } else {
                    false
                },
                isOwner = if (bundle.containsKey("isOwner")) {
                    bundle.getBoolean("isOwner")
                } else {
                    false
                }
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UpdateGroupSignFragmentArgs {
            return UpdateGroupSignFragmentArgs(
                groupId = if (savedStateHandle.contains("groupId")) {
                    // contains() separates an absent key, which gives the default, from a key
                    // stored with null, which throws here instead of defaulting.
                    savedStateHandle.get<Long>("groupId") ?: throw IllegalArgumentException(
                        "Argument \"groupId\" of type long does not support null values"
                    )
                } else {
                    0L
                },
                isAdmin = if (savedStateHandle.contains("isAdmin")) {
                    savedStateHandle.get<Boolean>("isAdmin") ?: throw IllegalArgumentException(
                        "Argument \"isAdmin\" of type boolean does not support null values"
                    )
                } else {
                    false
                },
                isOwner = if (savedStateHandle.contains("isOwner")) {
                    savedStateHandle.get<Boolean>("isOwner") ?: throw IllegalArgumentException(
                        "Argument \"isOwner\" of type boolean does not support null values"
                    )
                } else {
                    false
                }
            )
        }
    }
}
