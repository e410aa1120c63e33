/*
 * Holds a group chat push: the group's ID, name and image, an info string and one nested Chat
 * object, all read by Gson.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * The nested message uses the lowercase key groupchat, unlike the capitalized keys beside it.
 */
data class WSResponseGroupChatMsg(
    @SerializedName("GroupID") var groupID: Long = 0,
    @SerializedName("GroupName") var groupName: String? = null,
    @SerializedName("GroupImg") var groupImg: String? = null,
    @SerializedName("groupchat") var groupchat: Chat? = null,
    @SerializedName("GroupInfo") var groupInfo: String? = null
) : WSBaseResponse()
