/*
 * Paging request for batch message history, with a default page size of 50 and a default last
 * batch message ID of 0.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGetBatchMessageHistory(
    @SerializedName("PageSize") val pageSize: Int = 50,
    @SerializedName("LastBatchMessageId") val lastBatchMessageId: Long = 0
): BaseRequest()
