/*
 * Carries the four values the friend detail screen needs: a chat session id, a user name, an
 * avatar string and a user id. It converts them to and from a Bundle or a SavedStateHandle. Each
 * writer stores a value under the same key string that its reader looks up, so renaming a key
 * means changing all four methods. Both readers check the keys in a fixed order (chatSessionId,
 * userName, userAvatar, userId) and throw IllegalArgumentException at the first missing key or
 * null string, so they never build a partly filled instance. A round trip such as
 * fromBundle(args.toBundle()) gives an instance equal to args, because data class equality
 * compares these four fields.
 */
package com.meldatra.ui.chat.friendDetail

import android.os.Bundle
import androidx.annotation.NonNull
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Both strings are non-null in the constructor, so Kotlin callers must supply them, and the two
 * readers below apply the same rule to incoming values.
 */
data class FriendDetailFragmentArgs(
    val chatSessionId: Long,
    @NonNull
    val userName: String,
    @NonNull
    val userAvatar: String,
    val userId: Long
) : NavArgs {
    /**
     * Returns a new Bundle on each call, with longs written by putLong and strings by putString,
     * matching the getLong and getString calls in fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("chatSessionId", this.chatSessionId)
        result.putString("userName", this.userName)
        result.putString("userAvatar", this.userAvatar)
        result.putLong("userId", this.userId)
        return result
    }

    /**
     * Uses the same four keys as toBundle, stored as boxed values that fromSavedStateHandle reads
     * back as nullable types.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("chatSessionId", this.chatSessionId)
        result.set("userName", this.userName)
        result.set("userAvatar", this.userAvatar)
        result.set("userId", this.userId)
        return result
    }

    companion object {
        @NonNull
        @JvmStatic
        fun fromBundle(@NonNull bundle: Bundle): FriendDetailFragmentArgs {
            // Sets the loader used if the Bundle's contents are unparcelled during the reads
            // below.
            bundle.setClassLoader(FriendDetailFragmentArgs::class.java.classLoader)
            val __chatSessionId: Long
            // The key is checked before reading because getLong returns 0 for an absent key, which
            // could not be told apart from a real id of 0.
            if (bundle.containsKey("chatSessionId")) {
                __chatSessionId = bundle.getLong("chatSessionId")
            } else {
                throw IllegalArgumentException("Required argument \"chatSessionId\" is missing and does not have an android:defaultValue")
            }
            val __userName: String?
            if (bundle.containsKey("userName")) {
                __userName = bundle.getString("userName")
                // A key that is present but mapped to null still fails, since the constructor
                // takes a non-null String.
                if (__userName == null) {
                    throw IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
            }
            val __userAvatar: String?
            if (bundle.containsKey("userAvatar")) {
                __userAvatar = bundle.getString("userAvatar")
                if (__userAvatar == null) {
                    throw IllegalArgumentException("Argument \"userAvatar\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userAvatar\" is missing and does not have an android:defaultValue")
            }
            val __userId: Long
            if (bundle.containsKey("userId")) {
                __userId = bundle.getLong("userId")
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            return FriendDetailFragmentArgs(__chatSessionId, __userName, __userAvatar,
                    __userId)
        }

        @NonNull
        @JvmStatic
        fun fromSavedStateHandle(@NonNull savedStateHandle: SavedStateHandle):
                FriendDetailFragmentArgs {
            // Reads the value as Long? rather than Long, so a key that is present with a null
            // value is reported with a clear message instead of failing on unboxing.
            val __chatSessionId: Long?
            if (savedStateHandle.contains("chatSessionId")) {
                __chatSessionId = savedStateHandle["chatSessionId"]
                if (__chatSessionId == null) {
                    throw IllegalArgumentException("Argument \"chatSessionId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chatSessionId\" is missing and does not have an android:defaultValue")
            }
            val __userName: String?
            if (savedStateHandle.contains("userName")) {
                __userName = savedStateHandle["userName"]
                if (__userName == null) {
                    throw IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
            }
            val __userAvatar: String?
            if (savedStateHandle.contains("userAvatar")) {
                __userAvatar = savedStateHandle["userAvatar"]
                if (__userAvatar == null) {
                    throw IllegalArgumentException("Argument \"userAvatar\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userAvatar\" is missing and does not have an android:defaultValue")
            }
            val __userId: Long?
            if (savedStateHandle.contains("userId")) {
                __userId = savedStateHandle["userId"]
                if (__userId == null) {
                    throw IllegalArgumentException("Argument \"userId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            return FriendDetailFragmentArgs(__chatSessionId, __userName, __userAvatar,
                    __userId)
        }
    }
}
