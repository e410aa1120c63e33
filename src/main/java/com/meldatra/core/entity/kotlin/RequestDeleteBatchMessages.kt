package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

//批量删除消息
data class RequestDeleteBatchMessages(
    @SerializedName("BatchMessageIds")
    val batchMessageIds: List<Long>
) : BaseRequest()
