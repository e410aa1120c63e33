/*
 * Keeps the view model's session info in step with this room's session from each emitted list.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.database.entity.MessageSessionEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 會話訊息收集器
 */
class SessionInfoCollector(
    private val model: BaseChatViewModel
) : FlowCollector<List<MessageSessionEntity>> {

    override suspend fun emit(value: List<MessageSessionEntity>) {
        updateSessionInfo(value)
    }

    /**
     * Only the first matching session is used. A roomGroupId of 0 matches by session ID, a
     * positive one matches by group ID, and when nothing matches the earlier info stays.
     */
    private suspend fun updateSessionInfo(sessions: List<MessageSessionEntity>) {
        // 查找匹配的會話：私聊按會話 ID，群聊按群組 ID
        val currentSessionEntity = sessions.find { sessionEntity ->
            (sessionEntity.chatSessionId == model.roomSessionId && model.roomGroupId == 0L) ||
                    (sessionEntity.groupId == model.roomGroupId && model.roomGroupId > 0L)
        }

        // 如果找到會話
        currentSessionEntity?.let { sessionEntity ->
            model._messageSessionInfo.value = sessionEntity.toDomain()
        }
    }
}
