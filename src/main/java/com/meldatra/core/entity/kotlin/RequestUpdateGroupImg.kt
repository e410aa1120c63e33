package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * @property groupID Long
 * @property groupImg String
 */
data class RequestUpdateGroupImg(
        @SerializedName("GroupID")var groupID: Long,//群组id
        @SerializedName("GroupImg")var groupImg: String//群组图标
):BaseRequest()
