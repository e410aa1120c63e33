/*
 * Gson response that wraps one Collect record under the JSON key "Data", which is null when
 * absent.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseAddCollect(
        @SerializedName("Data")
        val data: Collect? = null
) : BaseResponseData()
