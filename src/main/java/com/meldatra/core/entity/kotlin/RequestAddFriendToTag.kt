/*
 * Request body that pairs one friend id with a list of tag ids.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestAddFriendToTag(
    @SerializedName("FriendId") val friendId: Long,
    @SerializedName("TagIds") val tagIds: List<Long>,
) : BaseRequest()
