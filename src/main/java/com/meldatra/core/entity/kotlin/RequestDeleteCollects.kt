/*
 * Request body with one collect ID under JSON key ID, defaulting to 0.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestDeleteCollects (
    @SerializedName("ID")
    var id: Long = 0
): BaseRequest()
