package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 获取好友信息，响应数据
 */
data class FriendDetailResponse(

    @SerializedName("FriendInfo")
    val friendInfo: FriendInfo,

    @SerializedName("CommonGroup")
    val commonGroup: List<CommonGroup>? = null,

    @SerializedName("TagInfo")
    val tagInfo: List<TagInfo>? =null

) : BaseResponseData()
