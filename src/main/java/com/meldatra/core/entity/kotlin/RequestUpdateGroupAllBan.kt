/*
 * Sends only a group's AllBan value, a narrower body than RequestUpdateGroup.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestUpdateGroupAllBan(
    @SerializedName("GroupID")
    val groupID: Long,
    @SerializedName("AllBan")
    val allBan: Int
) : BaseRequest()
