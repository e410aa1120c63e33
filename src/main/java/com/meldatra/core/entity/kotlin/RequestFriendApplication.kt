/*
 * Request body that refers to one friend application by its ID, under JSON key ID.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestFriendApplication(
    @SerializedName("ID") val id: Long,
): BaseRequest()
