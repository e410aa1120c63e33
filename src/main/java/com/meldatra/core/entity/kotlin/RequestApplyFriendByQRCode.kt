/*
 * Holds a QR-code friend application for Gson and Java serialization; source defaults to "QRCode",
 * the same label getTypeContent returns for QRCode.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RequestApplyFriendByQRCode (
    @SerializedName("QRCode") val qrCode:String? = null,
    @SerializedName("Remark") val remark:String? = null,
    @SerializedName("Source") val source:String? = "QRCode"
): BaseRequest(), Serializable
