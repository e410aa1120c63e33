/*
 * Gson fills the mutable data list from the JSON "Data" array of EmoteClass, which defaults to
 * null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseEmoteClass(

    @SerializedName("Data")
    var data: List<EmoteClass>? = null
): BaseResponseData()
