/*
 * Carries only the user ID, which Gson writes under the key UID.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSRequestHeartBeatCmd(
    @SerializedName("UID")
    var uid: Long = 0
): WSBaseRequest()
