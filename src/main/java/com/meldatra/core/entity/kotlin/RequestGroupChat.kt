/*
 * No field has SerializedName, so Gson writes the three fields under their Kotlin property names.
 */
package com.meldatra.core.entity.kotlin

data class RequestGroupChat(
	var groupID: Long = 0,
	var message: String? = null,
	var msgType: String? = null
) : BaseRequest()
