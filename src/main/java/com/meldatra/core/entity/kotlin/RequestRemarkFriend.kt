package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 设置好友备注请求
 */
data class RequestRemarkFriend(
    @SerializedName("FriendUserID") var friendUserID: Long = 0,
    @SerializedName("RemarkName") var remarkName: String = ""
): BaseRequest()
