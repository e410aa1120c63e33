/*
 * Request body with one user ID under the key UserID, and it can also be Java-serialized.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RequestOtherUserInfo(
    @SerializedName("UserID")
    val userID: Long = 0
) : BaseRequest(), Serializable
