/*
 * Wraps the session payload found under the response's Data key.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseSessionInfo(
    @SerializedName("Data")
    val data: SessionInfoData? = null
) : BaseResponseData()
