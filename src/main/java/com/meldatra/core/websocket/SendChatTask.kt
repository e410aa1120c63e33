/*
 * Sends a private chat message through the HTTP API and acts on the server's response code. The
 * request is built from the caller's values. Code 0 writes the returned message into Room for the
 * cached user. Code 3 shows the server's message in an error snackbar on the main thread. Other
 * codes are ignored, and failures are logged rather than thrown to the caller.
 */
package com.meldatra.core.websocket

import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.RequestSendChat
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 透過 HTTP API 發送私聊訊息
 */
internal suspend fun sendChatViaHttpApiTask(
    helper: WebSocketHelper,
    chatSessionId: Long,
    message: String,
    messageType: String,
    timestamp: Long,
    quoteChatId: Long,
    clientMsgId: String
) {
    try {
        // The session id, message type, timestamp, quote id and clientMsgId are forwarded
        // unchanged into the request.
        val requestSendChat = RequestSendChat(
            chatSessionId = chatSessionId,
            message = message,
            msgType = messageType,
            timeStamp = timestamp,
            quoteChatId = quoteChatId,
            clientMsgId = clientMsgId
        )

        // The catch logs upstream errors and ends the flow; exceptions thrown inside collect
        // still reach the outer try.
        helper.networkRepository.sendChatViaApi(requestSendChat)
            .catch { e -> Timber.e(e, "發送私聊訊息到 HTTP API 時發生異常") }
            .collect { response ->
                when (response.code) {
                    // The saved row takes clientMsgId from the response rather than from chatData,
                    // defaulting to an empty string, and isRead is forced to 0. createTime is
                    // converted from the server string, with the timestamp also passed in. Nothing
                    // is written when data is null.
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
                                    chatSessionId = chatData.chatSessionId,
                                    ownerId = CacheUtils.getUserId(),
                                    status = chatData.status,
                                    isRead = 0,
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
                    // Switches to Dispatchers.Main because the snackbar is UI work; a null msg
                    // shows empty text.
                    3 -> {
                        withContext(Dispatchers.Main) {
                            SnackbarHelper.show(
                                VChatCore.context,
                                response.msg ?: "",
                                SnackType.ERROR
                            )
                        }
                    }
                }
            }
    } catch (e: Exception) {
        // Reached for failures thrown while building the request or while collecting, such as the
        // Room write or the snackbar; the task then returns normally.
        Timber.e(e, "發送私聊訊息到 HTTP API 時發生異常")
    }
}
