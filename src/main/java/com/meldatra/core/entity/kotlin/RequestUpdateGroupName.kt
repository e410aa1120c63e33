package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * @property groupID Long
 * @property groupName String
 */
data class RequestUpdateGroupName(
        @SerializedName("GroupID")var groupID: Long,//群组id
        @SerializedName("GroupName")var groupName: String//群名称
):BaseRequest()
