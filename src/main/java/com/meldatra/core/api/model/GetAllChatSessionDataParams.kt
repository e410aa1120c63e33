/*
 * Request body listing chat sessions, with token and user ID taken from the cache through
 * BaseParams.
 */
package com.meldatra.core.api.model

import com.google.gson.annotations.SerializedName
import com.meldatra.core.entity.kotlin.RequestSessionInfo
import com.meldatra.core.utils.CacheUtils

data class GetAllChatSessionDataParams(
    @SerializedName("SessionInfos") var sessionInfos: List<RequestSessionInfo>
) : BaseParams(CacheUtils.getString("token"), CacheUtils.getString("id"))
