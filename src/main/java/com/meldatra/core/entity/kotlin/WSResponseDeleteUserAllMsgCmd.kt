package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 删除用户所有消息
 */
data class WSResponseDeleteUserAllMsgCmd(
    @SerializedName("UserID") var userID: Long = 0
) : WSBaseCmd()
