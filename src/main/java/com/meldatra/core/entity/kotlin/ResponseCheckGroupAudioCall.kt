/*
 * Gson response extending BaseResponseData; "Data" defaults to an empty list of GroupCallToken
 * instead of null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseCheckGroupAudioCall(
    @SerializedName("Data")
    var data: List<GroupCallToken> = emptyList()
) : BaseResponseData()
