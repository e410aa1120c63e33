/*
 * Carries the SpotterReason items read from the response's Data key.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseSpotterReasonList(
    @SerializedName("Data")
    var data : List<SpotterReason>? = null
): BaseResponseData()
