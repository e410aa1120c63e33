package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

//检查群用户
data class RequestCheckGroup(
    @SerializedName("groupID")
    val groupID: Long,
    @SerializedName("userIDs")
    val userIDs: String
) : BaseRequest()
