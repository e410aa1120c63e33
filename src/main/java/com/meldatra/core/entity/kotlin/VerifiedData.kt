/*
 * Gson record pairing a user ID with friend and group manual-verification Ints, each defaulting to
 * 0.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class VerifiedData(
    @SerializedName("UserID") var userId: Long = 0,
    @SerializedName("IsManualVerifiedFriend") var isManualVerifiedFriend: Int = 0,
    @SerializedName("IsManualVerifiedGroup") var isManualVerifiedGroup: Int = 0
)
