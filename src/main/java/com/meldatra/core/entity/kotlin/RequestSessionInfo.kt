/*
 * Carries a session type, an ID and a FromID, all defaulting to 0; it has no BaseRequest parent.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestSessionInfo(
    @SerializedName("SessionType")
    var sessionType: Int = 0,
    @SerializedName("ID")
    var id: Long = 0,
    @SerializedName("FromID")
    var fromId: Long = 0
)
