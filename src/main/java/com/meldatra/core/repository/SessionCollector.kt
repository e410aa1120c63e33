/*
 * Consumes each all-sessions response from a flow and writes it into local storage. For a
 * successful response that carries data, every chat under every chat session and every group is
 * converted and saved as a message through the repository's chatRepository. After that, each
 * session's unread metadata is updated inside one Room transaction. The collector holds no state
 * of its own and takes ownerId, database, chatRepository and messageSessionDao from the shared
 * MessageSessionRepository.
 */
package com.meldatra.core.repository

import androidx.room.withTransaction
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.ResponseAllSession
import com.meldatra.core.entity.kotlin.ResponseAllSessionChatData
import com.meldatra.core.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

internal class SessionCollector(
    private val repository: MessageSessionRepository
) : FlowCollector<ResponseAllSession> {
    override suspend fun emit(value: ResponseAllSession) {
        // Failed responses and responses without data are dropped silently, so nothing at all is
        // written for them.
        if (!value.isSuccess) return
        val data = value.data ?: return

        // Save messages first
        data.chatSessions?.forEach { session ->
            session.chats?.forEach { msg ->
                repository.chatRepository.insertOrUpdateMessageSelectively(
                    ChatMessageEntity.fromChat(
                        AppUtils.responseAllSessionChatToChat(msg),
                        repository.ownerId
                    )
                )
            }
        }

        // Group chats take the same conversion and save path as chat sessions. A null sessions
        // list, groups list or chats list is simply skipped.
        data.groups?.forEach { group ->
            group.chats?.forEach { msg ->
                repository.chatRepository.insertOrUpdateMessageSelectively(
                    ChatMessageEntity.fromChat(
                        AppUtils.responseAllSessionChatToChat(msg),
                        repository.ownerId
                    )
                )
            }
        }

        // Save session unread metadata
        val sessions: List<ResponseAllSessionChatData> = (data.chatSessions?.toList() ?: emptyList()) +
                (data.groups?.toList() ?: emptyList())

        // Use a transaction to update multiple rows together
        repository.database.withTransaction {
            // The message saves above run outside this transaction. If an update here throws, the
            // unread updates roll back together, but the messages already saved stay in place.
            sessions.forEach { session ->
                val (hasGotAt, unReadMaxID, unReadCount) = Triple(
                    if (session.hasGotAt) "1" else "0",
                    session.unReadMaxID,
                    session.unReadCount
                )

                // Session type 1 fills chatSessionId and zeroes groupId, and any other type counts as a
                // group. For example, type 1 with id 42 gives chatSessionId 42, groupId 0. hasGotAt is
                // stored as the string "1" or "0".
                repository.messageSessionDao.updateMessageSessionUnreadInfo(
                    chatSessionId = if (session.sessionType == 1) session.id else 0L,
                    groupId = if (session.sessionType != 1) session.id else 0L,
                    ownerId = repository.ownerId,
                    gotAt = hasGotAt,
                    unReadMaxID = unReadMaxID,
                    unReadCount = unReadCount.toLong(),
                    currentRecordLastMsgID = session.lastMsgID
                )
            }
        }
    }
}
