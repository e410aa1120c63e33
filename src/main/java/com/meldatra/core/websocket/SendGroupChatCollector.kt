/*
 * Handles each response to a group message send by its code. Code 0 stores the returned message in
 * Room. Code 3 removes the locally pending message and marks the user as banned in the group. Code
 * 7 refreshes the ban status from the server, and code 8 leaves the group session and deletes its
 * messages. The constructor's timestamp and groupId identify the pending message and the group;
 * other codes are ignored.
 */
package com.meldatra.core.websocket

import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.ResponseSendGroupChat
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.flow.FlowCollector

internal class SendGroupChatCollector(
    private val helper: WebSocketHelper,
    private val timestamp: Long,
    private val groupId: Long
) : FlowCollector<ResponseSendGroupChat> {
    override suspend fun emit(response: ResponseSendGroupChat) {
        when (response.code) {
            // The row carries groupId, userRole, atIds and groupInfo but no chatSessionId.
            // clientMsgId comes from the response, defaulting to empty, and nothing is written
            // when data is null.
            0 -> {
                // 成功：以回傳資料寫入 Room
                response.data?.let { chatData ->
                    helper.chatRepository.insertOrUpdateMessageSelectively(
                        ChatMessageEntity(
                            userId = chatData.userId,
                            userNickName = chatData.userNickName,
                            userHeadImg = chatData.userHeadImg,
                            message = chatData.message,
                            msgType = chatData.msgType,
                            createTime = ChatMessageEntity.convertToTimestamp(chatData.createTime ?: "", chatData.timestamp),
                            timestamp = chatData.timestamp,
                            ownerId = CacheUtils.getUserId(),
                            status = chatData.status,
                            isRead = 0,
                            groupId = chatData.groupId,
                            userRole = chatData.userRole,
                            atIds = chatData.atIds,
                            groupInfo = chatData.groupInfo,
                            autoDeleteTime = chatData.autoDeleteTime,
                            readDelete = chatData.readDelete,
                            quote = chatData.quote,
                            seqId = chatData.seqId,
                            clientMsgId = response.clientMsgId ?: "",
                            msgId = chatData.id,
                        )
                    )
                }
            }
            3 -> {
                val cacheUserId = CacheUtils.getUserId()
                // Looks up the pending row by the constructor timestamp, passing the cached user
                // id twice, then 0L and the group id. If nothing matches, only the ban flag is
                // set.
                val sendingMessage = helper.chatRepository.getMessageByTimestampAndUserId(timestamp, cacheUserId,
                    cacheUserId, 0L, groupId)
                sendingMessage?.let { helper.chatRepository.deleteSendingMessage(it) }
                // 設置禁言狀態
                helper.messageSessionRepository.setGroupUserBanStatus(groupId, true)
            }
            7 -> {
                // 重新取得並更新禁言狀態
                helper.messageSessionRepository.fetchAndUpdateGroupBanStatus(groupId)
            }
            8 -> {
                // 退出 session 並刪除該群組的訊息
                helper.messageSessionRepository.quitSession(0L, groupId)
                // Passes 0L with the group id, matching the quitSession call, together with the
                // cached user id.
                helper.chatRepository.deleteChatMessages(0L, groupId, CacheUtils.getUserId())
            }
        }
    }
}
