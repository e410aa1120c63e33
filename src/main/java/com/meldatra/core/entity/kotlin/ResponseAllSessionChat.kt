/*
 * Holds one chat message as Gson decodes it from JSON, with each field bound to a capitalized key
 * through its SerializedName annotation, and helpers that turn integer flags into booleans. Every
 * constructor parameter has a default, so Kotlin also generates a no-argument constructor, and a
 * key missing from the JSON leaves its field at 0 or null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * The three helpers below treat only the exact value 1 as true, so an isRead of 0, 2 or -1 makes
 * isMessageRead return false, and the same holds for readDelete and status.
 */
data class ResponseAllSessionChat(
    @SerializedName("ID")
    val id: Long = 0,
    
    @SerializedName("ChatSessionID")
    val chatSessionID: Long = 0,
    
    @SerializedName("UserID")
    val userID: Long = 0,
    
    @SerializedName("UserNickName")
    val userNickName: String? = null,
    
    @SerializedName("UserHeadImg")
    val userHeadImg: String? = null,
    
    @SerializedName("Message")
    val message: String? = null,
    
    @SerializedName("MsgType")
    val msgType: String? = null,
    
    @SerializedName("CreateTime")
    val createTime: String? = null,
    
    @SerializedName("TimeStamp")
    val timeStamp: Long = 0,
    
    @SerializedName("Status")
    val status: Int = 0,
    
    @SerializedName("IsRead")
    val isRead: Int = 0,
    
    @SerializedName("ReadDelete")
    val readDelete: Int = 0,
    
    @SerializedName("AutoDeleteTime")
    val autoDeleteTime: Int = 0,
    
    @SerializedName("Quote")
    val quote: String? = null,
    
    @SerializedName("GroupID")
    val groupID: Long = 0,
    
    @SerializedName("AtIDs")
    val atIDs: String? = null,
    
    @SerializedName("GroupInfo")
    val groupInfo: String? = null,
    
    @SerializedName("UserRole")
    val userRole: Int = 0,
    
    @SerializedName("SeqID")
    val seqID: Int = 0,
    
    @SerializedName("ReadStamp")
    val readStamp: Long = 0
) {
    /**
     * Check if message is read
     */
    fun isMessageRead(): Boolean = isRead == 1
    
    /**
     * Check if read delete is enabled
     */
    fun isReadDeleteEnabled(): Boolean = readDelete == 1
    
    /**
     * Check if status is active
     */
    fun isStatusActive(): Boolean = status == 1
}
