/*
 * Group and user IDs are serialized under the keys groupID and userID, which are not capitalised.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestTransGroup(
    @SerializedName("groupID")
    val groupID: Long,
    @SerializedName("userID")
    val userID: Long
) : BaseRequest()
