package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

//删除黑名单
data class RequestDeleteBlackList(
    @SerializedName("BlackListID")
    var blackListId: Long = 0
) : BaseRequest()
