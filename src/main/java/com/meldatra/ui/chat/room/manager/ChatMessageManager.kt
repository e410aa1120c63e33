/*
 * Keeps an in-memory cache of one chat session's messages, keyed by msgId, and turns it into the
 * list of UI items the room shows. The cache is filled from the repository in several ways: pages
 * around a target message, the latest page, older and newer pages as the user scrolls, a catch-up
 * loop on foreground, and flows that watch the latest id and a range of msgIds. Every change ends
 * in updateMessagesList, which filters the cache, appends pending rows, adds minute separators,
 * schedules burn timers and publishes messageItems. initialize must run first, because it resets
 * the cache and loaded bounds and then starts the listeners. Outgoing messages are tracked by
 * strictly increasing timestamps, and text sends get a timer that marks the row failed if it still
 * has msgId 0 when the timer fires.
 */
package com.meldatra.ui.chat.room.manager

import app.chat.model.ChatListItem
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.websocket.WebSocketHelper
import java.time.Instant
import java.time.ZoneId
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 聊天消息管理器
 *
 * 负责管理聊天会话中的消息
 */
@Suppress("OPT_IN_USAGE")
class ChatMessageManager(
    private val scope: CoroutineScope,
    internal val chatRepository: ChatRepository,
    private val messageSessionRepository: MessageSessionRepository,
    private val webSocketHelper: WebSocketHelper,
    internal val sessionId: Long,
    internal val groupId: Long,
    private val userId: Long,
    private val ioDispatcher: CoroutineDispatcher,
    private val messageTransform: ((List<ChatMessageEntity>) -> List<ChatMessageEntity>)?
) {

    /**
     * Holds the running initialize load, so a second initialize call cancels it before starting
     * over; clear also cancels it.
     */
    private var initializeJob: Job? = null
    /**
     * Each listener job is kept so that restarting it cancels the previous collector first;
     * otherwise two collectors would react to the same changes.
     */
    private var newMessageListenerJob: Job? = null
    private var pendingListenerJob: Job? = null
    private var preloadNewerJob: Job? = null
    private var preloadOlderJob: Job? = null
    /**
     * Last launched list rebuild; updateMessagesList cancels it before launching the next one.
     */
    private var updateMessagesJob: Job? = null
    private var monitorJob: Job? = null
    /**
     * Messages with a msgId below this value are left out of the list. It starts at 0, which hides
     * nothing, and changes only through setMaxDeleteChatId.
     */
    private var maxDeleteChatId: Long  = 0L
    /**
     * 0 hides messages whose msgType is "GroupLeave"; any other value shows them.
     */
    private var showGroupLeave = 0

    // 加载状态
    internal var newestLoadedMsgId: Long? = null
    /**
     * Smallest msgId loaded so far, used as the anchor for loadOlderMessages. It stays null until
     * a page has loaded, and while null older preloads return without querying.
     */
    private var oldestLoadedMsgId: Long? = null

    // 是否已经到达最旧/最新
    private var reachedOldest: Boolean = false
    /**
     * Adding SupervisorJob() replaces the Job of scope in this context, so jobs launched here are
     * not children of scope and cancelling scope does not stop them. clear cancels this scope
     * explicitly.
     */
    private val burnTimerScope = CoroutineScope(
        scope.coroutineContext + SupervisorJob() + CoroutineName("BurnTimerScope")
    )
    /**
     * Lowest msgId the monitor flow covers. The range only widens downward, and an empty list
     * resets it.
     */
    private var monitoredMsgId: Long? = null // 记录当前监听的ID，避免重复创建

    /**
     * Once true, checkPreload stops launching newer loads. Only initialize sets it back to false.
     */
    private var reachedNewest: Boolean = false

    /**
     * The map is a synchronized map, so single get and put calls are atomic. Iterating it and
     * multi-step updates that also move the loaded bounds still need this lock.
     */
    internal val cacheLock = Any()

    /**
     * A duplicate msgId overwrites the earlier entry, so each id holds one copy, the latest
     * written.
     */
    internal val messages = Collections.synchronizedMap(mutableMapOf<Long, ChatMessageEntity>())

    /**
     * Read in two ways: collected by the pending listener to trigger rebuilds, and read with
     * first() inside each rebuild to take a snapshot.
     */
    private val pendingMessages = chatRepository.observePendingMessages(sessionId, groupId, userId)

    /**
     * Last send timestamp handed out. Both addPendingMessage and resendMessage advance it under
     * timestampLock, so every issued timestamp is greater than the one before.
     */
    private var lastTimestamp: Long = 0L

    private val timestampLock = Any()

    /**
     * Maps a send timestamp to its timeout job. A new timer for the same timestamp cancels the old
     * one.
     */
    internal val activeSendTimers = Collections.synchronizedMap(HashMap<Long, Job>())
    // 消息发送超时监听协程作用域（带 SupervisorJob，防止单个协程崩溃影响整体）
    private val sendTimeoutScope = CoroutineScope(
        scope.coroutineContext + SupervisorJob() + CoroutineName("MessageSendTimeoutScope")
    )

    /**
     * msgIds that already have a burn timer. Rebuilds run often and call scheduleBurnMsgAutoDelete
     * for each burning message, so this set keeps one timer per message.
     */
    internal val burnScheduledIds: MutableSet<Long> = Collections.synchronizedSet(mutableSetOf<Long>())

    /**
     * Number of items from either end of the list at which checkPreload starts loading more.
     */
    private val preloadThreshold = 5
    /**
     * Page size for latest, older and newer loads. loadAroundMessage uses half of it on each side,
     * which is 10 and 10.
     */
    private val pageSize = 20

    /**
     * Only initialize sets Loading. Older and newer loads, and refreshOnForeground, skip their
     * work while it is Loading.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // 消息列表 UI 状态
    internal val _messageItems = MutableStateFlow<List<ChatListItem>>(emptyList())
    /**
     * Holds separators as well as messages, so positions read from it count both kinds of item.
     */
    val messageItems: StateFlow<List<ChatListItem>> = _messageItems.asStateFlow()

    /**
     * Serializes gap checks so that two scans cannot send requests for the same gaps at the same
     * time.
     */
    private val gapFillMutex = Mutex()

    /**
     * First fetch of the delete bound. initialize and refreshMaxDeleteChatId fetch it again later.
     */
    init {
        scope.launch {
            val deleteID = messageSessionRepository.getMaxDeleteChatIDFromState(sessionId, groupId)
            setMaxDeleteChatId(deleteID)
        }
    }

    /**
     * A cancelled rebuild can still hold this lock until it reaches a cancellation check. The next
     * rebuild waits for it, so writes to _messageItems never interleave.
     */
    private val updateMutex = Mutex()

    /**
     * 开始监听一堆消息
     *
     * @param minMsgId 监听的最小ID，所有大于等于这个ID的消息都会被监听
     */
    fun startMonitoringMessages(minMsgId: Long) {
        // Cancelling first keeps a single monitor flow writing into the cache.
        monitorJob?.cancel()
        monitorJob = scope.launch {
            // Each emission goes to storeMessages, which rebuilds the list only when an entry
            // differs from the cached one.
            chatRepository.getMessagesFromIdFlow(
                sessionId = sessionId,
                groupId = groupId,
                ownerId = userId,
                // the query takes ids above its bound; minMsgId itself is watched too
                fromMsgId = minMsgId - 1
            )
                .distinctUntilChanged()
                .collect { monitoredList ->
                    // 将被监听消息的变化同步到缓存
                    storeMessages(monitoredList)
                }
        }
    }

    /**
     * 监听新消息的 ID 变化
     */
    private fun startNewMessageListener() {
        newMessageListenerJob?.cancel()
        newMessageListenerJob = scope.launch {
            chatRepository.observeLatestMessageId(
                sessionId = sessionId,
                groupId = groupId,
                ownerId = userId
            )
                .distinctUntilChanged()
                .collect { maxSeqId ->
                    if (maxSeqId != null && maxSeqId != newestLoadedMsgId) {
                        // When nothing is loaded yet, it starts from 0. For example, with newest
                        // 120 and an emitted 125, it loads with sinceMsgId 120 and raises
                        // newestLoadedMsgId to 125, so a repeated 125 is ignored.
                        loadNewMessagesSince(newestLoadedMsgId ?: 0L)
                    }
                }
        }
    }

    /**
     * Each emission triggers a full rebuild. The rebuild reads the pending rows itself through
     * first(), so the emitted list is used only for the log line.
     */
    private fun startPendingMessageListener() {
        pendingListenerJob?.cancel()
        pendingListenerJob = scope.launch {
            pendingMessages.collect { pending ->
                Timber.d("pending消息变化: 数量=${pending.size}")
                updateMessagesList()
            }
        }
    }

    /**
     * 启动发送超时监听
     *
     * @param timestamp 原始发送时间戳（唯一标识）
     * @param chatType 聊天类型
     */
    private fun startSendTimeoutTimer(timestamp: Long, chatType: String) {
        // 1. 取消之前的同时间戳的超时任务
        activeSendTimers[timestamp]?.cancel()

        // 2. 根据消息类型设置不同的超时时间
        val timeoutMillis = when (chatType) {
            "pic"   -> 60_000L * 5    // 图片：5分钟
            "file"  -> 60_000L * 5    // 文档：5分钟
            "audio" -> 60_000L * 5    // 音频：5分钟
            "video" -> 60_000L * 5    // 视频：5分钟
            else    -> 20_000L        // 其他：20秒
        }

        // 3. 启动超时定时器
        val timerJob = sendTimeoutScope.launch {
            // For "txt" the wait is 20 000 ms; "pic", "file", "audio" and "video" wait 300 000 ms.
            Timber.d("开始监听消息发送状态: 时间戳=$timestamp, 类型=$chatType, 超时=${timeoutMillis}ms")

            // The delay sits outside the try block. A timer cancelled here, for example one
            // replaced for the same timestamp, ends without running the check or the finally
            // block.
            delay(timeoutMillis)

            try {
                // 4. 根据时间戳获取消息
                val message = chatRepository.getMessageByTimestampAndUserId(
                    timestamp = timestamp,
                    userId = userId,
                    ownerId = userId
                ,     sessionId = sessionId
                ,groupId = groupId)

                if (message != null) {
                    // The row still carries the msgId of 0 that addPendingMessage gave it, so it
                    // is marked failed.
                    if (message.msgId == 0L) {
                        updateMessageSendFailed(message)
                        Timber.d("消息发送超时: MsgId=${message.msgId}, 时间戳=$timestamp, 类型=$chatType")
                    } else {
                        Timber.d("消息已成功发送,sessionId:$sessionId,groupId:$groupId,userId:$userId，MsgId=${message.msgId}, 时间戳=$timestamp")
                    }
                } else {
                    Timber.d("消息已删除: 时间戳=$timestamp,sessionId:$sessionId,groupId:$groupId,userId:$userId")
                }
            } catch (e: Exception) {
                Timber.d(e, "检查消息发送状态失败: 时间戳=$timestamp")
            } finally {
                // The finally block runs after success, a missing row or an exception, so a
                // finished check always leaves the map.
                activeSendTimers.remove(timestamp)
            }
        }

        // 5. 保存超时任务
        activeSendTimers[timestamp] = timerJob
    }

    /**
     * 更新监听的消息ID
     */
    private fun updateMonitoredId(messages: List<ChatMessageEntity>) {
        // With an empty list, monitoring stops and the id is forgotten, so the next non-empty list
        // starts a fresh monitor.
        if (messages.isEmpty()) {
            monitorJob?.cancel()
            monitoredMsgId = null
            return
        }

        // Example: if 100 is monitored and the new minimum is 80, the monitor restarts from 80. If
        // the new minimum is 120, the monitor keeps 100, whose range already covers 120.
        val newMinId = messages.minOf { it.msgId }
        // 只有当新的最小ID小于当前监听ID时才更新
        if (monitoredMsgId == null || newMinId < monitoredMsgId!!) {
            monitoredMsgId = newMinId
            startMonitoringMessages(newMinId)
        }
    }

    /**
     * 更新消息发送失败状态
     */
    private suspend fun updateMessageSendFailed(message: ChatMessageEntity) {
        // 更新数据库
        val failedMessage = message.copy(sendError = true)
        // The database is written first, then the list is rebuilt. updateMessagesList only
        // launches its work on ioDispatcher, so the Main switch decides only where that launch
        // call is made.
        chatRepository.update(failedMessage)

        // 更新 UI
        withContext(Dispatchers.Main) {
            updateMessagesList()
        }
    }

    /**
     * 更新内存中消息的状态
     */
    fun updateMessageSendStatus(messageId: Long, status: Int) {
        // 更新内存中的消息状态
        synchronized(cacheLock) {
            // Only cached messages change. An unknown id changes nothing here, but the list is
            // still rebuilt below.
            val message = messages[messageId]
            if (message != null) {
                val updatedMessage = message.copy(status = status)
                messages[messageId] = updatedMessage
            }
        }

        // 重新生成消息列表，确保UI更新
        updateMessagesList()
    }

    /**
     * 更新消息列表
     *
     * 会先取消之前的更新任务，并用互斥锁保证同一时间只有一个更新在执行
     */
    internal fun updateMessagesList() {
        // 取消之前的更新任务，避免连续快速调用导致竞态条件
        updateMessagesJob?.cancel()

        // With rapid calls, earlier rebuilds stop at a cancellation check or while waiting for the
        // mutex, so normally only the last one launched publishes.
        updateMessagesJob = scope.launch(ioDispatcher) {
            // A message is listed only if its status is 1, or 6 (read) and it does not burn, or it
            // is a burn-after-read message with time left. It must also pass shouldShowMessage and have a msgId of at
            // least maxDeleteChatId. Confirmed messages are ordered by msgId.
            try {
                // 获取互斥锁，确保同一时间只有一个 updateMessagesList 在执行
                updateMutex.withLock {
                    // 再次检查是否已被取消
                    ensureActive()
                    // 在锁内复制缓存快照，再进行过滤和排序
                    val filteredList = synchronized(cacheLock) { messages.values.toList() }
                        .filter { it.status == 1 || (it.status == 6 && !it.isMessageBurn) || (it.isMessageBurn && it.burnRemainingTime > 0) }
                        .filter { shouldShowMessage(it)
                        }
                        .filter { it.msgId >= maxDeleteChatId }
                        .sortedBy { it.msgId }

                    // Checked again after filtering and before suspending on the pending flow.
                    ensureActive()

                    // Pending rows are appended after the confirmed messages, so sending messages
                    // always sit at the end of the list in timestamp order.
                    val pending = pendingMessages.first().sortedBy { it.timestamp }

                    // The transform is applied only to confirmed messages. When it is null, the
                    // filtered list is used as is.
                    val transform = messageTransform
                        ?.invoke(filteredList) ?: filteredList

                    val responseList = transform + pending

                    // 在拼装前检查是否触发阅后即焚消息
                    val baseUIListModel = mutableListOf<ChatListItem>()
                    // Example: messages at 10:00:05, 10:00:50 and 10:01:02 get a separator before
                    // the first and the third.
                    var lastMsgTime: Long? = null
                    responseList.forEach { bean ->
                        if (bean.shouldBurnAfterRead() && bean.burnRemainingTime > 0) {
                            // This runs on every rebuild; burnScheduledIds stops a second timer
                            // from starting for the same msgId.
                            scheduleBurnMsgAutoDelete(bean)
                        }
                        // 判断是否需要显示时间分隔符
                        if (isDifferentMinute(lastMsgTime, bean.timestamp)) {
                            baseUIListModel.add(ChatListItem.DateSeparator(bean.timestamp))
                        }

                        baseUIListModel.add(ChatListItem.MessageItem(bean))
                        lastMsgTime = bean.timestamp
                    }
                    // The items are published on the Main dispatcher.
                    withContext(Dispatchers.Main) {
                        _messageItems.value = baseUIListModel
                    }

                    // 更新监听的消息ID
                    updateMonitoredId(transform)
                }
            } catch (e: CancellationException) {
                // 协程被取消时不抛异常
                Timber.d("消息更新被取消")
            } catch (e: Exception) {
                // On failure the list keeps its previous value.
                Timber.d(e, "消息更新失敗")
            }
        }
    }

    /**
     * 添加待发送消息到缓存
     */
    fun addPendingMessage(
        content: String,
        type: String,
        burnDuration: Long = 0L,
        atIds: String = "",
        localFilePath: String = "",
        quoteToJson: String
    ): Long {
        // 使用锁保护时间戳递增
        val timestamp = synchronized(timestampLock) {
            // Example: if lastTimestamp is 1000 and the clock reads 1000, the result is 1001; if
            // the clock reads 1005, it is 1005. Two sends in the same millisecond therefore get
            // different timestamps, which matters because the timestamp is their key.
            val currentTime = System.currentTimeMillis()
            val newTimestamp = if (currentTime > lastTimestamp) {
                currentTime
            } else {
                lastTimestamp + 1
            }
            lastTimestamp = newTimestamp
            newTimestamp
        }

        // 将 timestamp 转换为 msgChatId（String 类型）
        val msgChatId = timestamp.toString()

        // autoDeleteTime is in seconds: a burnDuration of 30 000 ms becomes 30. The clientMsgId is
        // the timestamp as a string.
        val pm = ChatMessageEntity(
            msgId = 0L,
            userId = userId,
            message = content,
            msgType = type,
            timestamp = timestamp,
            createTime = timestamp,
            chatSessionId = sessionId,
            groupId = groupId,
            status = 7, // 发送中 (status 7: the sending rows observePendingMessages lists)
            quote = quoteToJson,
            atIds = atIds,
            ownerId = userId,
            isSending = true,
            localFilePath = localFilePath,
            autoDeleteTime = (burnDuration / 1000L).toInt(),
            clientMsgId = msgChatId  // 使用时间戳作为消息ID
        )

        // 异步插入数据库
        scope.launch(Dispatchers.IO) {
            // The timer starts only after insert returns, so the timeout check can find the row.
            chatRepository.insert(pm)
            // 文本消息启动超时监听
            if ( type == "txt") {
                startSendTimeoutTimer(timestamp, type)
            }
        }

        // This returns before the insert finishes. Callers use the timestamp as the handle for
        // resendMessage.
        return timestamp
    }

    /**
     * 检查并填充消息缺口
     */
    fun checkAndFillGaps() {
        Timber.d("checkAndFillGaps call.")
        scope.launch {
            // The lock is taken inside the launched coroutine, so callers never block; overlapping
            // calls run one after another.
            gapFillMutex.withLock {
                try {
                    val gaps = computeSeqIdGaps()
                    if (gaps.isNotEmpty()) {
                        Timber.d("發現 ${gaps.size} 個訊息缺口")
                        // fillMessageGaps catches its own errors, so the catch below covers only
                        // the scan.
                        fillMessageGaps(gaps)
                    }
                } catch (e: Exception) {
                    Timber.e(e, "檢查訊息缺口失敗")
                }
            }
        }
    }

    /**
     * 检查消息发送状态
     * 根据消息 timestamp 和 userId 从数据库中检索，
     * 如果消息有查到，并且 msgId 为 0，则视为发送失败
     */
    internal suspend fun checkMessageSendStatus(msgTime: Long) {
        try {
            val message = chatRepository.getMessageByTimestampAndUserId(
                timestamp = msgTime,
                userId = userId,
                ownerId = userId
                ,     sessionId = sessionId
                ,groupId = groupId)

            // A missing row and a row with a real msgId both take the success path.
            if (message != null && message.msgId == 0L) {
                Timber.d("訊息發送超時: 時間戳 $msgTime")
                // 如果msgId为0，说明消息发送失败
                updateMessageSendFailed(message)
            } else {
                Timber.d("訊息已成功發送或不存在: 時間戳 $msgTime")
            }
        } catch (e: Exception) {
            Timber.d(e, "檢查訊息發送狀態失敗: 時間戳 $msgTime")
        }
    }

    /**
     * 根据可见范围预加载更旧/更新的消息
     */
    fun checkPreload(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        // The size includes separators, so thresholds are counted in list items.
        val size = _messageItems.value.size
        if (size == 0) return

        // Example: a first visible position from 0 to 5 loads older messages; with size 40, a last
        // visible position of 35 or more loads newer ones.
        if (firstVisiblePosition <= preloadThreshold && !reachedOldest) {
            // A value other than true covers both a null job and a finished job.
            if (preloadOlderJob?.isActive != true) {
                preloadOlderJob = scope.launch {
                    loadOlderMessages()
                }
            }
        }

        if (lastVisiblePosition >= size - preloadThreshold && !reachedNewest) {
            if (preloadNewerJob?.isActive != true) {
                preloadNewerJob = scope.launch {
                    loadNewerMessages()
                }
            }
        }
    }

    /**
     * 清空所有缓存和协程
     */
    fun clear() {
        // burnTimerScope itself is cancelled, not only its children, so any later launch in it
        // starts out cancelled. After clear, burn timers cannot run again in this manager.
        Timber.d("chatMessageManager clear")
        // 取消所有协程
        burnTimerScope.cancel()
        burnScheduledIds.clear()
        preloadOlderJob?.cancel()
        preloadNewerJob?.cancel()
        initializeJob?.cancel()
        newMessageListenerJob?.cancel()
        pendingListenerJob?.cancel()
        monitorJob?.cancel()

        // 清空消息缓存
        synchronized(cacheLock) {
            // The cache is emptied under the same lock the loaders use, so no page is half-written
            // while it is cleared.
            messages.clear()
        }

        // 清空消息列表
        _messageItems.value = emptyList()
    }


    // 删除类型枚举
    enum class DeleteType {
        LOCAL_ONLY,      // 仅本地删除
        LOCAL_AND_REMOTE // 本地+远程删除
    }

    /**
     * 删除消息
     * @param msgIds 要删除的消息ID
     * @param deleteType 删除类型
     */
    suspend fun deleteMessages(
        msgIds: List<Long>,
        deleteType: DeleteType = DeleteType.LOCAL_AND_REMOTE
    ) {
        // An empty list returns without logging or calling the repository.
        if (msgIds.isEmpty()) return

        Timber.d("開始刪除訊息: count=${msgIds.size}, type=$deleteType")

        when (deleteType) {
            DeleteType.LOCAL_ONLY -> {
                deleteMessagesLocalOnly(msgIds)
            }
            DeleteType.LOCAL_AND_REMOTE -> {
                deleteMessagesWithRemote(msgIds)
            }
        }
    }

    /**
     * 本地删除
     */
    private suspend fun deleteMessagesLocalOnly(msgIds: List<Long>) {
        // Status 0 removes a message from the list, because the filter keeps only status 1, 6 or
        // burn messages with time left.
        try {
            // 使用批量更新
            val successCount = chatRepository.updateMessagesStatusBatch(
                messageIds = msgIds,
                status = 0,
                ownerId = userId,
                sessionId = sessionId,
                groupId = groupId,
            )

            // 更新内存缓存
            msgIds.forEach { id ->
                val oldMessage = messages[id]
                // Only cached ids get a status-0 copy; ids outside the cache change in the
                // database only.
                oldMessage?.let {
                    val deletedMsg = it.copy(status = 0)
                    messages[id] = deletedMsg
                }
                // 移除阅后即焚调度
                if (id in burnScheduledIds) {
                    burnScheduledIds.remove(id)
                }
            }
            // the room's list is rebuilt from the cache: a rebuild that the database write set off may have read it before
            updateMessagesList()

            // The count is whatever updateMessagesStatusBatch returned.
            Timber.d("本地刪除成功: $successCount 條訊息")
        } catch (e: Exception) {
            Timber.d(e, "本地刪除失敗")
        }
    }

    /**
     * 远程删除
     * 逐条发送撤回消息
     */
    private suspend fun deleteMessagesWithRemote(msgIds: List<Long>) {
        // 逐条发送撤回消息
        msgIds.forEach { msgId ->
            if (groupId <= 0) {
                // 单聊撤回
                webSocketHelper.withDrawChatChat(sessionId,msgId)
            } else {
                // 群聊撤回
                webSocketHelper.withDrawGroupChat(groupId,msgId)
            }
            // 每条之间间隔 100ms
            kotlinx.coroutines.delay(100)
        }
        // 不删除本地消息
    }

    /** 填充訊息缺口 */
    private suspend fun fillMessageGaps(gaps: List<SeqIdGap>) = withContext(Dispatchers.IO) {
        try {
            // There is one request per gap, bounded by msgIds, not seqIds. For example, before 50
            // and after 55 requests 51 to 54. An exception stops the remaining gaps.
            gaps.forEach { gap ->
                Timber.d("填充缺口: ${gap.startSeqId}~${gap.endSeqId}")

                // 请求补充缺失消息: the ids between the messages around the gap
                messageSessionRepository.splitAndPushGapMessages(
                    startId = gap.beforeMsgId + 1,
                    endId = gap.afterMsgId - 1,
                    sessionId = sessionId,
                    groupId = groupId
                )
            }
        } catch (e: Exception) {
            Timber.d(e, "訊息缺口填充失敗")
        }
    }

    /** 是否需要显示消息 */
    private fun shouldShowMessage(bean: ChatMessageEntity): Boolean {
        // Example: with showGroupLeave 0, a "GroupLeave" message is hidden; with 1, it is shown.
        // Every other type is always shown.
        return showGroupLeave != 0 || bean.msgType != "GroupLeave"
    }

    /**
     * 計算訊息 seqId 缺口
     * 找出相鄰訊息之間缺少的 seqId 區間
     */
    private fun computeSeqIdGaps(): List<SeqIdGap> {
        // 只考慮 seqId > 0 的（已收到確認的訊息）
        val sortedMessages = synchronized(messages) { messages.values.toList() }
            .filter { it.seqId > 0 }
            .sortedBy { it.seqId }

        // Messages with a seqId of 0 or less are ignored. With fewer than two left, the list is
        // empty.
        val gaps = mutableListOf<SeqIdGap>()

        for (i in 1 until sortedMessages.size) {
            val prevSeqId = sortedMessages[i - 1].seqId
            val currentSeqId = sortedMessages[i].seqId

            // Example: seqIds 3, 4 and 7 give one gap, 5 to 6, with the msgIds of seq 4 and seq 7
            // around it.
            if (currentSeqId - prevSeqId > 1) {
                gaps.add(
                    SeqIdGap(
                        startSeqId = (prevSeqId + 1).toLong(),
                        endSeqId = (currentSeqId - 1).toLong(),
                        beforeMsgId = sortedMessages[i - 1].msgId,
                        afterMsgId = sortedMessages[i].msgId
                    )
                )
            }
        }

        return gaps
    }

    /**
     * 获取指定消息 ID 在当前列表中的位置
     *
     * @param msgId 消息 ID
     * @return 消息在列表中的位置，如果不存在则返回 -1
     */
    fun getMessagePosition(msgId: Long): Int {
        val currentList = _messageItems.value
        // The index counts separators, so it is an item position in messageItems that can be used
        // for scrolling; -1 means absent.
        val index = currentList.indexOfFirst {
            it is ChatListItem.MessageItem && it.message.msgId == msgId
        }
        if (index < 0) {
            Timber.tag("SCROLL_DEBUG").w("getMessagePosition - target not found, msgId: $msgId, listSize: ${currentList.size}")
        }
        return index
    }

    /**
     * 處理阅后即焚消息过期事件
     */
    internal fun onBurnAfterReadExpired(msgId: Long) {
        // The cached status is set to 0 first, so the rebuild drops the message, and then the
        // database is marked.
        scope.launch {
            try {
                // 更新内存中的消息状态从而更新ui
                updateMessageSendStatus(msgId ,0)
                // 更新数据库
                chatRepository.markMessageAsBurned(
                    msgId = msgId,
                    ownerId = userId
                    , sessionId = sessionId
                    , groupId = groupId
                    )
                Timber.d("訊息已燒毀 msgId: $msgId")
            } catch (e: Exception) {
                Timber.d(e, "處理燒毀訊息失敗 msgId: $msgId")
            }
        }
    }


    /** UI 狀態 */
    sealed class UiState {
        /**
         * LoadingMore does not block other loads; only Loading makes them skip.
         */
        object Idle : UiState()
        object Loading : UiState()
        object Loaded : UiState()
        data class LoadingMore(val direction: LoadingDirection) : UiState()
        data class Error(val exception: Throwable) : UiState()
    }

    /** 初始化：根據入口方式載入訊息 */
    fun initialize(msgId: Long?) {
        Timber.d("initialize targetMsgId" + msgId)
        initializeJob?.cancel()
        // The previous run is cancelled so its pages cannot mix with this reset.
        initializeJob = scope.launch {
            _uiState.value = UiState.Loading
            try {
                // 重置狀態
                synchronized(cacheLock) {
                    // The bounds and flags are reset together with the map, so preloads see no
                    // stale anchor.
                    messages.clear()
                    oldestLoadedMsgId = null
                    newestLoadedMsgId = null
                    reachedOldest = false
                    reachedNewest = false
                }

                // 刷新最大删除ID
                refreshMaxDeleteChatId()

                // 根據入口方式決定載入策略
                if (msgId != null && msgId > 0) {
                    // 從特定訊息進入：載入該訊息為中心的前後資料
                    loadAroundMessage(msgId)
                } else {
                    // 從最新訊息進入：載入最新訊息
                    loadLatestMessages()
                }

                // 更新消息列表
                updateMessagesList()

                // 開始監聽新訊息
                startNewMessageListener()

                // 檢查並填充缺口
                checkAndFillGaps()

                // 開始監聽 pending 消息變化
                startPendingMessageListener()

                // Loaded is set once the rebuild, gap check and listeners have been launched, not
                // when they finish. refreshMaxDeleteChatId also runs on its own, and if it changes
                // the bound, setMaxDeleteChatId rebuilds again.
                _uiState.value = UiState.Loaded
            } catch (e: Exception) {
                Timber.d("初始化載入失敗: ${e.message}")
                _uiState.value = UiState.Error(e)
            }
        }
    }

    /**
     * 從特定訊息進入：載入該訊息為中心的前後資料
     *
     * @param msgId 目标消息ID
     */
    private suspend fun loadAroundMessage(msgId: Long) {
        // Both pages are put into the map keyed by msgId, so a message returned by both queries is
        // stored once.
        withContext(Dispatchers.IO) {
            // 加载目标消息之前的消息
            val beforeMessages = if (groupId <= 0) {
                chatRepository.loadSessionMessages(
                    sessionId, unReadMaxID = msgId+1L, fromID = 0L, limit = pageSize / 2
                )
            } else {
                chatRepository.loadGroupMessages(
                    groupId, unReadMaxID = msgId+1L, fromID = 0L, limit = pageSize / 2
                )
            }

            // 加载目标消息之后的消息
            val afterMessages = if (groupId <= 0) {
                chatRepository.loadSessionMessages(
                    sessionId, unReadMaxID = 0L, fromID = msgId-1L, limit = pageSize / 2
                )
            } else {
                chatRepository.loadGroupMessages(
                    groupId, unReadMaxID = 0L, fromID = msgId-1L, limit = pageSize / 2
                )
            }

            synchronized(cacheLock) {
                val allMessages = beforeMessages + afterMessages
                allMessages.forEach { message ->
                    messages[message.msgId] = message
                }

                if (allMessages.isNotEmpty()) {
                    // The bounds come from both pages together. The reached flags stay false, so
                    // preloading can continue in both directions.
                    oldestLoadedMsgId = allMessages.minOf { it.msgId }
                    newestLoadedMsgId = allMessages.maxOf { it.msgId }
                    // 验证目标消息是否被加载
                    val targetLoaded = allMessages.any { it.msgId == msgId }
                    Timber.tag("SCROLL_DEBUG").d("loadAroundMessage - targetMsgId: $msgId, targetExists: $targetLoaded, loadedBefore: ${beforeMessages.size}, loadedAfter: ${afterMessages.size}, totalMessages: ${messages.size}")
                } else {
                    Timber.tag("SCROLL_DEBUG").w("loadAroundMessage - no messages loaded for targetMsgId: $msgId")
                }
            }
        }
    }

    /**
     * 從最新訊息進入：載入最新訊息
     */
    private suspend fun loadLatestMessages() {
        // Long.MAX_VALUE is passed as the upper bound, with fromID 0.
        withContext(Dispatchers.IO) {
            // 載入最新的訊息
            val latestMessages = if (groupId <= 0) {
                chatRepository.loadSessionMessages(
                    sessionId = sessionId,
                    unReadMaxID = Long.MAX_VALUE,
                    fromID = 0L,
                    limit = pageSize
                )
            } else {
                chatRepository.loadGroupMessages(
                    groupId = groupId,
                    unReadMaxID = Long.MAX_VALUE,
                    fromID = 0L,
                    limit = pageSize
                )
            }

            Timber.d("loadLatestMessages latestMessages.size:" + latestMessages.size)

            if (latestMessages.isNotEmpty()) {
                synchronized(cacheLock) {
                    latestMessages.forEach { message ->
                        messages[message.msgId] = message
                    }
                    newestLoadedMsgId = latestMessages.maxOf { it.msgId }
                    oldestLoadedMsgId = latestMessages.minOf { it.msgId }
                }
                // 如果返回的消息少于請求數量，說明已經到達最新
                if (latestMessages.size < pageSize) {
                    // Example: 12 messages returned for a page of 20 means there are no newer
                    // pages. reachedOldest is not set here.
                    reachedNewest = true
                }
            } else {
                // An empty session ends preloading in both directions.
                reachedOldest = true
                reachedNewest = true
            }
        }
    }

    /** 加载指定 ID 之后的新消息 */
    internal suspend fun loadNewMessagesSince(lastSeqId: Long) {
        // At most 50 messages are read per call.
        try {
            val newMessages = chatRepository.getMessagesSince(
                sessionId = sessionId,
                groupId = groupId,
                ownerId = userId,
                sinceMsgId = lastSeqId,
                limit = 50
            )
            synchronized(cacheLock) {
                for (msg in newMessages) {
                    // 避免重复添加
                    if (!messages.containsKey(msg.msgId)) {
                        messages[msg.msgId] = msg
                        // 更新最新消息ID
                        newestLoadedMsgId = maxOf(newestLoadedMsgId ?: 0L, msg.msgId)
                    }
                }
            }
            // 更新UI（在synchronized外部执行）
            if (newMessages.isNotEmpty()) {
                updateMessagesList()
                // 检查消息缺口
                checkAndFillGaps()
            }
        } catch (e: Exception) {
            Timber.d(e,"載入新訊息失敗")
        }
    }

    /** 往下加載更新的訊息 */
    private suspend fun loadNewerMessages() = withContext(Dispatchers.IO) {
        Timber.d("loadNewerMessages")
        // While initialize is loading, this returns; with no anchor yet, there is nothing to
        // extend.
        if (_uiState.value is UiState.Loading) return@withContext
        val anchorMsgId = newestLoadedMsgId ?: return@withContext
        _uiState.value = UiState.LoadingMore(LoadingDirection.NEWER)
        try {
            // 從 DB 取新訊息
            val newMessages = if (groupId <= 0) {
                chatRepository.loadSessionMessages(
                    sessionId = sessionId,
                    unReadMaxID = 0L,
                    fromID = anchorMsgId,
                    limit = pageSize
                )
            } else {
                chatRepository.loadGroupMessages(
                    groupId = groupId,
                    unReadMaxID = 0L,
                    fromID = anchorMsgId,
                    limit = pageSize
                )
            }
            if (newMessages.isNotEmpty()) {
                synchronized(cacheLock) {
                    newMessages.forEach { message ->
                        messages[message.msgId] = message
                    }
                    // The newest bound becomes the highest msgId in this page.
                    newestLoadedMsgId = newMessages.maxOf { it.msgId }
                }
                updateMessagesList()
            } else {
                // Only an empty page sets the flag; a short page leaves it false, so one more
                // query runs before the end is known.
                reachedNewest = true
                Timber.d("已到達最新訊息")
            }
            _uiState.value = UiState.Loaded
        } catch (e: Exception) {
            Timber.d(e,"載入新訊息失敗")
            _uiState.value = UiState.Error(e)
        }
    }

    /** 加載更舊的訊息 */
    private suspend fun loadOlderMessages() = withContext(Dispatchers.IO) {
        Timber.d("loadOlderMessages1")
        // Same guard as for newer loads.
        if (_uiState.value is UiState.Loading) return@withContext

        Timber.d("loadOlderMessages2")
        val oldestId = oldestLoadedMsgId ?: return@withContext

        Timber.d("loadOlderMessages oldestLoadedMsgId:" + oldestId)

        _uiState.value = UiState.LoadingMore(LoadingDirection.OLDER)

        try {
            val olderMessages = if (groupId <= 0) {
                chatRepository.loadSessionMessages(
                    sessionId = sessionId,
                    unReadMaxID = oldestId,
                    fromID = 0L,
                    limit = pageSize
                )
            } else {
                chatRepository.loadGroupMessages(
                    groupId = groupId,
                    unReadMaxID = oldestId,
                    fromID = 0L,
                    limit = pageSize
                )
            }

            if (olderMessages.isNotEmpty()) {
                synchronized(cacheLock) {
                    olderMessages.forEach { message ->
                        messages[message.msgId] = message
                    }
                    // Only an empty page sets reachedOldest; a short page triggers one more query
                    // later.
                    oldestLoadedMsgId = olderMessages.minOf { it.msgId }
                }
                updateMessagesList()
                checkAndFillGaps()
            } else {
                reachedOldest = true
                Timber.d("已到達最舊訊息")
            }

            _uiState.value = UiState.Loaded
        } catch (e: Exception) {
            Timber.d(e,"載入舊訊息失敗")
            _uiState.value = UiState.Error(e)
        }
    }

    /** 存入有变化的消息并刷新列表 */
    internal fun storeMessages(tempList: List<ChatMessageEntity>) {
        // This runs without cacheLock and relies on the map's own per-call locking. Entries are
        // compared with equals.
        var hasChanges = false

        tempList.forEach { message ->
            val existing = messages[message.msgId]
            if (existing == null || existing != message) {
                messages[message.msgId] = message
                hasChanges = true
            }
        }

        if (hasChanges) {
            updateMessagesList()
        }
    }

    /** 刷新最大刪除訊息ID */
    fun refreshMaxDeleteChatId() {
        // The bound is fetched in its own coroutine; setMaxDeleteChatId rebuilds only if it
        // changed.
        scope.launch {
            val maxDeleteChatId =
                messageSessionRepository.getMaxDeleteChatIDFromState(sessionId, groupId)
            setMaxDeleteChatId(maxDeleteChatId)
        }
    }

    /**
     * 前台刷新
     *
     * 应用回到前台时：
     * - 获取最大删除ID
     * - 从已加载的最新消息开始加载更新的消息
     */
     fun refreshOnForeground() {
        // 只在已加载且当前不在加载中时执行
        if (newestLoadedMsgId == null || _uiState.value is UiState.Loading) return

        // This pulls pages of 50 starting from the newest loaded id, moving the anchor to each
        // page's highest msgId.
        scope.launch {
            try {
                // 刷新最大删除ID
                val maxDeleteChatId = messageSessionRepository.getMaxDeleteChatIDFromState(sessionId, groupId)
                setMaxDeleteChatId(maxDeleteChatId)
                _uiState.value = UiState.LoadingMore(LoadingDirection.NEWER)
                var cur: Long = newestLoadedMsgId!!
                var count = 0
                while (true) {
                    val newMessages: List<ChatMessageEntity> = if (groupId > 0) {
                        chatRepository.loadGroupMessages(groupId = groupId, unReadMaxID = 0L, fromID = cur, limit = 50)
                    } else {
                        chatRepository.loadSessionMessages(sessionId = sessionId, unReadMaxID = 0L, fromID = cur, limit = 50)
                    }
                    // An empty page ends the catch-up.
                    if (newMessages.isEmpty()) break
                    count += newMessages.size
                    synchronized(cacheLock) {
                        newMessages.forEach { message ->
                            messages[message.msgId] = message
                        }
                        val newMaxId = newMessages.maxOf { it.msgId }
                        cur = newMaxId  // 下一页从本页最大ID继续往新加载
                        newestLoadedMsgId = kotlin.math.max(newestLoadedMsgId ?: 0L, newMaxId)
                    }
                    // 安全檢查：防止無限循環
                    if (count > 1000) {
                        Timber.w("前台刷新: 消息量过大，已加载 $count 条，终止加载")
                        break
                    }
                }
                // This is set whether the loop ended on an empty page or at the cap.
                reachedNewest = true
                _uiState.value = UiState.Loaded
                updateMessagesList()
                Timber.d("前台刷新完成: 共获取到 $count 条新消息")
            } catch (e: Exception) {
                Timber.d(e, "前台刷新消息失败")
                _uiState.value = UiState.Error(e)
            }
        }
    }

    /**
     * 重新發送訊息
     *
     * 直接在原消息位置重新发送，不创建新消息
     */
    suspend fun resendMessage(timestamp: Long, chatType: String): Long = withContext(Dispatchers.IO) {
        // 为重发生成一个新的时间戳，保证唯一性
        val newTimestamp = synchronized(timestampLock) {
            // Uses the same rule as addPendingMessage: the clock time, or the last timestamp plus
            // 1.
            val currentTime = System.currentTimeMillis()
            val newTs = if (currentTime > lastTimestamp) currentTime else lastTimestamp + 1
            lastTimestamp = newTs
            newTs
        }

        // Success and failure both return the new timestamp; a failure is only logged. The timer
        // starts only after the update succeeds.
        try {
            // 更新发送中消息的时间戳
            chatRepository.updateSendingMessageTimestamp(
                ownerId = userId,
                sessionId = sessionId,
                groupId = groupId,
                oldTimestamp = timestamp,
                newTimestamp = newTimestamp
            )
            // 文本消息启动超时监听
            if ( chatType == "txt") {
                startSendTimeoutTimer(newTimestamp, chatType)
            }
            Timber.d("[RESEND] 重送成功: oldTimestamp=$timestamp → newTimestamp=$newTimestamp")
            newTimestamp
        } catch (e: Exception) {
            Timber.d(e, "[RESEND] 重送失敗: ${e.message}")
            newTimestamp
        }
    }

    /**
     * 調度阅后即焚消息的自動刪除
     */
    private fun scheduleBurnMsgAutoDelete(msgBean: ChatMessageEntity) {
        // One timer per msgId.
        if (msgBean.msgId in burnScheduledIds) return

        val pm = msgBean
        val burnDurationMillis = pm.burnRemainingTime

        // Nothing is left to wait for, so the message is expired at once and not added to the set.
        if (burnDurationMillis <= 0) {
            onBurnAfterReadExpired(pm.msgId)
            return
        }

        // The id is added before launching, so a rebuild that runs during the delay does not
        // schedule it again.
        burnScheduledIds.add(pm.msgId)

        burnTimerScope.launch {
            // The timer lives in burnTimerScope. Once clear cancels that scope, pending burns do
            // not fire.
            delay(burnDurationMillis)
            // onBurnAfterReadExpired returns after launching its work; the rebuild follows after a
            // 100 ms wait.
            withContext(Dispatchers.Main) {
                onBurnAfterReadExpired(pm.msgId)
                delay(100)
                // 重建顯示清單
                updateMessagesList()
            }
        }
    }

    /**
     * 设置会话最大删除聊天ID
     */
     fun setMaxDeleteChatId(maxDeleteChatId: Long) {
        Timber.d("setMaxDeleteChatId: $maxDeleteChatId")
        // Setting the same value does nothing; only a change rebuilds the list.
        if ( this@ChatMessageManager.maxDeleteChatId != maxDeleteChatId) {
             this@ChatMessageManager.maxDeleteChatId = maxDeleteChatId
            updateMessagesList()
        }
    }

    /**
     * 设置是否显示入群/离群系统消息
     */
     fun setShowGroupLeave(showGroupLeave: Int) {
        // Only a change rebuilds the list.
        if ( this@ChatMessageManager.showGroupLeave != showGroupLeave) {
             this@ChatMessageManager.showGroupLeave = showGroupLeave
            updateMessagesList()
        }
    }

    /**
     * 分隔符显示逻辑:
     * 1. 第一条消息一定显示
     * 2. 比较相邻消息的时间分钟级 (忽略秒)
     * 3. 同一分钟内只显示第一条消息上方分隔符
     */
    private fun isDifferentMinute(lastMsgTime: Long?, currentMsgTime: Long): Boolean {
        if (lastMsgTime == null) return true
         // Uses the device's default time zone. Comparing year, dayOfYear, hour and minute means
         // the same minute on different days still gets a separator.
         val zoneId = ZoneId.systemDefault()
         val lastDate = Instant.ofEpochMilli(lastMsgTime).atZone(zoneId)
         val currentDate = Instant.ofEpochMilli(currentMsgTime).atZone(zoneId)

         // 比較完整日期和分钟 (忽略秒)
         return !(
                 lastDate.year == currentDate.year &&
                         lastDate.dayOfYear == currentDate.dayOfYear &&
                         lastDate.hour == currentDate.hour &&
                         lastDate.minute == currentDate.minute
                 )
    }

    /** 訊息缺口數據類 */
    data class SeqIdGap(
        val startSeqId: Long,
        val endSeqId: Long,
        val beforeMsgId: Long,  // 缺口前的訊息ID
        val afterMsgId: Long    // 缺口後的訊息ID
    )

    /** 加載方向 */
    enum class LoadingDirection {
        /**
         * OLDER is reported by loadOlderMessages; NEWER by loadNewerMessages and
         * refreshOnForeground.
         */
        OLDER,  // 加載更舊的訊息
        NEWER   // 加載更新的訊息
    }
}
