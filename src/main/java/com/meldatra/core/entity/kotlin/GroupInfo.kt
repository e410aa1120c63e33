/*
 * Carries a group's name, image, info text, join type and member counts for Gson; since every
 * parameter has a default, missing string keys stay empty, not null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class GroupInfo(
    @SerializedName("GroupID") val groupId: Long = 0,
    @SerializedName("GroupImg") val groupImg: String? = "",
    @SerializedName("GroupName") val groupName: String? = "",
    @SerializedName("Info") val info: String? = "",
    @SerializedName("JoinType") val joinType: Int = 0,
    @SerializedName("MaxUserCount") val maxUserCount: Int = 0,
    @SerializedName("UserCount") val userCount: Int = 0,
)
