package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 会话信息数据（top/notDisturb 状态）
 */
data class SessionInfoData(
    @SerializedName("UserID") val userID: Long = 0,
    @SerializedName("ChatSessionID") val chatSessionID: Long = 0,
    @SerializedName("GroupID") val groupID: Long = 0,
    @SerializedName("IsTop") val isTop: Int = 0,
    @SerializedName("IsNotDisturb") val isNotDisturb: Int = 0
)
