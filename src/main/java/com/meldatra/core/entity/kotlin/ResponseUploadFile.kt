/*
 * Describes an uploaded file as parsed by Gson: only the URL is required, while the mutable type,
 * name, size and audio duration default to empty or zero.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseUploadFile(
        @SerializedName("FileUrl") val fileUrl: String,
        @SerializedName("FileType") var fileType: String = "",
        @SerializedName("AudioDuration") var audioDuration: Long = 0,
        @SerializedName("FileName") var fileName: String = "",
        @SerializedName("FileSize") var fileSize: Long = 0
) : BaseResponseData()
