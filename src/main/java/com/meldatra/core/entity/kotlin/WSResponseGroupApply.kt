/*
 * Carries a group join application: Gson fills group details, user and applicant IDs, a Type
 * string and an application count from capitalized JSON keys.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Any key missing from the JSON keeps its default: zero for IDs and the count, null for the text
 * fields.
 */
data class WSResponseGroupApply(
    @SerializedName("GroupID") var groupID: Long = 0,
    @SerializedName("GroupName") var groupName: String? = null,
    @SerializedName("GroupImg") var groupImg: String? = null,
    @SerializedName("UserID") var userID: Long = 0,
    @SerializedName("ApplyUserID") var applyUserID: Long = 0,
    @SerializedName("Type") var type: String? = null,
    @SerializedName("GroupJoinApplyCount") var groupJoinApplyCount: Int = 0
) : WSBaseCmd()
