/*
 * Carries one nullable group QR code string, null by default, under the Gson key "GroupQRCode".
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGroupQRCode(
	@SerializedName("GroupQRCode")
	var groupQRCode: String? = null
) : BaseRequest()
