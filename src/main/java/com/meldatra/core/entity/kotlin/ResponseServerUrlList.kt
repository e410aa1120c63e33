/*
 * Holds Gson-mapped lists of server endpoints grouped by kind: API, websocket, file and file
 * upload.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Each list stays null when its key is missing.
 */
data class ResponseServerUrlList(
    @SerializedName("API_ENDPOINTS")
    val apiEndpoints: List<String>? = null,
    @SerializedName("WEBSOCKET_ENDPOINTS")
    val websocketEndpoints: List<String>? = null,
    @SerializedName("FILE_ENDPOINTS")
    val fileEndpoints: List<String>? = null,
    @SerializedName("FILEUPLOAD_ENDPOINTS")
    val fileUploadEndpoints: List<String>? = null
)
