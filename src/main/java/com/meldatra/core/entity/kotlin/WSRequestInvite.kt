/*
 * Carries an invitation to friends, whose user IDs are sent together as one string, plus message
 * text, type and timestamp.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSRequestInvite(
    @SerializedName("UID")
    var uid: Long = 0,
    @SerializedName("FriendUserIDs")
    var friendUserIDs: String? = null,
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("MsgType")
    var msgType: String? = null,
    @SerializedName("TimeStamp")
    var timeStamp: Long = 0
) :WSBaseRequest()
