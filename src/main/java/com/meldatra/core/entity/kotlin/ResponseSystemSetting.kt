/*
 * Wraps the system settings object held under the response's Data key.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseSystemSetting(
    @SerializedName("Data")
    var data : ResponseSystemSettingData? = null
) : BaseResponseData()
