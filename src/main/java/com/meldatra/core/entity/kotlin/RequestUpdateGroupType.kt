package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * @property groupID Long
 * @property joinType Int
 */
data class RequestUpdateGroupType(
        @SerializedName("GroupID")var groupID: Long,//群组id
        @SerializedName("JoinType")var joinType: Int
):BaseRequest()
