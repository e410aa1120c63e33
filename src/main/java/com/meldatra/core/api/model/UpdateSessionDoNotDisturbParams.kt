/*
 * Request body that sets a chat session's do-not-disturb flag, with token and user ID read from
 * the cache.
 */
package com.meldatra.core.api.model

import com.google.gson.annotations.SerializedName
import com.meldatra.core.utils.CacheUtils

data class UpdateSessionDoNotDisturbParams(
    @SerializedName("ChatSessionID") var chatSessionID: Long,
    @SerializedName("GroupID") var groupID: Long,
    @SerializedName("IsNotDisturb") var isNotDisturb: Int
) : BaseParams(CacheUtils.getString("token"), CacheUtils.getString("id"))
