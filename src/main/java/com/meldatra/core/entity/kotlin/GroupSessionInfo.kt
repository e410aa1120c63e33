/*
 * Holds one group chat session's summary as parsed from JSON by Gson, with each SerializedName
 * mapping a capitalized JSON key onto a Kotlin property. Only the String fields are nullable; the
 * numeric and Boolean fields are non-null primitives.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality, hashCode and copy cover all eighteen fields. The flags isTop and
 * isNotDisturb are Int, but isNewSession is Boolean, so the JSON must send matching value types.
 */
data class GroupSessionInfo (
    @SerializedName("ID") val id: Long,
    @SerializedName("GroupImg") val groupImg: String?,
    @SerializedName("GroupName") val groupName: String?,
    @SerializedName("UserID") val userId: Long,
    @SerializedName("UserNickName") val userNickName: String?,
    @SerializedName("LastMsg") val lastMsg: String?,
    @SerializedName("LastMsgTimeStamp") val lastMsgTimeStamp: Long,
    @SerializedName("SessionType") val sessionType: Int,
    @SerializedName("IsTop") val isTop: Int,
    @SerializedName("IsNotDisturb") val isNotDisturb: Int,
    @SerializedName("GroupJoinApplyCount") val groupJoinApplyCount: Int,
    @SerializedName("GroupCode") val groupCode: Long,
    @SerializedName("LastMsgID") val lastMsgId: Long,
    @SerializedName("ReadGroupChatID") val readGroupChatId: Long,
    @SerializedName("LastMsgType") val lastMsgType: String?,
    @SerializedName("UserCount") val userCount: Int,
    @SerializedName("GroupType") val groupType: Int,
    @SerializedName("IsNewSession") val isNewSession: Boolean
)
