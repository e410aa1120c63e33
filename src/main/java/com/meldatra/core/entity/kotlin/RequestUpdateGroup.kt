/*
 * Carries a group's ID together with its name, info, image, join type, AddFriend and AllBan values
 * in one request.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Declared open rather than data, so it can be subclassed but gets no generated equals or copy.
 */
open class RequestUpdateGroup(
    @SerializedName("GroupID")
    var groupID: Long,
    @SerializedName("GroupName")
    var groupName: String,
    @SerializedName("Info")
    var info: String,
    @SerializedName("GroupImg")
    var groupImg: String,
    @SerializedName("JoinType")
    var joinType: Int,
    @SerializedName("AddFriend")
    var addFriend: Int,
    @SerializedName("AllBan")
    var allBan: Int
) : BaseRequest()
