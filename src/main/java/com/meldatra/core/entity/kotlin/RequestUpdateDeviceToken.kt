/*
 * Holds a device token with device type and provider codes, all mutable and defaulting to null or
 * 0.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestUpdateDeviceToken(
    @SerializedName("DToken")
    var dToken: String? = null,
    @SerializedName("DeviceType")
    var deviceType: Int = 0,
    @SerializedName("Provider")
    var provider: Int = 0
) : BaseRequest()
