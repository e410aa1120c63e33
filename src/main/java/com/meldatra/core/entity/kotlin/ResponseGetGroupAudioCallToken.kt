/*
 * Gson reads a GroupCallToken from the JSON "Data" field into a mutable property that defaults to
 * null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseGetGroupAudioCallToken(

    @SerializedName("Data")
    var data: GroupCallToken? = null
): BaseResponseData()
