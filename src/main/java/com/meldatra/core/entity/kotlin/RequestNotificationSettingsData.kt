package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Each flag is an Int, not a Boolean, so it is sent as a number, and every flag is 0 unless set.
 */
data class RequestNotificationSettingsData(
    @SerializedName("IsNotDisturbAll")
    var isNotDisturbAll: Int = 0,
    @SerializedName("IsNotMessageDisturb")
    var isNotMessageDisturb: Int = 0,
    @SerializedName("IsNotCallDisturb")
    var isNotCallDisturb: Int = 0,
    @SerializedName("IsNotSound")
    var isNotSound: Int = 0,
    @SerializedName("IsNotVibration")
    var isNotVibration: Int = 0
) : BaseRequest()
