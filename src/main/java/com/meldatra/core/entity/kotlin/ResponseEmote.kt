/*
 * Gson fills the mutable data list from the JSON "Data" array of Emote, which defaults to null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseEmote(
    @SerializedName("Data")
    var data: List<Emote>? = null
): BaseResponseData()
