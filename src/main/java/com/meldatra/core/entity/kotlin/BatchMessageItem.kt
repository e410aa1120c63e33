/*
 * Carries one batch-sent message record with its recipients, mapped from JSON keys by Gson, and
 * offers a shortened title, a recipient count and conversion into a ChatMessageEntity timed via
 * TimestampParser.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.TimestampParser

/**
 * 群发消息记录
 */
data class BatchMessageItem(
    @SerializedName("BatchMessageId")
    val batchMessageId: Long,

    @SerializedName("Message")
    val message: String,

    @SerializedName("MsgType")
    val msgType: String,

    @SerializedName("CreateTime")
    val createTime: String,

    @SerializedName("Recipients")
    val recipients: List<RecipientItem>
) {
    /**
     * 获取显示标题
     */
    fun getDisplayTitle(): String {
        // Keeps the first 30 characters and appends an ellipsis, so a 40-character message shows
        // as 33 characters.
        return if (message.length > 30) message.take(30) + "..." else message
    }

    /**
     * 获取收件人数量
     */
    fun getRecipientCount(): Int = recipients.size

    /**
     * 获取创建时间的毫秒戳
     */
    fun getCreateTimeMillis(): Long {
        return TimestampParser.parseTimestamp(createTime, 0L)
    }

    /**
     * 转换为聊天消息实体
     */
    fun toChatMessageEntity(): ChatMessageEntity {
        // Parsed once so that createTime and timestamp on the entity hold the same millis.
        val timestamp = getCreateTimeMillis()
        return ChatMessageEntity().apply {
            msgId = batchMessageId
            this.message = this@BatchMessageItem.message
            msgType = this@BatchMessageItem.msgType
            createTime = timestamp
            this.timestamp = timestamp
            status = 1
        }
    }
}
