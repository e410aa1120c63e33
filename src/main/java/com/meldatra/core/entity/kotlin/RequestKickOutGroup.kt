/*
 * Names a group and a user by ID, both defaulting to 0, plus a DeleteAllChat flag that stays false
 * unless set.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestKickOutGroup(
	@SerializedName("GroupID")
	var groupId : Long = 0,
    @SerializedName("UserID")
    var userId : Long = 0,
    @SerializedName("DeleteAllChat")
    var deleteAllChat : Boolean = false
) : BaseRequest()
