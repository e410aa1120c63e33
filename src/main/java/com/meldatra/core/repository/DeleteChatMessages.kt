/*
 * Clears a chat's history while keeping its newest message as a row flagged deleted. The newest id
 * is fetched first because both the flagging and the bulk delete need it, and each DAO call uses
 * its group form when groupId > 0, else its session form.
 */
package com.meldatra.core.repository

import com.meldatra.core.database.dao.ChatMessageDao
import timber.log.Timber

/**
 * 删除与特定聊天会话相关的消息：最新一条标记为已删除，其余消息直接删除
 *
 * @param chatSessionId 聊天会话ID
 * @param groupId 群组ID，大于0时按群聊处理
 * @param ownerId 消息所有者ID
 * @return 除最新消息外被删除的消息数量，无消息或出错时为0
 */
internal suspend fun ChatRepository.deleteChatMessagesKeepingLatest(
    chatSessionId: Long,
    groupId: Long,
    ownerId: Long
): Int {
    return try {
        Timber.d("删除聊天消息: chatSessionId=$chatSessionId, groupId=$groupId")
        
        // 获取会话中最新的消息ID
        val newestMsgId = if (groupId > 0) {
            // 群聊消息
            chatMessageDao.getNewestGroupMessageId(groupId, ownerId)
        } else {
            // 私聊消息
            chatMessageDao.getNewestSessionMessageId(chatSessionId, ownerId)
        }
        
        // The return inside run exits the whole function, so an empty chat makes no writes.
        val newestId = newestMsgId ?: run {
            Timber.d("没有找到消息，无需删除")
            return 0
        }
        
        // 将最新消息标记为已删除
        val updateResult = if (groupId > 0) {
            // The unused id is passed as 0: here the session id, below the group id.
            chatMessageDao.markMessageAsDeleted(newestId, 0, groupId, ownerId)
        } else {
            chatMessageDao.markMessageAsDeleted(newestId, chatSessionId, 0, ownerId)
        }
        
        // 删除其他消息
        val deleteCount = if (groupId > 0) {
            chatMessageDao.deleteGroupMessagesExceptLatest(groupId, ownerId, newestId)
        } else {
            chatMessageDao.deleteSessionMessagesExceptLatest(chatSessionId, ownerId, newestId)
        }
        
        Timber.d("删除聊天消息完成: 最新消息ID=$newestId, 更新结果=$updateResult, 删除数量=$deleteCount")
        deleteCount
    } catch (e: Exception) {
        Timber.e(e, "删除聊天消息时发生错误")
        // Any failure, even after the newest message was already flagged, yields 0.
        0
    }
}
