/*
 * Gson maps the three Long IDs to capitalized JSON keys, but status goes out under lowercase
 * "status" and defaults to 2 when not given.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGetGroupChat(

	@SerializedName("GroupID")
	var groupID: Long,

	@SerializedName("FromID")
	var fromID: Long,

	@SerializedName("UnReadMaxID")
	var unReadMaxID: Long,

    @SerializedName("status")
    var status: Int = 2

): BaseRequest()
