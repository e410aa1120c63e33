/*
 * Request body that Gson writes as two ID lists under the keys ChatSessionIds and GroupIds.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestMarkAllRead(
    @SerializedName("ChatSessionIds")
    val chatSessionIds: List<Long>,
    @SerializedName("GroupIds")
    val groupIds: List<Long>
) : BaseRequest()
