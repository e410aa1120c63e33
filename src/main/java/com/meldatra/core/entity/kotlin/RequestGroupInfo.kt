/*
 * Identifies a group, a chat and an inviting user by ID for Gson; any ID left out is 0.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGroupInfo(
	@SerializedName("GroupID")
	val groupID: Long = 0,
	@SerializedName("ChatID")
	val chatID: Long = 0,
	@SerializedName("InviterUserId")
	val inviterUserId: Long = 0
) : BaseRequest()
