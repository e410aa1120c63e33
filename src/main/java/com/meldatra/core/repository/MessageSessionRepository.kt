package com.meldatra.core.repository

import com.meldatra.core.database.AppDatabase
import com.meldatra.core.database.dao.MessageSessionDao
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.database.entity.MessageSessionEntity
import com.meldatra.core.entity.kotlin.ChatSessionInfo
import com.meldatra.core.entity.kotlin.GroupSessionInfo
import com.meldatra.core.entity.kotlin.MessageSession
import com.meldatra.core.entity.kotlin.RequestGetFriendChatList
import com.meldatra.core.entity.kotlin.RequestGetGroupChat
import com.meldatra.core.entity.kotlin.RequestSessionInfo
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.common.widget.AllGroupsClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The conversation list (message tab) of the logged-in user: kept in message_sessions, refreshed
 * from the server by fetchChatSessionList and changed locally by the chat screens.
 *
 * A one-to-one chat is keyed by (chatSessionId, 0) and a group chat by (0, groupId); ownerId is
 * the current user, read on every call so the rows of another account are never touched.
 */
class MessageSessionRepository(
    internal val database: AppDatabase,
    internal val chatRepository: ChatRepository,
    private val networkRepository: NetworkRepository
) {

    internal val messageSessionDao: MessageSessionDao = database.messageSessionDao()

    internal val ownerId: Long
        get() = CacheUtils.getUserId()

    private val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var observeJob: Job? = null

    private val _messageSessionsState = MutableStateFlow<List<MessageSessionEntity>>(emptyList())

    /** The visible sessions (not deleted), top ones first, then newest; filled by initializeFlow. */
    val messageSessionsState: StateFlow<List<MessageSessionEntity>> = _messageSessionsState.asStateFlow()

    @JvmName("messageSessionsStateFlow")
    fun getMessageSessionsState(): StateFlow<List<MessageSessionEntity>> = messageSessionsState

    /**
     * Starts following the current owner's sessions in the database. Calling it again (for
     * example after another login) restarts it for the owner at that moment.
     */
    fun initializeFlow() {
        val owner = ownerId
        observeJob?.cancel()
        observeJob = repositoryScope.launch {
            messageSessionDao.getAllMessageSessions(owner).collect { _messageSessionsState.value = it }
        }
    }

    // ── Reading ──────────────────

    suspend fun getAllMessageSessionsSync(): List<MessageSession> =
        messageSessionDao.getAllMessageSessionsSync(ownerId).map { it.toDomain() }

    suspend fun getMessageSession(chatSessionId: Long, groupId: Long): MessageSession? =
        messageSessionDao.getMessageSession(chatSessionId, ownerId, groupId)?.toDomain()

    suspend fun getMessageSessionByUserId(userId: Long): MessageSession? =
        messageSessionDao.getMessageSessionByUserId(userId, ownerId)?.toDomain()

    /** One-to-one chats only, most recent first (used to rank contacts by recent chat). */
    fun getRecentlyChatSingleChatRoom(): Flow<List<MessageSession>> =
        messageSessionDao.getAllMessageSessions(ownerId).map { sessions ->
            sessions.filter { it.groupId == 0L && it.chatSessionId > 0 }
                .sortedByDescending { it.lastMsgTimeStamp }
                .map { it.toDomain() }
        }

    fun getTotalUnreadCountFlow(): Flow<Long> = messageSessionDao.getTotalUnreadCountFlow(ownerId)

    /** Messages up to this id were cleared by the user; 0 when the session is not loaded. */
    fun getMaxDeleteChatIDFromState(chatSessionId: Long, groupId: Long): Long =
        _messageSessionsState.value
            .firstOrNull { it.chatSessionId == chatSessionId && it.groupId == groupId }
            ?.maxDeleteChatId ?: 0L

    // ── Server sync ──────────────────

    /**
     * Reloads the session list from the server: upserts every session, hides local ones the
     * server no longer lists, then stores each session's latest messages and unread counts.
     */
    suspend fun fetchChatSessionList() = withContext(Dispatchers.IO) {
        val response = networkRepository.getAllSessionList().first()
        if (!response.isSuccess()) return@withContext
        val data = response.data ?: return@withContext
        val owner = ownerId
        val sessions = (data.chatSessions ?: emptyList()).map { it.toMessageSession(owner) } +
                (data.groups ?: emptyList()).map { it.toMessageSession(owner) }
        syncSessionList(this@MessageSessionRepository, sessions, sessions.map { sessionKey(it.chatSessionID, it.groupID) })

        if (sessions.isEmpty()) return@withContext
        // Each session asks for the messages after the last one the user read.
        val infos = sessions.map { session ->
            if (session.groupID > 0) RequestSessionInfo(2, session.groupID, session.lastReadMsgId)
            else RequestSessionInfo(1, session.chatSessionID, session.lastReadMsgId)
        }
        networkRepository.getAllSessionData(infos).collect(SessionCollector(this@MessageSessionRepository))
    }

    internal suspend fun upsertAll(sessions: List<MessageSession>) {
        messageSessionDao.upsertAll(sessions.map { MessageSessionEntity.fromDomain(it) })
    }

    internal suspend fun markDeleteSessionsNotIn(sessionKeys: List<String>, ownerId: Long) {
        // An empty key list would hide every session, so an empty server list leaves them as is.
        if (sessionKeys.isEmpty()) return
        messageSessionDao.markDeleteSessionsNotIn(sessionKeys, ownerId)
    }

    /** Fetches the group's info again and stores its ban flags and the user's role. */
    suspend fun fetchAndUpdateGroupBanStatus(groupId: Long) {
        try {
            val response = networkRepository.getGroupInfo(groupId).last()
            if (!response.isSuccess()) return
            setGroupBanStatus(groupId, response.groupData?.allBan == 1, response.self?.status == 0, response.self?.role ?: 0)
        } catch (e: Exception) {
            Timber.e(e, "fetchAndUpdateGroupBanStatus: groupId=$groupId")
        }
    }

    /**
     * Fetches the messages of a gap (ids startId..endId) page by page from the server and stores
     * them; a page that brings nothing new ends it.
     */
    suspend fun splitAndPushGapMessages(startId: Long, endId: Long, sessionId: Long, groupId: Long) {
        val owner = ownerId
        var fromId = startId - 1
        while (fromId < endId) {
            val response = if (groupId > 0) {
                networkRepository.getGroupChat(RequestGetGroupChat(groupId, fromId, endId + 1))
            } else {
                networkRepository.getChat(RequestGetFriendChatList(sessionId, fromId, endId + 1))
            }
            val chats = if (response.isSuccess()) response.data.orEmpty() else emptyList()
            val page = chats.map { ChatMessageEntity.fromChat(it, owner) }.filter { it.msgId in startId..endId }
            if (page.isEmpty()) break
            database.chatMessageDao().insertAllWithReconciliation(page, sessionId, groupId, owner)
            val maxId = page.maxOf { it.msgId }
            if (maxId <= fromId) break
            fromId = maxId
        }
    }

    // ── Local changes ──────────────────

    suspend fun updateUnreadCount(chatSessionId: Long, groupId: Long, unreadCount: Long) =
        messageSessionDao.updateUnreadCount(chatSessionId, groupId, unreadCount, ownerId)

    suspend fun updateLastReadMsgId(chatSessionId: Long, groupId: Long, lastReadMsgId: Long) =
        messageSessionDao.updateLastReadMsgId(chatSessionId, groupId, ownerId, lastReadMsgId)

    suspend fun updateIsTop(chatSessionId: Long, groupId: Long, isTop: Int) =
        messageSessionDao.updateIsTop(chatSessionId, groupId, isTop, ownerId)

    suspend fun updateIsNotDisturb(chatSessionId: Long, groupId: Long, isNotDisturb: Int) =
        messageSessionDao.updateIsNotDisturb(chatSessionId, groupId, isNotDisturb, ownerId)

    suspend fun updateInfo(chatSessionId: Long, groupId: Long, name: String, headImg: String) =
        messageSessionDao.updateInfo(chatSessionId, groupId, name, headImg, ownerId)

    /** An empty or null draft clears it; replyTo (the mention/quote JSON) is kept beside it. */
    suspend fun saveDraft(chatSessionId: Long, groupId: Long, content: String?, replyTo: String?) =
        messageSessionDao.updateDraft(chatSessionId, groupId, content.orEmpty(), replyTo.orEmpty(), ownerId)

    /**
     * Hides the session from the list. clearMessages also removes its stored messages (used when
     * the user left or dissolved the group).
     */
    suspend fun deleteSession(chatSessionId: Long, groupId: Long, clearMessages: Boolean = false) {
        val owner = ownerId
        messageSessionDao.deleteSession(chatSessionId, groupId, owner)
        if (clearMessages) chatRepository.deleteChatMessages(chatSessionId, groupId, owner)
    }

    suspend fun quitSession(chatSessionId: Long, groupId: Long) =
        messageSessionDao.quitSession(chatSessionId, groupId, ownerId)

    suspend fun unDeleteSessionByUserId(userId: Long) =
        messageSessionDao.unDeleteSessionByUserId(userId, ownerId)

    /**
     * Clears the chat history: the session keeps its row and settings reset, messages up to its
     * last one are cleared (the room lists ids from maxDeleteChatId on, so it is set one above)
     * and the stored messages are removed.
     */
    suspend fun clearMessageSession(chatSessionId: Long, groupId: Long) {
        val owner = ownerId
        val session = messageSessionDao.getMessageSession(chatSessionId, owner, groupId) ?: return
        messageSessionDao.cleanMessageSession(session.lastMsgId + 1, chatSessionId, groupId, owner)
        chatRepository.deleteChatMessages(chatSessionId, groupId, owner)
    }

    /** clearMessageSession for a group (groupId > 0) or for the one-to-one chat with userId. */
    suspend fun clearSessionByUserId(groupId: Long, userId: Long) {
        if (groupId > 0) {
            clearMessageSession(0L, groupId)
        } else {
            val session = messageSessionDao.getMessageSessionByUserId(userId, ownerId) ?: return
            clearMessageSession(session.chatSessionId, 0L)
        }
    }

    /**
     * Empties every session of the user (and, with clearMessages, their stored messages) on the
     * given scope, then calls onSuccess, or onError with the failure.
     */
    fun deleteAllSessionsFromJava(
        clearMessages: Boolean,
        scope: CoroutineScope,
        onSuccess: AllGroupsClickListener,
        onError: (Exception) -> Unit
    ) {
        scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val owner = ownerId
                    if (clearMessages) {
                        messageSessionDao.getAllMessageSessionsSync(owner).forEach {
                            // the same bound as clearMessageSession: the room lists ids from maxDeleteChatId on
                            messageSessionDao.updateMaxDeleteChatId(it.chatSessionId, it.groupId, it.lastMsgId + 1, owner)
                            chatRepository.deleteChatMessages(it.chatSessionId, it.groupId, owner)
                        }
                    }
                    messageSessionDao.deleteAllSessions(owner)
                }
                notifyDeleteAllSessionsSuccess(onSuccess)
            } catch (e: Exception) {
                notifyDeleteAllSessionsError(onError, e)
            }
        }
    }

    suspend fun setGroupBanStatus(groupId: Long, allBan: Boolean, userBan: Boolean, selfRole: Int) =
        messageSessionDao.updateBanStatus(allBan, userBan, selfRole, groupId, ownerId)

    suspend fun setGroupUserBanStatus(groupId: Long, userBan: Boolean) =
        messageSessionDao.updateUserBanStatus(userBan, groupId, ownerId)

    /** A changed announcement is stored as unread; the same text again changes nothing. */
    suspend fun updateGroupAnnouncement(groupId: Long, announcement: String) {
        val owner = ownerId
        val session = messageSessionDao.getMessageSession(0L, owner, groupId) ?: return
        if (session.announcement.orEmpty() == announcement) return
        messageSessionDao.updateAnnouncement(groupId, owner, announcement)
    }

    suspend fun updateGroupAnnouncementAsRead(groupId: Long) =
        messageSessionDao.updateAnnouncementAsRead(groupId, ownerId, true)

    companion object {
        /** The key markDeleteSessionsNotIn compares with: "chatSessionId_groupId". */
        fun sessionKey(chatSessionId: Long, groupId: Long): String = "${chatSessionId}_$groupId"
    }
}

private fun ChatSessionInfo.toMessageSession(owner: Long) = MessageSession().apply {
    chatSessionID = this@toMessageSession.id
    userID = userId
    headImg = this@toMessageSession.headImg
    name = nickName
    lastMsg = this@toMessageSession.lastMsg
    lastMsgTimeStamp = this@toMessageSession.lastMsgTimeStamp
    lastMsgID = lastMsgId
    lastMsgType = this@toMessageSession.lastMsgType
    isTop = this@toMessageSession.isTop
    isNotDisturb = this@toMessageSession.isNotDisturb
    isNewSession = this@toMessageSession.isNewSession
    lastReadMsgId = readChatId
    mOwnerID = owner
}

private fun GroupSessionInfo.toMessageSession(owner: Long) = MessageSession().apply {
    groupID = this@toMessageSession.id
    fromID = userId
    headImg = groupImg
    name = groupName
    lastMsg = this@toMessageSession.lastMsg
    lastMsgTimeStamp = this@toMessageSession.lastMsgTimeStamp
    lastMsgID = lastMsgId
    lastMsgType = this@toMessageSession.lastMsgType
    isTop = this@toMessageSession.isTop
    isNotDisturb = this@toMessageSession.isNotDisturb
    groupJoinApplyCount = this@toMessageSession.groupJoinApplyCount.toString()
    groupType = this@toMessageSession.groupType
    isNewSession = this@toMessageSession.isNewSession
    lastReadMsgId = readGroupChatId
    mOwnerID = owner
}
