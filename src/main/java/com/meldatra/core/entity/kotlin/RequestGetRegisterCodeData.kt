/*
 * Wraps one nullable string under the Gson key "Data"; unlike the other requests, it extends no
 * base class.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGetRegisterCodeData(
	@SerializedName("Data")
	var data: String? = null
)
