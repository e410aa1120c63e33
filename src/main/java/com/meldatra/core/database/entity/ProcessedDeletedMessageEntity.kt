/*
 * Room entity recording deleted messages already handled. The three-column key means one message
 * is recorded once per session and owner; the indices serve lookups by owner, and by owner plus
 * processedTime.
 */
package com.meldatra.core.database.entity

import androidx.room.Entity
import androidx.room.Index

// MARK: - 已处理的删除消息记录 Entity
@Entity(
    tableName = "processed_deleted_messages",
    primaryKeys = ["messageId", "sessionId", "ownerId"],
    indices = [
        Index(value = ["ownerId"]),
        Index(value = ["ownerId", "processedTime"])
    ]
)
data class ProcessedDeletedMessageEntity(
    val messageId: Long,        // 消息ID
    val sessionId: Long,        // 会话ID（单聊或群聊）
    val groupId: Long,          // 群聊ID
    val ownerId: Long,          // 当前用户
    val processedTime: Long     // 处理时间戳
)
