package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

//检查渠道是否存在
data class RequestCheckChannelExist(
    @SerializedName("Channel")
    var channel: String
) : BaseRequest()
