/*
 * Pairs a required group ID with a required member name, written by Gson as "GroupID" and
 * "MemberName".
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGroupUserSetName(
    @SerializedName("GroupID")
    val groupID: Long,
    @SerializedName("MemberName")
    val memberName: String
) : BaseRequest()
