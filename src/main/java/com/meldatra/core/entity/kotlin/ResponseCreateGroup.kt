/*
 * Gson maps the JSON "Data" field to the created Group, which may be null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseCreateGroup(
    @SerializedName("Data")
    val data: Group?
) : BaseResponseData()
