/*
 * Keeps the signed-in user's chat messages in a local database and fills gaps from the network,
 * for both one-to-one sessions and groups. Most methods pass straight through to the message DAO,
 * choosing the session or group query from whether groupId is above zero. The range loaders read
 * local rows first, page the server only when too few are found, and write what they fetch back
 * through insertAllWithReconciliation. Deleted-message sync marks server-deleted IDs with status 0
 * and records them in a second table; isMessageNotDeleted later reads that table.
 * syncDeletedMessages runs deleted-message sync and then burn-after-read sync, in that order, on
 * the repository's own background scope.
 */
package com.meldatra.core.repository

import com.meldatra.core.database.AppDatabase
import com.meldatra.core.database.dao.ChatMessageDao
import com.meldatra.core.database.dao.ProcessedDeletedMessageDao
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.database.entity.ProcessedDeletedMessageEntity
import com.meldatra.core.entity.kotlin.RequestGetDeleteChat
import com.meldatra.core.entity.kotlin.RequestGetFriendChatList
import com.meldatra.core.entity.kotlin.RequestGetGroupChat
import com.meldatra.core.entity.kotlin.RequestGroupInfo
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import timber.log.Timber

/**
 * 聊天仓储类
 * 提供聊天消息的检索、保存和管理能力
 */
class ChatRepository(
    internal val networkRepository: NetworkRepository,
    private val database: AppDatabase
) {

    /**
     * Both DAOs are fetched once when the repository is built, and every method in this class
     * shares them.
     */
    internal val chatMessageDao: ChatMessageDao = database.chatMessageDao()
    internal val processedDeletedMessageDao: ProcessedDeletedMessageDao = database.processedDeletedMessageDao()

    /**
     * The SupervisorJob keeps one failed background sync from cancelling the others launched here.
     * Nothing in this class cancels the scope, so its jobs run until they finish on their own.
     */
    internal val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 通用/数据库 HELPER 方法
    suspend fun insert(chatMessage: ChatMessageEntity) =
        chatMessageDao.insert(chatMessage)

    /**
     * Any exception from the DAO update is caught and dropped, so callers get no signal that the
     * row was not written.
     */
    suspend fun update(chatMessage: ChatMessageEntity) {
        try {
            chatMessageDao.update(chatMessage)
        } catch (e: Exception) {
            // 忽略更新失敗
        }
    }

    /**
     * Both IDs default to 0, so a caller passes only the ID that applies. distinctUntilChanged
     * stops repeated emissions when a table change leaves the count the same.
     */
    fun getUnreadMessageCount(sessionId: Long = 0, groupId: Long = 0, ownerId: Long): Flow<Int> {
        return chatMessageDao.getUnreadCountForSession(sessionId, groupId, ownerId)
            .distinctUntilChanged() // 只在值真正變化時才發出
            .flowOn(Dispatchers.IO) // 確保在 IO 線程執行
    }

    /**
     * A groupId of 0 or less selects the session query, so passing both IDs as 0 looks up session
     * 0.
     */
    suspend fun getLatestMessageId(sessionId: Long, groupId: Long, ownerId: Long): Long {
        val message = if (groupId <= 0) {
            chatMessageDao.getNewestSessionMessage(sessionId, ownerId)
        } else {
            chatMessageDao.getNewestGroupMessage(groupId, ownerId)
        }
        // Returns 0 when no message exists, which callers can read as "no newest message".
        return message?.msgId ?: 0
    }

    /**
     * 刪除指定會話或群組的所有聊天訊息
     * 
     * @param chatSessionId 聊天會話ID，對於群組訊息應為0
     * @param groupId 群組ID，對於單一聊天會話應為0
     * @param ownerId 訊息所有者ID
     * @return 刪除的訊息數量
     */
    suspend fun deleteChatMessages(
        chatSessionId: Long,
        groupId: Long,
        ownerId: Long
    ): Int = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher and returns the count from deleteChatMessagesKeepingLatest.
        deleteChatMessagesKeepingLatest(chatSessionId, groupId, ownerId)
    }

    /**
     * 優化的會話訊息 Flow 查詢
     */
    fun getSessionMessagesFlow(
        sessionId: Long,
        ownerId: Long
    ): Flow<List<ChatMessageEntity>> {
        return chatMessageDao.getSessionMessagesFlow(sessionId, ownerId)
    }

    /**
     * 優化的群組訊息 Flow 查詢
     */
    fun getGroupMessagesFlow(groupId: Long, ownerId: Long): Flow<List<ChatMessageEntity>> {
        return chatMessageDao.getGroupMessagesFlow(groupId, ownerId)
    }

    /**
     * 觀察指定會話的最新訊息 ID。可用於啟動時的 LaunchedEffect key。
     */
    fun observeLatestMessageId(sessionId: Long, groupId: Long, ownerId: Long): Flow<Long?> =
        if (groupId > 0L) {
            // The group query is used only when groupId is strictly positive; otherwise sessionId
            // decides. This is the same split getLatestMessageId uses.
            chatMessageDao.observeLatestGroupMessageId(groupId, ownerId)
        } else {
            chatMessageDao.observeLatestSessionMessageId(sessionId, ownerId)
        }

    /**
     * 觀察邊界訊息 ID 之後的新訊息
     */
    fun getRealtimeMessagesFlow(
        sessionId: Long,
        groupId: Long,
        ownerId: Long,
        boundaryMsgId: Long
    ): Flow<List<ChatMessageEntity>> =
        if (groupId > 0L) {
            // Gives a live list of messages beyond boundaryMsgId. Paired with
            // observeLatestMessageId, a screen can load history once and then stream only the
            // newer rows.
            chatMessageDao.getNewerGroupMessagesFlow(groupId, ownerId, boundaryMsgId)
        } else {
            chatMessageDao.getNewerSessionMessagesFlow(sessionId, ownerId, boundaryMsgId)
        }

    // DAO 相關: 訊息收集查詢
    suspend fun loadSessionMessages(
        sessionId: Long,
        unReadMaxID: Long = 0L,
        fromID: Long = 0L,
        limit: Int = 20
    ): List<ChatMessageEntity> =
        withContext(Dispatchers.IO) { loadSessionMessages(unReadMaxId = unReadMaxID, fromId = fromID, sessionId = sessionId, limit = limit) }

    /**
     * Moves to the IO dispatcher and hands this repository to a loadGroupMessages helper along
     * with the paging arguments. The session loader above does the same through a helper that
     * takes named arguments.
     */
    suspend fun loadGroupMessages(
        groupId: Long,
        unReadMaxID: Long = 0L,
        fromID: Long = 0L,
        limit: Int = 20
    ): List<ChatMessageEntity> =
        withContext(Dispatchers.IO) { loadGroupMessages(unReadMaxID, fromID, this@ChatRepository, groupId, limit) }

    /**
     * The chat type is chosen by sessionId here: a positive sessionId pages the friend chat API,
     * and anything else pages the group API. This differs from the groupId test used by the
     * observer methods. Pages are fetched from endMsgId downward.
     */
    suspend fun loadMessagesInRange(
        sessionId: Long,
        groupId: Long,
        startMsgId: Long,
        endMsgId: Long,
        expectedCount: Long
    ): List<ChatMessageEntity> = withContext(Dispatchers.IO) {
        try {
            // The owner comes from the cached current user, not from a parameter, so results
            // always belong to whoever is signed in when the call runs.
            val ownerId = CacheUtils.getUserId()
            val localMessages = chatMessageDao.getMessagesInRange(sessionId, groupId, ownerId, startMsgId, endMsgId)
            // For example, with expectedCount 30, finding 30 or more local rows skips the network
            // entirely.
            if (localMessages.size >= expectedCount) {
                return@withContext localMessages
            }

            val remote = mutableListOf<ChatMessageEntity>()
            // Each request uses startMsgId as its lower bound and currentEnd as its upper bound.
            // The upper bound moves down to the smallest ID received, so later pages reach older
            // messages.
            var currentEnd = endMsgId
            // Stops once the remote list alone reaches expectedCount; local rows are not counted
            // here. It also stops when the upper bound falls to startMsgId or below.
            while (startMsgId < currentEnd && remote.size < expectedCount) {
                val response = if (sessionId > 0L) {
                    networkRepository.getChat(
                        RequestGetFriendChatList(
                            chatSessionID = sessionId,
                            fromID = startMsgId,
                            unReadMaxID = currentEnd
                        )
                    )
                } else {
                    networkRepository.getGroupChat(
                        com.meldatra.core.entity.kotlin.RequestGetGroupChat(
                            groupID = groupId,
                            fromID = startMsgId,
                            unReadMaxID = currentEnd
                        )
                    )
                }
                // A failed call or a null payload ends paging, and the rows gathered so far are
                // still saved and returned.
                if (!response.isSuccess || response.data == null) break
                val filtered = response.data
                    .filter { it.id > startMsgId && it.id < endMsgId }
                val mapped = filtered.map { ChatMessageEntity.fromChat(it, ownerId) }
                if (mapped.isEmpty()) break
                remote.addAll(mapped)
                // Worked case: start 100, end 200. If the first page holds IDs 180 to 199, then
                // currentEnd becomes 180 and the next request asks for messages below 180.
                val minMsgId = mapped.minOf { it.msgId }
                currentEnd = minMsgId
                if (remote.size >= expectedCount) break
            }
            if (remote.isNotEmpty()) {
                // Only network rows are written. Local rows already exist, and the session and
                // group IDs are passed through so the DAO can reconcile against that chat.
                chatMessageDao.insertAllWithReconciliation(remote, sessionId, groupId, ownerId)
            }
            (localMessages + remote).distinctBy { it.msgId }.sortedBy { it.msgId }
        } catch (e: Exception) {
            // Any exception, whether from the database or the network, yields an empty list.
            // Callers cannot tell this apart from an empty range.
            emptyList()
        }
    }

    /**
     * 載入指定範圍內的單聊訊息，從網路補齊的訊息會寫入資料庫
     */
    suspend fun loadSessionMessagesInRange(
        sessionId: Long,
        startMsgId: Long,
        endMsgId: Long,
        expectedCount: Long
    ): List<ChatMessageEntity> = withContext(Dispatchers.IO) {
        try {
            // Like loadMessagesInRange, it reads the owner from the cached user ID. Unlike it,
            // this method only queries sessions and pages upward from startMsgId.
            val ownerId = CacheUtils.getUserId()
            
            // 先嘗試從本地資料庫獲取
            val localMessages = chatMessageDao.getMessagesInRange(
                sessionId = sessionId,
                groupId = 0L,
                ownerId = ownerId,
                startMsgId = startMsgId,
                endMsgId = endMsgId
            )

            // 如果本地訊息足夠，直接返回
            if (localMessages.size >= expectedCount) {
                return@withContext localMessages
            }

            // 從網路獲取缺少的訊息（獲取結束 ID 之前的訊息，不包括起始ID本身）
            val remoteMessages = mutableListOf<ChatMessageEntity>()
            // The lower bound moves up to the largest ID received. Each request still asks for
            // everything up to endMsgId.
            var currentStartId = startMsgId
            
            // Local and remote rows count together toward expectedCount. For example, 12 local
            // rows with expectedCount 20 stop the loop once 8 or more remote rows have arrived.
            while (currentStartId < endMsgId && localMessages.size + remoteMessages.size < expectedCount) {
                val response = networkRepository.getChat(
                    RequestGetFriendChatList(
                        chatSessionID = sessionId,
                        fromID = currentStartId,
                        unReadMaxID = endMsgId  // 不減1，使用原始結束ID，但過濾掉起始ID本身
                    )
                )

                if (response.isSuccess && response.data != null) {
                    // Both bounds are strict, so the message at currentStartId, which is already
                    // held, and the one at endMsgId are never added again.
                    val chatsToAdd = response.data.filter { chat ->
                        // 排除起始ID本身，避免與已存在的訊息重複
                        chat.id > currentStartId && chat.id < endMsgId
                    }

                    val messagesToAdd = chatsToAdd.map { chat ->
                        ChatMessageEntity.fromChat(chat, ownerId)
                    }

                    if (messagesToAdd.isEmpty()) {
                        break  // 沒有新訊息
                    }

                    // Worked case: start 100, end 200. If the page returns IDs 101 to 120, the
                    // next request uses fromID 120. Reaching endMsgId ends the loop.
                    remoteMessages.addAll(messagesToAdd)

                    // 更新下次開始ID - 如果我們有新訊息，從最大ID開始下一次查詢
                    currentStartId = messagesToAdd.maxOf { it.msgId }

                    // 如果已經獲取足夠的訊息，退出循環
                    if (localMessages.size + remoteMessages.size >= expectedCount || 
                        currentStartId >= endMsgId) {
                        break
                    }
                } else {
                    break  // 獲取失敗，退出循環
                }
            }

            // 將從網路獲取的訊息寫入資料庫
            if (remoteMessages.isNotEmpty()) {
                // Saves the fetched rows with groupId 0 because only session messages reach this
                // branch.
                chatMessageDao.insertAllWithReconciliation(remoteMessages, sessionId, 0L, ownerId)
            }

            // Local and remote rows can overlap by msgId. distinctBy keeps the first one seen,
            // which is the local copy, and the result is sorted in ascending msgId order.
            val allMessages = localMessages + remoteMessages
            allMessages.distinctBy { it.msgId }.sortedBy { it.msgId }
        } catch (e: Exception) {
            Timber.d(e, "載入範圍內訊息失敗")
            emptyList()
        }
    }

    /**
     * 獲取單聊所有媒體檔案訊息
     * @param sessionId 會話ID
     * @param ownerId 用戶ID
     * @param msgTypes 要匹配的訊息類型列表（如圖片、影片類型）
     * @param limit 查詢結果上限
     * @return 媒體檔案訊息列表的Flow
     */
    fun getSessionMultimediaFlow(
        sessionId: Long,
        ownerId: Long,
        msgTypes: List<String>,
        limit: Int = 500
    ): Flow<List<ChatMessageEntity>> {
        // Passes msgTypes and limit straight to the DAO query, with the default limit of 500
        // unless the caller sets another.
        return chatMessageDao.getSessionMultimediaFlow(
            sessionId = sessionId,
            ownerId = ownerId,
            msgTypes = msgTypes,
            limit = limit
        )
    }

    /**
     * 獲取群組所有媒體檔案訊息
     * @param groupId 群組ID
     * @param ownerId 用戶ID
     * @param msgTypes 要匹配的訊息類型列表（如圖片、影片類型）
     * @param limit 查詢結果上限
     * @return 媒體檔案訊息列表的Flow
     */
    fun getGroupMultimediaFlow(
        groupId: Long,
        ownerId: Long,
        msgTypes: List<String>,
        limit: Int = 500
    ): Flow<List<ChatMessageEntity>> {
        return chatMessageDao.getGroupMultimediaFlow(
            groupId = groupId,
            ownerId = ownerId,
            msgTypes = msgTypes,
            limit = limit
        )
    }

    /**
     * 觀察待送出的發送中訊息，供首頁/會話摘要狀態同步使用
     */
    fun observePendingMessages(sessionId: Long, groupId: Long, ownerId: Long): Flow<List<ChatMessageEntity>> {
        // Returns a live list of the messages still being sent in one chat.
        return chatMessageDao.observePendingMessages(sessionId, groupId, ownerId)
    }

    /**
     * 批次更新訊息狀態，避免主鍵衝突
     * @param messageIds 要更新的訊息ID列表
     * @param status 新狀態
     * @param sessionId 聊天會話ID，對於群組訊息應為0
     * @param groupId 群組ID，對於單一聊天會話應為0
     * @param ownerId 訊息所有者ID
     * @return 更新數量
     */
    suspend fun updateMessagesStatusBatch(messageIds: List<Long>, status: Int, sessionId: Long, groupId: Long, ownerId: Long): Int {
        // Delegates to the DAO's "Safe" batch update, which the deleted-message sync also uses
        // with status 0.
        return chatMessageDao.updateMessagesStatusBatchSafe(messageIds, status, sessionId, groupId, ownerId)
    }


    /**
     * 更新單一訊息狀態
     * @param msgId 要更新的訊息ID
     * @param status 新狀態
     * @return 更新數量（通常為1）
     */
    suspend fun updateMessageStatus(
        msgId: Long,
        chatSessionId: Long = 0,
        groupId: Long = 0,
        ownerId: Long,
        status: Int
    ): Int {
        Timber.d("updateMessageStatus: msgId=$msgId, chatSessionId=$chatSessionId, groupId=$groupId, ownerId=$ownerId, status=$status")
            // This is a read-then-write: the row is loaded, its status is changed in memory, and
            // the whole entity is written back. A concurrent change to other fields between the
            // two steps would be overwritten.
            val message = if (groupId <= 0) {
                chatMessageDao.getByChatSessionMsgId(msgId, chatSessionId, ownerId)
            } else {
                chatMessageDao.getByGroupMsgId(msgId, groupId, ownerId)
            }
            // A missing row returns 0 without writing, so callers can read 0 as "nothing updated".
            if (message == null) { // 無訊息 (通常已被刪除狀態)
                return 0
            }
            message.status = status
            // Returns the DAO's affected-row count.
            return chatMessageDao.update(message)
    }


    /**
     * 獲取指定時間戳和分組 ID 的訊息
     * @param timestamp 訊息時間戳
     * @param userId 用戶ID
     * @param ownerId 訊息所有者ID
     * @param sessionId 會話ID
     * @param groupId 群組ID（單聊時應為0）
     * @return 找到的訊息實體，找不到則返回null
     */
    suspend fun getMessageByTimestampAndUserId(timestamp: Long, userId: Long, ownerId: Long, sessionId: Long, groupId: Long): ChatMessageEntity? {
        return withContext(Dispatchers.IO) {
            // Runs the lookup on the IO dispatcher. The DAO takes its arguments in a different
            // order from this method's parameters, with sessionId and groupId before ownerId.
            chatMessageDao.getMessageByTimestampAndUserId(timestamp, userId, sessionId, groupId, ownerId)
        }
    }


    /**
     * 將訊息標記為已讀
     * @param msgId 訊息ID
     * @param timeStamp 已讀時間戳
     * @param ownerId 訊息所有者ID
     * @return 更新的記錄數量
     */
    suspend fun markMessageAsRead(msgId: Long, timeStamp: Long, sessionId: Long, groupId: Long, ownerId: Long): Int {
        // Marks one message as read and records timeStamp as the time it was read.
        return chatMessageDao.markMessageAsRead(msgId, timeStamp, sessionId, groupId, ownerId)
    }

    /**
     * 將特定會話中指定ID之前的訊息標記為已讀
     * @param sessionId 會話ID
     * @param maxMsgId 最大訊息ID，此ID之前的訊息將被標記為已讀
     * @param ownerId 訊息所有者ID
     * @return 更新的記錄數量
     */
    suspend fun markSessionMessagesAsReadBeforeId(sessionId: Long, maxMsgId: Long, timeStamp: Long, ownerId: Long): Int {
        Timber.d("markSessionMessagesAsReadBeforeId: sessionId=$sessionId, maxMsgId=$maxMsgId, timeStamp=$timeStamp, ownerId=$ownerId")
        // A maxMsgId of 0 or less returns 0 without touching the database.
        if (maxMsgId <= 0) {
            return 0
        }
        return chatMessageDao.markSessionMessagesAsReadBeforeId(sessionId, maxMsgId, timeStamp, ownerId)
    }

    /**
     * 將群組中指定ID之前的訊息標記為已讀
     * @param groupId 群組ID
     * @param maxMsgId 最大訊息ID，此ID之前的訊息將被標記為已讀
     * @param ownerId 訊息所有者ID
     * @return 更新的記錄數量
     */
    suspend fun markGroupMessagesAsReadBeforeId(groupId: Long, maxMsgId: Long, ownerId: Long): Int {
        // Has the same non-positive guard as the session variant, but no read timestamp is passed
        // for groups.
        if (maxMsgId <= 0) {
            return 0
        }
        return chatMessageDao.markGroupMessagesAsReadBeforeId(groupId, maxMsgId, ownerId)
    }

    /**
     * 將單人聊天會話中所有指定接收者的訊息標記為已讀
     * @param sessionId 會話ID
     * @param ownerId 訊息所有者ID
     * @return 更新的記錄數量
     */
    suspend fun markSessionMessagesAsRead(sessionId: Long, ownerId: Long): Int {
        return chatMessageDao.markSessionMessagesAsRead(sessionId, ownerId)
    }

    /**
     * 將群組聊天中所有指定接收者的訊息標記為已讀
     * @param groupId 群組ID
     * @param ownerId 訊息所有者ID
     * @return 更新的記錄數量
     */
    suspend fun markGroupMessagesAsRead(groupId: Long, ownerId: Long): Int {
        return chatMessageDao.markGroupMessagesAsRead(groupId, ownerId)
    }

    /**
     * 標記訊息為已刪除 (軟刪除)
     * @param msgId 訊息ID
     * @param sessionId 會話ID
     * @param groupId 群組ID
     * @param ownerId 訊息所有者ID
     * @return 更新的記錄數量
     */
    suspend fun markMessageAsDeleted(msgId: Long, sessionId: Long, groupId: Long, ownerId: Long): Int {
        // Soft delete: the DAO updates the row rather than removing it.
        return chatMessageDao.markMessageAsDeleted(msgId, sessionId, groupId, ownerId)
    }

    /**
     * 將指定用戶ID的所有訊息標記為已刪除（軟刪除）
     * @param userId 要刪除訊息的用戶ID
     * @param ownerId 訊息所有者ID
     * @return 更新的記錄數量
     */
    suspend fun markMessagesAsDeletedByUserId(userId: Long, ownerId: Long): Int {
        return chatMessageDao.markMessagesAsDeletedByUserId(userId, ownerId)
    }

    /**
     * 將訊息標記為閱後即燒（已銷毀）
     * 此方法只適用於已讀且狀態為READ的閱後即燒訊息
     * @param msgId 訊息ID
     * @param sessionId 會話ID
     * @param groupId 群組ID
     * @param ownerId 訊息所有者ID
     * @return 更新的記錄數量
     */
    suspend fun markMessageAsBurned(msgId: Long, sessionId: Long, groupId: Long, ownerId: Long): Int {
        // Marks a burn-after-read message as destroyed, leaving the rules for which rows qualify
        // to the DAO query.
        return chatMessageDao.markMessageAsBurned(msgId, sessionId, groupId, ownerId)
    }

    suspend fun getMessagesSince(sessionId: Long, groupId: Long, ownerId: Long, sinceMsgId: Long, limit: Int): List<ChatMessageEntity> {
        // 如果有群組ID，從群組訊息表查詢，否則從單人訊息表查詢
        return if (groupId > 0L) {
            // Returns up to limit messages after sinceMsgId, using the group query only when
            // groupId is positive.
            chatMessageDao.getGroupMessagesAfter(groupId, ownerId, sinceMsgId, limit)
        } else {
            chatMessageDao.getSessionMessagesAfter(sessionId, ownerId, sinceMsgId, limit)
        }
    }

    suspend fun onLogout() {
        // The ID is read from the cache when this runs. Calling it after the cached user has
        // changed would clear a different owner's sending rows.
        val ownerId = CacheUtils.getUserId()
        // Hard-deletes that owner's rows that are still in the sending state, so no half-sent
        // messages stay in the table.
        val deletedCount = chatMessageDao.deleteSendingMessagesByOwner(ownerId)
        Timber.d("已清除發送中訊息: ownerId=$ownerId, count=$deletedCount")
    }

    /**
     * 更新傳送中訊息的時間戳記，將最後一則訊息的時間改為輸入訊息或編輯時間
     * @param ownerId 訊息所有者ID
     * @param sessionId 會話ID
     * @param groupId 群組ID
     * @param oldTimestamp 原有的時間戳記
     * @param newTimestamp 新的時間戳記
     */
    suspend fun updateSendingMessageTimestamp(ownerId: Long, sessionId: Long, groupId: Long, oldTimestamp: Long, newTimestamp: Long) {
        // Rewrites the timestamp only when it matches oldTimestamp, as the parameter pair implies.
        // The matching itself is done in the DAO.
        chatMessageDao.updateSendingMessageTimestamp(ownerId, sessionId, groupId, oldTimestamp, newTimestamp)
    }

    fun getMessagesFromIdFlow(
        sessionId: Long,
        groupId: Long,
        ownerId: Long,
        fromMsgId: Long
    ): Flow<List<ChatMessageEntity>> {
        // Gives a live list, from the DAO's status query, of messages from fromMsgId onward.
        return chatMessageDao.getMessagesStatusFromIdFlow(sessionId, groupId, ownerId, fromMsgId)
    }

    /** 檢查訊息是否未被刪除 */
    suspend fun isMessageNotDeleted(msgId: Long, sessionId: Long, groupId: Long, ownerId: Long): Boolean {
        return try {
            // A missing row gives a status of 0 on the next line.
            val message = chatMessageDao.getByMsgId(sessionId, groupId, msgId, ownerId)
            val status = message?.status ?: 0
            // Checks whether syncDeletedMessagesInternal has already recorded this ID as deleted
            // for the same chat and owner.
            val isProcessed = processedDeletedMessageDao.isProcessed(msgId, sessionId, groupId, ownerId)
            // 狀態為 1 或尚未被處理為刪除時視為未刪除
            status == 1 || !isProcessed
        } catch (e: Exception) {
            Timber.d(e, "檢查訊息狀態時發生錯誤: msgId=$msgId")
            // Returning false hides the message whenever the lookup fails.
            false // 發生錯誤時為了安全起見，不顯示該訊息
        }
    }

    /**
     * The chat type is chosen by sessionId: 0 or less means group. For each unseen local
     * burn-after-read message, it fetches the server page ending at that ID and copies newer read
     * state into the local rows.
     */
    suspend fun syncBurnAfterReadMessages(sessionId: Long, groupId: Long, ownerId: Long) {
        try {
            // 1. 查找本地所有有值的閱後即燒訊息
            val messages = if (sessionId <= 0) {
                // The local list fixes which messages can be updated. Server messages with no
                // local match are only marked as processed.
                chatMessageDao.getGroupBurnAfterReadMessages(groupId, ownerId)
            } else {
                chatMessageDao.getSessionBurnAfterReadMessages(sessionId, ownerId)
            }

            if (messages.isEmpty()) {
                Timber.d("沒有閱後即燒訊息需要更新")
                return
            }

            // 創建一個集合來跟踪已處理的訊息ID
            val processedMsgIds = mutableSetOf<Long>()
            // 2. 使用分頁方式獲取服務器上的對應閱後即燒訊息
            var currentIndex = 0

            // Walks the local list by index; the index can jump forward, as set at the end of each
            // pass.
            while (currentIndex < messages.size) {
                val currentBurnMsg = messages[currentIndex]
                // Skips local messages that an earlier page already covered.
                if (processedMsgIds.contains(currentBurnMsg.msgId)) {
                    currentIndex++
                    continue
                }

                // 發送查詢請求
                val response = if (sessionId <= 0) {
                    // The upper bound is msgId + 1 so that the current message itself is inside
                    // the page. For example, msgId 500 asks for messages up to 501.
                    networkRepository.getGroupChat(
                        RequestGetGroupChat(
                            groupID = groupId,
                            fromID = 0,
                            unReadMaxID = currentBurnMsg.msgId + 1
                        )
                    )
                } else {
                    networkRepository.getChat(
                        RequestGetFriendChatList(
                            chatSessionID = sessionId,
                            fromID = 0,
                            unReadMaxID = currentBurnMsg.msgId + 1
                        )
                    )
                }

                // A failed call becomes an empty list, and an empty page ends the whole sync.
                val serverChats = if (response.isSuccess) response.data else emptyList()

                // 如果沒有更多資料，中斷循環
                if (serverChats.isNullOrEmpty()) break

                // 找出這一批資料中屬於閱後即燒的訊息
                val burnAfterReadChatsInThisBatch = serverChats.filter { it.readDelete == 1 }

                // 更新這一批資料中是閱後即燒的訊息
                for (chat in burnAfterReadChatsInThisBatch) {
                    // Only server rows flagged readDelete == 1 are counted as processed, so other
                    // IDs in the page do not stop later lookups.
                    processedMsgIds.add(chat.id) // 標記為已處理

                    // 找到對應的本地訊息
                    val localMsg = messages.find { it.msgId == chat.id }
                    // The local row is changed only when the server's readStamp is strictly newer.
                    // This avoids needless writes and keeps local data from going backward.
                    if (localMsg != null) {
                        // 只有當伺服器上的閱讀標記時間大於本地時才更新
                        if (chat.readStamp > localMsg.readStamp) {
                            localMsg.readStamp = chat.readStamp
                            localMsg.isRead = chat.isRead
                            // Any positive read time moves the message to status 0, which the
                            // comment here treats as destroyed after reading.
                            if(localMsg.readStamp > 0) {
                                // 更新狀態為已讀後銷毀
                                localMsg.status = 0
                            }
                            // Each change is written at once, one row at a time, with no batch.
                            chatMessageDao.update(localMsg)
                            Timber.d("更新閱後即燒訊息 #${chat.id} 的readStamp為 ${chat.readStamp} 的status為 ${chat.status}")
                        }
                    }
                }

                // 尋找下一批要查詢的起始位置
                // 我們已經查過了比當前訊息ID小的所有訊息ID，所以可以跳過它們
                val nextUnprocessedIndex = messages.indexOfFirst {
                    // Picks the first local message older than the smallest ID in the page that
                    // was not processed. Worked case: the page spans 460 to 500 and the local IDs
                    // are [500, 480, 300], so if 480 was processed the index moves to 300.
                    it.msgId < serverChats.minOf { msg -> msg.id } && !processedMsgIds.contains(it.msgId)
                }

                // 如果沒有更多未處理的訊息，中斷循環
                if (nextUnprocessedIndex == -1) break

                // 更新當前索引到下一個未處理的訊息
                currentIndex = nextUnprocessedIndex
            }

            // 如果有未能更新的訊息，記錄日誌
            val unprocessedMessages = messages.filter { !processedMsgIds.contains(it.msgId) }
            // Local messages the server never returned with the flag stay unchanged and are only
            // counted in the log.
            if (unprocessedMessages.isNotEmpty()) {
                Timber.w("有 ${unprocessedMessages.size} 條閱後即燒訊息未得到更新")
            }

        } catch (e: Exception) {
            Timber.d(e, "同步閱後即燒訊息時發生錯誤")
        }
    }

    /**
     * 高效處理已刪除訊息的 IDs
     */
    internal suspend fun syncDeletedMessagesInternal(sessionId: Long, groupId: Long, ownerId: Long) {
        try {
            Timber.d("開始同步刪除訊息: sessionId=$sessionId, groupId=$groupId")

            // ✅ 步驟1: 先獲取已處理的記錄
            val processedIds = processedDeletedMessageDao.getProcessedIds(sessionId, groupId, ownerId)
            // The processed table stops the same server deletion from being applied twice for this
            // chat and owner.
            Timber.d("已有 ${processedIds.size} 條處理記錄")

            // ✅ 步驟2: 獲取需要刪除的 msgId
            val response = if (sessionId > 0) {
                val request = RequestGetDeleteChat()
                request.chatSessionId = sessionId
                // firstOrNull takes only the first emission of the network Flow. A Flow with no
                // emission gives null, which is treated as no deletions.
                networkRepository.getDeleteChat(request).firstOrNull()
            } else {
                val request = RequestGroupInfo(groupID = groupId)
                networkRepository.getDeleteGroupChat(request).firstOrNull()
            }

            // A failed response, a null payload or a null response all produce an empty list and
            // lead to the early return below.
            val deletedMsgIds = if (response?.isSuccess == true) {
                response.data?.toList() ?: emptyList()
            } else {
                emptyList()
            }

            Timber.d("API返回 ${deletedMsgIds.size} 條刪除記錄")

            // ✅ 步驟3: 過濾掉已處理的訊息
            val trulyNewMsgIds = deletedMsgIds.filter { it !in processedIds }

            // For example, if the API returns [5, 6, 7] and 5 and 6 are already recorded, only 7
            // is updated and recorded.
            Timber.d("過濾出 ${trulyNewMsgIds.size} 條新刪除記錄")

            // ✅ 步驟4: 如果沒有新的，直接返回
            if (trulyNewMsgIds.isEmpty()) {
                Timber.d("沒有新的刪除訊息需要處理")
                return
            }

            // ✅ 步驟5: 批次更新訊息狀態
            chatMessageDao.updateMessagesStatusBatchSafe(
                messageIds = trulyNewMsgIds,
                status = 0,
                sessionId = sessionId,
                groupId = groupId,
                ownerId = ownerId
            )

            // ✅ 步驟6: 只插入真正新增的記錄
            val currentTime = System.currentTimeMillis()
            // Every new record shares a single processing time taken once before mapping.
            val processedEntities = trulyNewMsgIds.map { msgId ->
                ProcessedDeletedMessageEntity(
                    messageId = msgId,
                    sessionId = sessionId,
                    groupId = groupId,
                    ownerId = ownerId,
                    processedTime = currentTime
                )
            }

            // Status updates are written before the records. An exception between the two leaves
            // the IDs unrecorded, so the next sync picks them up again.
            processedDeletedMessageDao.insertAll(processedEntities)

            Timber.d("成功處理 ${trulyNewMsgIds.size} 條新刪除訊息")

        } catch (e: Exception) {
            Timber.d(e, "同步已刪除訊息時發生錯誤")
        }
    }

    /**
     * 在背景同步已刪除訊息
     */
    fun syncDeletedMessages(sessionId: Long, groupId: Long, ownerId: Long) {
        // Returns at once without waiting for the work. The two syncs run one after another in
        // this coroutine, and each one catches its own errors, so a failure in the first does not
        // stop the second.
        repositoryScope.launch(Dispatchers.IO) { // 確保在這裡啟動協程
            syncDeletedMessagesInternal(sessionId, groupId, ownerId)
            // 同步閱後即焚訊息
            syncBurnAfterReadMessages(sessionId, groupId, ownerId)
        }
    }

    /**
     * 需加強改良 扣抵
     */
    fun syncDeletedMessagesoldd(sessionId: Long, groupId: Long, ownerId: Long) {
        // Unlike syncDeletedMessagesInternal, this applies every ID the server returns, with no
        // processed-ID filtering and no records written.
        repositoryScope.launch(Dispatchers.IO) {
            try {
                val response = if (sessionId > 0) {
                    val request = RequestGetDeleteChat()
                    request.chatSessionId = sessionId
                    // first() throws when the Flow ends without emitting. The catch below logs
                    // that case.
                    networkRepository.getDeleteChat(request).first()
                } else {
                    val request = RequestGroupInfo(groupID = groupId)
                    networkRepository.getDeleteGroupChat(request).first()
                }
                val deletedMsgIds = if (response.isSuccess) {
                    response.data?.toList() ?: emptyList()
                } else {
                    emptyList()
                }

                // An empty or failed response leaves the database untouched.
                if (deletedMsgIds.isNotEmpty()) {
                    // 批量更新訊息狀態
                    chatMessageDao.updateMessagesStatusBatchSafe(
                        messageIds = deletedMsgIds,
                        status = 0,
                        sessionId = sessionId,
                        groupId = groupId,
                        ownerId = ownerId
                    )
                    Timber.d("同步了 ${deletedMsgIds.size} 條已刪除訊息: sessionId=$sessionId, groupId=$groupId")
                }
            } catch (e: Exception) {
                Timber.d(e, "同步已刪除訊息時發生錯誤")
            }
        }
    }

    suspend fun insertOrUpdateMessageSelectively(message: ChatMessageEntity) {
        // Hands the merge to the DAO's selective insert-or-update.
        chatMessageDao.insertOrUpdateSelectively(message)
    }

    /**
     * 刪除傳送中的聊天訊息
     * @param message 要刪除的聊天訊息實體
     * @return 刪除的記錄數量
     */
    suspend fun deleteSendingMessage(message: ChatMessageEntity) = withContext(Dispatchers.IO) {
            // Runs on the IO dispatcher and returns the DAO's delete result as this method's
            // value.
            chatMessageDao.delete(message)
        }

}
