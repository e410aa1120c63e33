/*
 * Gson response extending BaseResponseData; "Data" is a non-null Boolean with no default value.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseCheckChannelExist(
    @SerializedName("Data")
    var data: Boolean
) : BaseResponseData()
