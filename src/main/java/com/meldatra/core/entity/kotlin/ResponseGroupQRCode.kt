/*
 * Gson maps the GroupQRCode key onto a nullable string.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseGroupQRCode(
    @SerializedName("GroupQRCode")
    val groupQRCode: String?
) : BaseResponseData()
