/*
 * Pairs user and group IDs, sent as UID and GroupID, both defaulting to 0.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSRequestSubscribeCmd(
    @SerializedName("UID")
    var uid: Long = 0,
    @SerializedName("GroupID")
    var groupID: Long = 0
) :WSBaseRequest()
