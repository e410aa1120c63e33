/*
 * Request body for a group audio call token, with the group ID and the invited user IDs held as
 * Int values.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGetGroupAudioCallToken(
    @SerializedName("GroupID") val id: Long,
    @SerializedName("InviteUserIDs") val inviteUserIDs: List<Int>,
): BaseRequest()
