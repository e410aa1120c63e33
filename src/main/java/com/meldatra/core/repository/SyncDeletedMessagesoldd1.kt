/*
 * Marks messages that the server reports as deleted with status 0 locally, once per message. It
 * reads the ids already recorded for this session, group and owner. It then fetches the server's
 * deleted ids, by session when sessionId is positive and by group otherwise, and drops the ids
 * already recorded. Finally it updates the remaining messages and records them with one shared
 * timestamp, so the next sync skips them.
 */
package com.meldatra.core.repository

import com.meldatra.core.database.dao.ChatMessageDao
import com.meldatra.core.database.dao.ProcessedDeletedMessageDao
import com.meldatra.core.database.entity.ProcessedDeletedMessageEntity
import com.meldatra.core.entity.kotlin.RequestGetDeleteChat
import com.meldatra.core.entity.kotlin.RequestGroupInfo
import com.meldatra.core.entity.kotlin.ResponseDeleteChat
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

/**
 * 同步已刪除訊息ID
 *
 * @param sessionId 會話ID
 * @param groupId 群組ID
 * @param ownerId 當前用戶ID
 */
internal suspend fun ChatRepository.syncDeletedMessagesoldd1(
    sessionId: Long,
    groupId: Long,
    ownerId: Long
) {
    try {
        Timber.d("開始同步刪除訊息: sessionId=$sessionId, groupId=$groupId")

        // 1. 獲取已處理的刪除訊息ID列表
        val processedIds = processedDeletedMessageDao.getProcessedIds(sessionId, groupId, ownerId)
        Timber.d("已有 ${processedIds.size} 條處理記錄")
        
        // 2. 調用API獲取最新的已刪除訊息ID列表
        val response = if (sessionId > 0) {
            val request = RequestGetDeleteChat().apply {
                chatSessionId = sessionId
            }
            // Only the flow's first emission is used; an empty flow gives null, which is handled
            // like a failed response.
            networkRepository.getDeleteChat(request).firstOrNull()
        } else {
            val request = RequestGroupInfo(groupId)
            networkRepository.getDeleteGroupChat(request).firstOrNull()
        }
        
        // 3. 獲取API返回的已刪除消息ID列表
        val apiIds = if (response?.isSuccess() == true) {
            (response.data?.toMutableList() ?: mutableListOf<Long>())
        } else {
            // A failed or missing response yields no ids, so nothing is updated and nothing is
            // recorded.
            emptyList<Long>()
        }
        
        Timber.d("API返回 ${apiIds.size} 條刪除記錄")
        
        // 4. 過濾出未處理的新刪除記錄
        val newDeletedIds = apiIds.filterNot { it in processedIds }
        Timber.d("過濾出 ${newDeletedIds.size} 條新刪除記錄")
        
        // 5. 如果有新的刪除記錄，執行狀態更新
        if (newDeletedIds.isNotEmpty()) {
            chatMessageDao.updateMessagesStatusBatchSafe(
                messageIds = newDeletedIds,
                status = 0,
                sessionId = sessionId,
                groupId = groupId,
                ownerId = ownerId
            )
            
            // 6. 記錄已處理的刪除記錄
            val currentTime = System.currentTimeMillis()
            // Recording comes after the status update, so if the update throws, the catch skips
            // this step and the same ids are tried again on the next sync.
            val entitiesToInsert = newDeletedIds.map { msgId ->
                ProcessedDeletedMessageEntity(
                    messageId = msgId,
                    sessionId = sessionId,
                    groupId = groupId,
                    ownerId = ownerId,
                    processedTime = currentTime
                )
            }
            processedDeletedMessageDao.insertAll(entitiesToInsert)
            
            Timber.d("成功處理 ${newDeletedIds.size} 條新刪除訊息")
        } else {
            Timber.d("沒有新的刪除訊息需要處理")
        }
    } catch (e: Exception) {
        // 同步失敗時忽略錯誤
    }
}
