package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 请求好友分组
 *
 * @property tagId 组 id
 * @property tagName 组名
 */
data class RequestUpdateTag(
        @SerializedName("TagId")val tagId: Long,
        @SerializedName("TagName")val tagName: String? = null
        ):BaseRequest()
