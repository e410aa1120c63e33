/*
 * Carries a chat session ID and a group ID for Gson, each set to 0 when not supplied.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGetSessionInfo(
	@SerializedName("ChatSessionID")
	val chatSessionID: Long = 0,
	@SerializedName("GroupID")
	val groupID: Long = 0
) : BaseRequest()
