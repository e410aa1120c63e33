package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 移除某个标签中的某个成员请求
 */
data class RequestRemoveTagMember(
    @SerializedName("tagId") val tagId: Long,
    @SerializedName("memberId") val memberId: Long
): BaseRequest()
