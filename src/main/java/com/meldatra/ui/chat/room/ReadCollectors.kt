/*
 * Handles the server's replies to read-receipt requests. Each collector checks the response. On
 * success it updates the local message and session stores through the view model's repositories;
 * otherwise it only logs the message id or the failure text. The single-message collectors mark
 * one message, while the read-all ones mark up to a last id and set the unread count to zero.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.database.entity.ChatMessageEntity
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 群聊單條已讀：伺服器確認後，本地把此條及之前的群訊息標為已讀
 */
class GroupReadCollector(
    private val model: BaseChatViewModel,
    private val message: ChatMessageEntity
) : FlowCollector<BaseResponseData> {
    override suspend fun emit(value: BaseResponseData) {
        if (value.isSuccess()) {
            model.chatRepository.markGroupMessagesAsReadBeforeId(model.roomGroupId, message.msgId, model.ownerId)
        } else {
            Timber.d("已讀群聊訊息失敗:${message.msgId} ${value.msg}")
        }
    }
}

/**
 * 單聊單條已讀：伺服器確認後記錄已讀時間（閱後即焚由此開始計時）
 */
class MarkSingleReadCollector(
    private val model: BaseChatViewModel,
    private val message: ChatMessageEntity
) : FlowCollector<BaseResponseData> {
    override suspend fun emit(value: BaseResponseData) {
        if (value.isSuccess()) {
            // The read time stored is the local clock at the moment the reply arrives, not a time
            // taken from the server.
            model.chatRepository.markMessageAsRead(
                message.msgId, System.currentTimeMillis(), model.roomSessionId, model.roomGroupId, model.ownerId
            )
        } else {
            Timber.d("已讀單聊訊息失敗:${message.msgId} ${value.msg}")
        }
    }
}

/**
 * 群聊全部已讀：本地標記到 lastMessageId 為止並清零未讀數
 */
class GroupReadAllCollector(
    private val model: BaseChatViewModel,
    private val lastMessageId: Long
) : FlowCollector<BaseResponseData> {
    override suspend fun emit(value: BaseResponseData) {
        if (value.isSuccess()) {
            model.chatRepository.markGroupMessagesAsReadBeforeId(model.roomGroupId, lastMessageId, model.ownerId)
            // The unread count is zeroed only after the messages are marked; a failed response
            // leaves both unchanged.
            model.messageSessionRepository.updateUnreadCount(model.roomSessionId, model.roomGroupId, 0)
        } else {
            Timber.d("已讀全部群聊訊息失敗: ${value.msg}")
        }
    }
}

/**
 * 單聊全部已讀：本地標記到 lastMessageId 為止並清零未讀數
 */
class SingleReadAllCollector(
    private val model: BaseChatViewModel,
    private val lastMessageId: Long
) : FlowCollector<BaseResponseData> {
    override suspend fun emit(value: BaseResponseData) {
        if (value.isSuccess()) {
            // Unlike the group variant, the session call also records the current time as the read
            // time.
            model.chatRepository.markSessionMessagesAsReadBeforeId(
                model.roomSessionId, lastMessageId, System.currentTimeMillis(), model.ownerId
            )
            model.messageSessionRepository.updateUnreadCount(model.roomSessionId, model.roomGroupId, 0)
        } else {
            Timber.d("已讀全部單聊訊息失敗: ${value.msg}")
        }
    }
}
