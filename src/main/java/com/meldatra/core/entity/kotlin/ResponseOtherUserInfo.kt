/*
 * Gson-mapped response pairing a user's short profile with friend and blacklist flags, both
 * integers defaulting to 0.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseOtherUserInfo(
    @SerializedName("Data") var data: UserShort? = null,
    @SerializedName("IsFriend") var isFriend: Int = 0,
    @SerializedName("IsBlackByFriend") var isBlackByFriend: Int = 0
) : BaseResponseData()
