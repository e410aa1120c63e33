/*
 * Response envelope adding a Data payload to BaseResponseData.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

class ResponseAllSession : BaseResponseData() {
    /**
     * Stays null when Data is absent.
     */
    @SerializedName("Data")
    var data: ResponseAllSessionData? = null
}
