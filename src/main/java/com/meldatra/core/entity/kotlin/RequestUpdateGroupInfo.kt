package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 修改群公告
 *
 * @property groupID 群id
 * @property info 群公告内容
 */
data class RequestUpdateGroupInfo(
        @SerializedName("GroupID")
        val groupID: Long,
        @SerializedName("Info")
        val info: String
):BaseRequest()
