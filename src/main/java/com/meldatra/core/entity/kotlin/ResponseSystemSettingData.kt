/*
 * Maps system settings: sample rates, file limits, chunk size, upgrade URL and an internal user
 * control flag.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Keys absent from the JSON keep these defaults, so rates and chunkSize read zero and the flag
 * reads true.
 */
data class ResponseSystemSettingData(
    @SerializedName("fileSize")
    var fileSize: String? = null,
    @SerializedName("TracesSampleRate")
    var tracesSampleRate: Float = 0.0f,
    @SerializedName("ProfilesSampleRate")
    var profilesSampleRate: Float = 0.0f,
    @SerializedName("EnableInternalUserControl")
    var enableInternalUserControl: Boolean = true,
    @SerializedName("FileLimits")
    var fileLimits: FileLimits? = null,
    @SerializedName("ChunkSize")
    var chunkSize: Int = 0,
    @SerializedName("UpgradeUrl")
    var upgradeUrl: String? = null
)
