/*
 * Response wrapping a ResponseTagInfo read from the Data key, null when absent.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseTagList(@SerializedName("Data") val data: ResponseTagInfo? = null) : BaseResponseData()
