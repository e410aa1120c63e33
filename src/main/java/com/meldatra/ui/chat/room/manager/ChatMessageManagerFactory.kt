/*
 * Stores the repositories, the WebSocketHelper and the IO dispatcher once. Each create call then
 * combines them with a caller's scope, session, group, user and optional list callback to build a
 * ChatMessageManager.
 */
package com.meldatra.ui.chat.room.manager

import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.websocket.WebSocketHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 *
 * define chatMessagemanager access method
 *
 * @property chatRepository ChatRepository
 * @property messageSessionRepository MessageSessionRepository
 * @property webSocketHelper WebSocketHelper
 * @property ioDispatcher CoroutineDispatcher
 */
class ChatMessageManagerFactory(private val chatRepository: ChatRepository, private val messageSessionRepository:MessageSessionRepository, private val webSocketHelper: WebSocketHelper, private val ioDispatcher: CoroutineDispatcher) {


    /**
     * Every call builds a fresh manager and nothing is cached, so two calls with the same
     * sessionId give two independent managers. A null onUpdate is passed through unchanged.
     */
    fun createChatMessageManager(scope: CoroutineScope, sessionId:Long, groupId:Long, userId:Long, onUpdate:((List<ChatMessageEntity>) -> List<ChatMessageEntity>)?):ChatMessageManager{


        return (ChatMessageManager(scope, chatRepository, messageSessionRepository, webSocketHelper, sessionId, groupId, userId, ioDispatcher, onUpdate))
    }


}
