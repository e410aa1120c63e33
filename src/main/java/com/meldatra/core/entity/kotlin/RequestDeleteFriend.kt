/*
 * Request body naming the friend to delete, sent under JSON key UserID.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestDeleteFriend(
    @SerializedName("UserID") val friendId: Long
): BaseRequest()
