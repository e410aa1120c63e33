/*
 * Gson reads the JSON "Data" array into FriendApplication items, and data defaults to null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseFriendApplications(
    @SerializedName("Data")
    val data: List<FriendApplication>? = null
) : BaseResponseData()
