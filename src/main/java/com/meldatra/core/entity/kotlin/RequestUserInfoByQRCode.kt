/*
 * Gson request body that carries one QR code string, which is null when unset.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestUserInfoByQRCode(
    @SerializedName("QRCode")
    var QRCode: String? = null
) : BaseRequest()
