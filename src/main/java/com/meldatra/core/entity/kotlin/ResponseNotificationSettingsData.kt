/*
 * Gson-mapped response whose "Data" field holds notification settings, or null when absent.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseNotificationSettingsData(
    @SerializedName("Data") var data: NotificationSettingsData? = null,
) : BaseResponseData()
