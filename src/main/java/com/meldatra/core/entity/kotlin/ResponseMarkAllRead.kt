package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Response for mark-all-read operation
 */
data class ResponseMarkAllRead(
    @SerializedName("ChatResults")
    val chatResults: List<ChatReadResult>? = null,

    @SerializedName("GroupResults")
    val groupResults: List<GroupReadResult>? = null
) : BaseResponseData()
