package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/** 群搜索返回的群信息对象 */
data class SearchGroupInfo(
    @SerializedName("GroupID") val groupID: Long,
    @SerializedName("GroupName") val groupName: String,
    @SerializedName("GroupImg") val groupImg: String,
    /** 匹配到的群成员列表，可能为 null */
    @SerializedName("Users") val users: List<SearchGroupUser>?
)
