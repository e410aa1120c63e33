/*
 * Describes one chat session as Gson decodes it from JSON: a summary of the last message, unread
 * counters, group details and the session's nested messages as ResponseAllSessionChat entries.
 * Equality depends only on the id field, because equals and hashCode ignore every other value, so
 * sets and maps keyed by these objects hold at most one entry per session.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * As with hasGotAt and isStatusActive, a flag counts as set only at the value 1, and chats stays
 * null when the Chats key is missing.
 */
data class ResponseAllSessionChatData(
    @SerializedName("ID")
    val id: Long = 0,
    
    @SerializedName("UserID")
    val userID: Long = 0,
    
    @SerializedName("HeadImg")
    val headImg: String? = null,
    
    @SerializedName("NickName")
    val nickName: String? = null,
    
    @SerializedName("LastMsg")
    val lastMsg: String? = null,
    
    @SerializedName("LastMsgTimeStamp")
    val lastMsgTimeStamp: Long = 0,
    
    @SerializedName("LastMsgID")
    val lastMsgID: Long = 0,
    
    @SerializedName("LastMsgType")
    val lastMsgType: String? = null,
    
    @SerializedName("Status")
    val status: Int = 0,
    
    @SerializedName("SessionType")
    val sessionType: Int = 0,
    
    @SerializedName("UnReadCount")
    val unReadCount: Int = 0,
    
    @SerializedName("UnReadMaxID")
    val unReadMaxID: Long = 0,
    
    @SerializedName("GroupImg")
    val groupImg: String? = null,
    
    @SerializedName("GroupName")
    val groupName: String? = null,
    
    @SerializedName("GroupType")
    val groupType: Int = 0,
    
    @SerializedName("GroupCode")
    val groupCode: Int = 0,
    
    @SerializedName("GotAt")
    val gotAt: Int = 0,
    
    @SerializedName("Chats")
    val chats: Array<ResponseAllSessionChat>? = null
) {
    /**
     * Check if has got at
     */
    val hasGotAt: Boolean
        get() = gotAt == 1
    
    /**
     * Check if status is active
     */
    fun isStatusActive(): Boolean = status == 1
    
    /**
     * Sessions are equal when their ids are equal
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class, so the comparison is false and null never equals a
        // session.
        if (javaClass != other?.javaClass) return false
        // The class check above ensures this cast cannot fail.
        other as ResponseAllSessionChatData
        // Unread counts, the last message and the chats array take no part in this, so two
        // sessions with id 7 but different unReadCount values compare equal.
        return id == other.id
    }
    
    /**
     * This must agree with equals, and hashing only id puts equal sessions in the same bucket, so
     * a HashSet keeps just the first session added for each id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
