package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 房间禁言 | 解禁 的返回
 */
data class WSResponseBanGroupUser(
    @SerializedName("GroupID") var groupID: Long = 0,
    @SerializedName("UserID") var userID: Long = 0,
    @SerializedName("Status") var status: Int = 0
) : WSBaseCmd()
