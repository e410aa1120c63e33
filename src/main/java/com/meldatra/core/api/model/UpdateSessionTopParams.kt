/*
 * Request body that sets a chat session's IsTop flag, with identity fields coming from BaseParams
 * and the cache.
 */
package com.meldatra.core.api.model

import com.google.gson.annotations.SerializedName
import com.meldatra.core.utils.CacheUtils

data class UpdateSessionTopParams(
    @SerializedName("ChatSessionID") var chatSessionID: Long,
    @SerializedName("GroupID") var groupID: Long,
    @SerializedName("IsTop") var isTop: Int
) : BaseParams(CacheUtils.getString("token"), CacheUtils.getString("id"))
