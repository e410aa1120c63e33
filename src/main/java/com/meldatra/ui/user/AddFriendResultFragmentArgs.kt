/*
 * Carries the seven navigation arguments for the add-friend result screen and converts them to and
 * from a Bundle and a SavedStateHandle, using keys equal to the property names. On both read paths
 * a missing key falls back to the constructor default (0, false or empty string). A key that is
 * present but null throws IllegalArgumentException for the strings, and on the SavedStateHandle
 * path for the primitives as well.
 */
package com.meldatra.ui.user

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Args for AddFriendResultFragment.
 */
data class AddFriendResultFragmentArgs(
    val userId: Long = 0L,
    val groupId: Long = 0L,
    val source: String = "",
    val chatId: String = "",
    val isCanAddFriend: Boolean = false,
    val myRole: Int = 0,
    val targetRole: Int = 0,
) : NavArgs {

    /**
     * Writes every key, defaults included, so fromBundle on the result rebuilds an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("userId", userId)
        result.putLong("groupId", groupId)
        result.putString("source", source)
        result.putString("chatId", chatId)
        result.putBoolean("isCanAddFriend", isCanAddFriend)
        result.putInt("myRole", myRole)
        result.putInt("targetRole", targetRole)
        return result
    }

    /**
     * Stores boxed values under the same keys, which fromSavedStateHandle reads back with
     * get<Long>, get<Int>, get<Boolean> and get<String>.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("userId", userId)
        result.set("groupId", groupId)
        result.set("source", source)
        result.set("chatId", chatId)
        result.set("isCanAddFriend", isCanAddFriend)
        result.set("myRole", myRole)
        result.set("targetRole", targetRole)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddFriendResultFragmentArgs {
            bundle.classLoader = AddFriendResultFragmentArgs::class.java.classLoader
            // A Bundle primitive getter cannot return null; a missing key or a value of another
            // type reads as 0 or false.
            val userId = if (bundle.containsKey("userId")) bundle.getLong("userId") else 0L
            val groupId = if (bundle.containsKey("groupId")) bundle.getLong("groupId") else 0L
            val source: String
            if (bundle.containsKey("source")) {
                // getString returns null both for a stored null and for a value of another type,
                // and either case throws here instead of becoming empty.
                source = bundle.getString("source")
                    ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
            } else {
                source = ""
            }
            val chatId: String
            if (bundle.containsKey("chatId")) {
                chatId = bundle.getString("chatId")
                    ?: throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value.")
            } else {
                chatId = ""
            }
            val isCanAddFriend = if (bundle.containsKey("isCanAddFriend")) bundle.getBoolean("isCanAddFriend") else false
            val myRole = if (bundle.containsKey("myRole")) bundle.getInt("myRole") else 0
            val targetRole = if (bundle.containsKey("targetRole")) bundle.getInt("targetRole") else 0
            // Arguments are positional, so this order must match the constructor's property order.
            return AddFriendResultFragmentArgs(userId, groupId, source, chatId, isCanAddFriend, myRole, targetRole)
        }

        /**
         * Reads the keys that toSavedStateHandle writes. For example, a handle holding only chatId
         * "c1" gives userId 0, groupId 0, source "", chatId "c1", isCanAddFriend false and both
         * roles 0.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddFriendResultFragmentArgs {
            val userId: Long
            if (savedStateHandle.contains("userId")) {
                // Unlike a Bundle primitive, a SavedStateHandle entry can hold null even for a
                // numeric key, so each primitive here is also null-checked and throws.
                userId = savedStateHandle.get<Long>("userId")
                    ?: throw IllegalArgumentException("Argument \"userId\" of type long does not support null values")
            } else {
                userId = 0L
            }
            val groupId: Long
            if (savedStateHandle.contains("groupId")) {
                groupId = savedStateHandle.get<Long>("groupId")
                    ?: throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
            } else {
                groupId = 0L
            }
            val source: String
            if (savedStateHandle.contains("source")) {
                source = savedStateHandle.get<String>("source")
                    ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
            } else {
                source = ""
            }
            val chatId: String
            if (savedStateHandle.contains("chatId")) {
                chatId = savedStateHandle.get<String>("chatId")
                    ?: throw IllegalArgumentException("Argument \"chatId\" is marked as non-null but was passed a null value")
            } else {
                chatId = ""
            }
            val isCanAddFriend: Boolean
            if (savedStateHandle.contains("isCanAddFriend")) {
                isCanAddFriend = savedStateHandle.get<Boolean>("isCanAddFriend")
                    ?: throw IllegalArgumentException("Argument \"isCanAddFriend\" of type boolean does not support null values")
            } else {
                isCanAddFriend = false
            }
            val myRole: Int
            if (savedStateHandle.contains("myRole")) {
                myRole = savedStateHandle.get<Int>("myRole")
                    ?: throw IllegalArgumentException("Argument \"myRole\" of type integer does not support null values")
            } else {
                myRole = 0
            }
            val targetRole: Int
            if (savedStateHandle.contains("targetRole")) {
                targetRole = savedStateHandle.get<Int>("targetRole")
                    ?: throw IllegalArgumentException("Argument \"targetRole\" of type integer does not support null values")
            } else {
                targetRole = 0
            }
            return AddFriendResultFragmentArgs(userId, groupId, source, chatId, isCanAddFriend, myRole, targetRole)
        }
    }
}
