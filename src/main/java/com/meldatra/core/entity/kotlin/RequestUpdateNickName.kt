package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * @property nickName String?
 */
data class RequestUpdateNickName(
        @SerializedName("NickName") var nickName: String? = null
):BaseRequest()
