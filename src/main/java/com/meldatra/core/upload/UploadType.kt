package com.meldatra.core.upload

/**
 * 上傳方式；value 為存入 upload_tasks.upload_type 的字串。
 */
enum class UploadType(val value: String) {
    TUS("TUS"),
    API("API");

    companion object {
        /** An unknown or empty value reads as TUS, the default way of uploading. */
        fun fromValue(value: String?): UploadType = entries.firstOrNull { it.value == value } ?: TUS
    }
}
