/*
 * Holds one friend application as parsed by Gson, linking a sender (UserID and their name, avatar
 * and gender) to a target (TargetUserID). The JSON key ID is stored in serverId.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * Only mOwnerID, newID, serverId and status are var and can be reassigned after parsing. Defaults
 * on all twelve parameters give a no-argument constructor.
 */
data class FriendApplication(
    @SerializedName("mOwnerID") var mOwnerID: Long = 0,
    @SerializedName("NewID") var newID: Long = 0,
    @SerializedName("ID") var serverId: Long = 0,
    @SerializedName("UserID") val userID: Long = 0,
    @SerializedName("UserNickName") val userNickName: String? = null,
    @SerializedName("UserHeadImg") val userHeadImg: String? = null,
    @SerializedName("Gender") val gender: Int = 0,
    @SerializedName("TargetUserID") val targetUserID: Long = 0,
    @SerializedName("TargetUserNickName") val targetUserNickName: String? = null,
    @SerializedName("CreateTime") val createTime: String? = null,
    @SerializedName("Status") var status: Int = 0,
    @SerializedName("Remark") val remark: String? = null
)
