package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 修改加好友验证
 *
 * @property isManualVerified Boolean 是否手动验证
 * @property type Int? 验证类型
 */
data class RequestUpdateVerifiedFriendSetting(
        @SerializedName("IsManualVerified")var isManualVerified: Boolean = false,
        @SerializedName("Type")var type: Int? = null
):BaseRequest()
