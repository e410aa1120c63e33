/*
 * Response holding the user's QR code string under the QRCode key, null by default.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseUserQRCode(@SerializedName("QRCode") var qrCode: String? = null) : BaseResponseData()
