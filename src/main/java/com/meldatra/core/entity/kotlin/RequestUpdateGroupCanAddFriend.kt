/*
 * Carries only one group's AddFriend value; unlike the AllBan request, both fields are var.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestUpdateGroupCanAddFriend(
    @SerializedName("GroupID")
    var groupID: Long,
    @SerializedName("AddFriend")
    var addFriend: Int
) : BaseRequest()
