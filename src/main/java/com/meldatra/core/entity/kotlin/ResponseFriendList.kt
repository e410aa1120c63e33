/*
 * Gson fills the mutable data list from the JSON "Data" array of Friend, which defaults to null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseFriendList(
    @SerializedName("Data")
    var data: List<Friend>? = null
): BaseResponseData()
