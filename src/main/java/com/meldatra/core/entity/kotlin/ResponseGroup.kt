/*
 * Gson reads the group from the "GroupData" key, not "Data", into a mutable property that defaults
 * to null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseGroup(
    @SerializedName("GroupData")
    var groupData: Group? = null
): BaseResponseData()
