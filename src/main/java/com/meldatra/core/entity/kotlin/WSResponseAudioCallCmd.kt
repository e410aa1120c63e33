/*
 * Holds an audio-call websocket response parsed by Gson; any id key missing from the JSON stays 0.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSResponseAudioCallCmd(
    //对方用户id
    @SerializedName("UserID") var userID: Long = 0,
    @SerializedName("ChatSessionID") var chatSessionID: Long = 0,

    @SerializedName("GroupID") var groupID: Long = 0//当前群id
) : WSBaseResponse()
