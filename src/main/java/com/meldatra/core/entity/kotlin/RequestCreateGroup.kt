package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

//创建群
data class RequestCreateGroup(
    @SerializedName("GroupName")
    val groupName: String,//群名称
    @SerializedName("Info")
    val info: String = "",//群介绍
    @SerializedName("GroupImg")
    val groupImg: String = "",//群图片
    @SerializedName("JoinType")
    val joinType: Int = 0,//加群方式
    @SerializedName("UserIDs")
    val userIDs: String
) : BaseRequest()
