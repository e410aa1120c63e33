/*
 * Request body whose only field is sent under the key UserID.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class RequestAddBlackList(
    @SerializedName("UserID")
    val friendId: Long
) : BaseRequest()
