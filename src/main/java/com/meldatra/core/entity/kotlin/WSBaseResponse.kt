/*
 * Open Gson response base with command, numeric code, message and timestamp fields, each having a
 * default.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

open class WSBaseResponse(
    @SerializedName("Cmd") var cmd: String? = null,
    @SerializedName("Code") var code: Int = 0,
    @SerializedName("Msg") var msg: String? = null,
    @SerializedName("TimeStamp") var timeStamp: Long = 0
)
