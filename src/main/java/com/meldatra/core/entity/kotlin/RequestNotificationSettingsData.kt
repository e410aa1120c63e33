/*
 * Request body of five integer notification flags, each sent under its own Gson key.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * All fields are mutable and start at 0, so single flags can be changed after construction.
 */
data class RequestNotificationSettingsData(
    @SerializedName("IsNotDisturbAll")
    var notDisturbAll: Int = 0,
    @SerializedName("IsNotMessageDisturb")
    var notMessageDisturb: Int = 0,
    @SerializedName("IsNotCallDisturb")
    var notCallDisturb: Int = 0,
    @SerializedName("IsNotSound")
    var notSound: Int = 0,
    @SerializedName("IsNotVibration")
    var notVibration: Int = 0
) : BaseRequest()
