/*
 * Carries a group command for one user: a Type string plus optional group name, image and message
 * text, mapped by Gson.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Every property is a mutable var with a default, so Gson can build an empty instance and then set
 * only the keys present.
 */
data class WSResponseGroupCmd(
    @SerializedName("GroupID") var groupID: Long = 0,
    @SerializedName("UserID") var userID: Long = 0,
    @SerializedName("Type") var type: String? = null,
    @SerializedName("GroupName") var groupName: String? = null,
    @SerializedName("GroupImg") var groupImg: String? = null,
    @SerializedName("Message") var message: String? = null
) : WSBaseCmd()
