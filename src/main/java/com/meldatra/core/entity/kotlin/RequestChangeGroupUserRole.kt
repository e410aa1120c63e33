package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

//修改群用户权限
data class RequestChangeGroupUserRole(
    @SerializedName("groupID")
    val groupID: Long,
    @SerializedName("userID")
    val userID: Long,
    @SerializedName("role")
    val role: Int
) : BaseRequest()
