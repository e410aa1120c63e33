/*
 * Pairs a group ID with a command and a duration, both held as strings; all three must be passed,
 * since none has a default.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGroupAudioCallCmd(
    @SerializedName("GroupID")
    val groupId: Long,
    @SerializedName("Cmd")
    val cmd: String,
    @SerializedName("Duration")
    val duration: String
) : BaseRequest()
