/*
 * Request body whose fields are all mutable and defaulted, so it can be built empty and filled
 * step by step; Gson leaves out null fields by default.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestAddCollects(
    @SerializedName("Content") var content: String? = null,
    @SerializedName("Type") var type: String? = null,
    @SerializedName("SmallPicturePath") var smallPicturePath: String? = null,
    @SerializedName("FromType") var fromType: String? = null,
    @SerializedName("FromID") var fromId: Int = 0,
    @SerializedName("FromName") var fromName: String? = null
) : BaseRequest()
