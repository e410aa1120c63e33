/*
 * Holds a group id, a user id and an integer status for Gson; all three default to 0.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestBanGroupUser(
    @SerializedName("GroupID") var groupId: Long = 0,
    @SerializedName("UserID") var userId: Long = 0,
    @SerializedName("Status") var status: Int = 0
):BaseRequest()
