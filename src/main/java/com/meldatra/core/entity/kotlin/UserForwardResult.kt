/*
 * Holds one user's outcome from JSON: UserID, a Success flag defaulting to false, and an optional
 * Msg; Java-Serializable.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class UserForwardResult(
        @SerializedName("UserID")
        val userID: Long = 0,
        @SerializedName("Success")
        val success: Boolean = false,
        @SerializedName("Msg")
        val msg: String? = null
) : Serializable
