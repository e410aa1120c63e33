/*
 * Holds report request fields that Gson serializes under the keys in @SerializedName; every
 * property has a default, so unset ids stay 0 and texts null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestAddReport(
    @SerializedName("UserID") var userId: Long = 0,
    @SerializedName("GroupID") var groupId: Long = 0,
    @SerializedName("Type") var type: Int = 0,
    @SerializedName("ReasonID") var reasonId: Int = 0,
    @SerializedName("Reason") var reason: String? = null,
    @SerializedName("Describe") var describe: String? = null,
    @SerializedName("Image") var image:String? = null
):BaseRequest()
