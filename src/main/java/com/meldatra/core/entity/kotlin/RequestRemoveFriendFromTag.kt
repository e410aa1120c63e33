package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 批量移除好友标签请求
 */
data class RequestRemoveFriendFromTag(
    @SerializedName("FriendId") val friendId: Long,
    @SerializedName("TagIds") val tagIds: List<Long>
): BaseRequest()
