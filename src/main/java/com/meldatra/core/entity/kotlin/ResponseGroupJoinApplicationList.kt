/*
 * Gson turns the Data array into a nullable GroupApplication list.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseGroupJoinApplicationList(
    @SerializedName("Data") val data: List<GroupApplication>?
) : BaseResponseData()
