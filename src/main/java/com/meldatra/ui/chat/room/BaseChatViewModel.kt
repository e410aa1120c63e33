/*
 * Backs one chat room screen, private or group, keyed by a session id and a group id read from
 * saved state. Paging and the displayed list come from a ChatMessageManager built at construction.
 * It is given processMessages as a hook, so sender names and avatars are rewritten before items
 * reach messagesFlow. Around that list the view model adds multi-select with delete-permission
 * checks, read marking, emotes, group-role lookups and file uploads. All role lookups read one
 * members map, filled only through updateGroupMembersMap, so they answer from whatever that map
 * last held. Work runs in viewModelScope, and results come back through status flows or collector
 * objects; onCleared clears the manager.
 */
package com.meldatra.ui.chat.room

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.model.ChatListItem
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.Emote
import com.meldatra.core.entity.kotlin.EmoteClass
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.entity.kotlin.GroupUserRole
import com.meldatra.core.entity.kotlin.MessageSession
import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.core.entity.kotlin.RequestBanGroupUser
import com.meldatra.core.entity.kotlin.RequestGetFriendChatList
import com.meldatra.core.entity.kotlin.RequestGetGroupChat
import com.meldatra.core.entity.kotlin.RequestKickOutGroup
import com.meldatra.core.entity.kotlin.RequestReadAllGroupChat
import com.meldatra.core.entity.kotlin.RequestReadChat
import com.meldatra.core.entity.kotlin.ResponseGroupChatList
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.EmojiRepository
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileProcessor
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.core.upload.UploadTask
import com.meldatra.core.upload.UploadType
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.chat.room.manager.ChatMessageManager
import com.meldatra.ui.chat.room.manager.ChatMessageManagerFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * 基礎聊天 ViewModel
 * 使用 ChatMessageManager 進行消息分頁管理
 */
class BaseChatViewModel(
    private val application: Application,
    private val chatMessageManagerFactory: ChatMessageManagerFactory,
    internal val chatRepository: ChatRepository,
    internal val messageSessionRepository: MessageSessionRepository,
    internal val networkRepository: NetworkRepository,
    private val friendCacheService: FriendCacheService,
    private val emojiRepository: EmojiRepository,
    private val friendRepository: FriendRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val fileUploadManager: FileUploadManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing "session_id" or "group_id" key becomes 0. A group id of 0 makes isGroupChat false,
     * so every group-only path is skipped.
     */
    val roomSessionId: Long = savedStateHandle.get<Long>("session_id") ?: 0
    val roomGroupId: Long = savedStateHandle.get<Long>("group_id") ?: 0
    /**
     * Read once here and passed to the manager and repositories. getSelfRole, isCurrentUserAdmin
     * and the other current-user checks instead call CacheUtils.getUserId() again on each call.
     */
    val ownerId: Long = CacheUtils.getUserId()

    // ChatMessageManager 實例
    internal val messageManager: ChatMessageManager = chatMessageManagerFactory.createChatMessageManager(
        scope = viewModelScope,
        sessionId = roomSessionId,
        groupId = roomGroupId,
        userId = ownerId
    ) { messages: List<ChatMessageEntity> ->
        processMessages(messages)
    }

    // 直接使用 ChatMessageManager 的狀態
    val messagesFlow: StateFlow<List<ChatListItem>> = messageManager.messageItems
    val loadingState: StateFlow<ChatMessageManager.UiState> = messageManager.uiState

    /**
     * Filled once by loadCurrentMessageSession and then by SessionInfoCollector as the session
     * list changes; null until the first load finishes.
     */
    internal val _messageSessionInfo = MutableStateFlow<MessageSession?>(null)
    val messageSessionInfo: StateFlow<MessageSession?> = _messageSessionInfo

    /**
     * Highest group message id already sent as read by markMessagesAsRead. Ids at or below it are
     * skipped, so scrolling back over older messages sends no further requests.
     */
    var maxReadID: Int = 0

    /**
     * Reset to Idle before each addGroup call. Because StateFlow drops a value equal to its
     * current one, this reset lets an identical result from a second attempt reach observers
     * again.
     */
    internal val _addGroupStatus = MutableStateFlow<UiResult<*>>(UiResult.Idle)
    val addGroupStatus: StateFlow<UiResult<*>> = _addGroupStatus


    /**
     * Jump target. It is set by initMessagesData for positive ids and by jumpToMessage, and
     * cleared only by resetJumpTarget. While it holds a positive id, refreshMessagesIfNeeded
     * refreshes instead of fully reinitialising.
     */
    private val _targetMsgId = MutableStateFlow<Long?>(null)
    val targetMsgId: StateFlow<Long?> = _targetMsgId


    /**
     * No replay and no extra buffer. A value emitted while nothing collects is dropped, and with
     * collectors present, emit suspends until they take it.
     */
    internal val _collectStatus = MutableSharedFlow<UiResult<*>>()
    val collectStatus = _collectStatus.asSharedFlow()

    // 群組成員操作狀態
    internal val _banStatus = MutableStateFlow<UiResult<*>>(UiResult.Idle)
    val banStatus: StateFlow<UiResult<*>> = _banStatus

    internal val _kickOutGroupStatus = MutableStateFlow<UiResult<*>>(UiResult.Idle)
    val kickOutGroupStatus: StateFlow<UiResult<*>> = _kickOutGroupStatus

    // 是否有管理權限
    private val _isHasAdmin = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Replay 1 with DROP_OLDEST means tryEmit in getFriendInfo never fails, and a collector that
     * subscribes later still receives the latest permission result.
     */
    val isHasAdmin: SharedFlow<Boolean> = _isHasAdmin.asSharedFlow()

    private val _uploadError = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 100)
    val uploadError: SharedFlow<Pair<String, String>> = _uploadError.asSharedFlow()

    // 實時未讀訊息數量
    val unreadRealTimeMessageCount = chatRepository.getUnreadMessageCount(roomSessionId, roomGroupId, ownerId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    // 所有聊天的未讀訊息數量
    val getTotalUnreadCount: StateFlow<Long> = messageSessionRepository.getTotalUnreadCountFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0L)

    /**
     * Fixed at construction from the group id; a positive id means group chat, anything else means
     * private chat.
     */
    val isGroupChat = roomGroupId > 0

    // 群組資訊
    internal val _groupInfo = MutableStateFlow<ResponseGroupInfo?>(null)
    val groupInfo: StateFlow<ResponseGroupInfo?> = _groupInfo

    // 群組成員資料緩存
    private val _groupMembersMap = MutableStateFlow<Map<Long, GroupUser>>(emptyMap())
    /**
     * Keyed by user id. The map is replaced as a whole on each update, so readers always see one
     * complete snapshot.
     */
    val groupMembersMap: StateFlow<Map<Long, GroupUser>> = _groupMembersMap

    internal val _invalidChatMessage = MutableStateFlow<String?>(null)
    val invalidChatMessage: StateFlow<String?> = _invalidChatMessage.asStateFlow()

    // Emote 相關
    internal val _emoteClasses = MutableStateFlow<List<EmoteClass>>(emptyList())
    val emoteClasses: StateFlow<List<EmoteClass>> = _emoteClasses

    internal val _emotes = MutableStateFlow<List<Emote>>(emptyList())
    val emotes: StateFlow<List<Emote>> = _emotes

    // 多選狀態管理
    enum class MultiSelectModeState {
        OFF,        // 未啟用
        FORWARD,    // 僅轉發模式
        DELETE,     // 僅刪除模式
        ALL         // 轉發與刪除模式
    }

    private val _multiSelectModeState = MutableStateFlow(MultiSelectModeState.OFF)
    val multiSelectModeState: StateFlow<MultiSelectModeState> = _multiSelectModeState.asStateFlow()

    /**
     * Ids in the order they were selected. toggleMessageSelection removes an id already present,
     * so it never adds the same id twice.
     */
    private val _selectedMessageIds = MutableStateFlow<List<Long>>(emptyList())
    val selectedMessageIds: StateFlow<List<Long>> = _selectedMessageIds.asStateFlow()

    /**
     * Lazily starts counting on the first subscriber and keeps running for the life of
     * viewModelScope.
     */
    val selectedCount: StateFlow<Int> = _selectedMessageIds
        .asStateFlow()
        .map { it.size }
        .stateIn(viewModelScope, SharingStarted.Lazily, 0)

    /**
     * Both flags are false by default. This default is what an empty selection, or one that
     * matches no loaded message, produces.
     */
    data class MultiSelectActions(
        val canDelete: Boolean = false,
        val canForward: Boolean = false
    )
    /**
     * Recomputed whenever either the selection or the loaded list changes. Selected ids missing
     * from the list are ignored. Example: with ids [5, 9] selected and only message 5 loaded and
     * selectable, both flags come out true.
     */
    val multiSelectActions: StateFlow<MultiSelectActions> = combine(
        _selectedMessageIds,
        messagesFlow
    ) { selectedIds, allMessages ->
        if (selectedIds.isEmpty()) {
            return@combine MultiSelectActions()
        }
        
        // Only MessageItem entries can match a selected id; other list items are skipped before
        // the lookup map is built.
        val messages = allMessages.filterIsInstance<ChatListItem.MessageItem>().associateBy { it.message.msgId }
        val selectedMessages = selectedIds.mapNotNull { messages[it]?.message }

        // The isNotEmpty check is needed because all() on an empty list returns true. Without it,
        // a selection of unloaded ids would enable both actions.
        val allSelectable = selectedMessages.isNotEmpty() && selectedMessages.all { it.isSelectable() }
        MultiSelectActions(canDelete = allSelectable, canForward = allSelectable)
    }
        .stateIn(viewModelScope, SharingStarted.Lazily, MultiSelectActions())

    /**
     * Holds the latest value delivered by FriendOnlineStateCollector in getFriendOnlineState; null
     * until that collection first delivers.
     */
    internal val _friendOnlineStatus = MutableStateFlow<Pair<Boolean, String>?>(null)
    val friendOnlineStatus: StateFlow<Pair<Boolean, String>?> = _friendOnlineStatus.asStateFlow()


    /**
     * Each launch below is independent and runs for the life of viewModelScope. The session flow
     * is collected twice, once to sync session info and once to publish unread counts.
     */
    init {
        // 載入當前聊天會話資訊
        loadCurrentMessageSession()
        // 會話列表更新時同步會話資訊（新建的會話在列表取回後才存入）
        viewModelScope.launch(Dispatchers.IO) {
            messageSessionRepository.getMessageSessionsState().collect(SessionInfoCollector(this@BaseChatViewModel))
        }

        // ✅ 助手訊息狀態監聽器 - 自動處理 WebSocket 訊息狀態和助手完成狀態
        viewModelScope.launch(Dispatchers.IO) {
            // For each emitted session list, a session whose chatSessionId equals one of the four
            // fixed ids has its unread count pushed through the matching WebSocketClient publish
            // call; all other sessions are ignored.
            messageSessionRepository.getMessageSessionsState()
                .collect { sessions ->
                    sessions.forEach { session ->
                        when(session.chatSessionId){
                            10000000L -> {
                                network.websocket.WebSocketClient.publishAgentMessageState(session.unreadCount)
                            }

                            10000004L -> {
                                network.websocket.WebSocketClient.publishMomentsSessionState(session.unreadCount)
                            }

                            10000003L -> {
                                network.websocket.WebSocketClient.publishEmailSessionState(session.unreadCount)
                            }

                            10000005L -> {
                                network.websocket.WebSocketClient.publishNotificationSessionState(session.unreadCount)
                            }

                            else -> {}
                        }
                    }
                }
        }

        // ✅ 初始化好友緩存服務
        viewModelScope.launch(Dispatchers.IO) {
            // Started in the background without waiting. processMessageDisplayInfo reads this
            // cache through getRemarkAndHeadImg for each displayed message.
            friendCacheService.initialize(ownerId)
        }
    }

    /**
     * 載入當前聊天會話資訊
     */
    private fun loadCurrentMessageSession() {
        // Runs once, on IO. Until it finishes, messageSessionInfo is null, so isGuestChannel
        // returns false.
        viewModelScope.launch(Dispatchers.IO) {
            _messageSessionInfo.value = messageSessionRepository.getMessageSession(roomSessionId, roomGroupId)
        }
    }



    /**
     * 獲取最新消息
     */
    private suspend fun fetchLatestMessages(): Boolean {
        return try {
            Timber.d("獲取最新消息")
            val response: ResponseGroupChatList =
                if (isGroupChat) {
                    networkRepository.getGroupChat(
                        RequestGetGroupChat(
                            roomGroupId,
                            0,
                            Long.MAX_VALUE,
                            1
                        )
                    )
                } else {
                    networkRepository.getChat(
                        RequestGetFriendChatList(
                            roomSessionId,
                            0,
                            Long.MAX_VALUE,
                            1
                        )
                    )
                }
            if (response.isSuccess) {
                val list = response.data?.map { ChatMessageEntity.fromChat(it, ownerId) } ?: emptyList()
                for (msg in list) {
                    chatRepository.insertOrUpdateMessageSelectively(msg)
                }
            }

            true
        } catch (e: Exception) {
            Timber.d(e, "獲取最新消息失敗")
            false
        }
    }


    /**
     * 處理消息顯示信息
     */
    private fun processMessageDisplayInfo(message: ChatMessageEntity): ChatMessageEntity {
        // 跳過當前用戶的消息
        if (message.userId == ownerId) {
            // Messages sent by the current user keep the name and avatar stored on the entity.
            return message
        }

        // 使用統一服務獲取備註和頭貼
        val (remark, headImg) = friendCacheService.getRemarkAndHeadImg(
            userId = message.userId,
            defaultName = null, // 我們直接從 message.userNickName 獲取
            defaultHeadImg = null   // 我們直接從 message.userHeadImg 獲取
        )

        // 優先使用備註，群組中其次使用群組成員名稱
        val nickName =
            if (!remark.isNullOrBlank()) {
                // A non-blank remark from the friend cache wins in both private and group chats.
                remark
            } else if (roomGroupId > 0) {
                // In a group, the member's group name is used only when it is non-blank; otherwise
                // the message's own nickname is kept. The member map is read twice here.
                if (getGroupMember(message.userId)?.groupMemberName.isNullOrBlank())
                    message.userNickName
                else
                    getGroupMember(message.userId)?.groupMemberName
            } else {
                message.userNickName
            }

        // The cached avatar replaces the message's avatar only when the cache returns a non-null
        // value.
        val finalHeadImg = headImg ?: message.userHeadImg
        // Falls back to an empty string when no remark, group name or message nickname exists.
        val finalNickName = nickName ?: message.userNickName ?: ""

        // The original instance is returned when nothing changed, so unchanged rows stay equal.
        // Example: remark "A" against stored nickname "B" yields a copy whose nickname is "A".
        return if (finalNickName != message.userNickName || finalHeadImg != message.userHeadImg) {
            // 只在必要時創建新物件
            message.copy(
                userNickName = finalNickName,
                userHeadImg = finalHeadImg
            )
        } else {
            message
        }
    }

    /**
     * 處理消息列表
     */
    private fun processMessages(messages: List<ChatMessageEntity>): List<ChatMessageEntity> {
        // This is the hook handed to the ChatMessageManager factory; it maps each message through
        // processMessageDisplayInfo and keeps the list order.
        return messages.map { processMessageDisplayInfo(it) }
    }

    /**
     * 更新群組成員資料緩存
     */
    internal fun updateGroupMembersMap(list: List<GroupUser>?) {
        // A null list clears the map rather than keeping the previous members, so every role check
        // then returns false or 0.
        if (list == null) {
            _groupMembersMap.value = emptyMap()
            return
        }
        // LinkedHashMap keeps the server's list order. getGroupOwner's firstOrNull and the order
        // of lists from getAllAdmins and getAllAdminMembers follow that order.
        val membersMap = LinkedHashMap<Long, GroupUser>()
        for (user in list) {
            membersMap[user.userId] = user
        }
        _groupMembersMap.value = membersMap
    }

    // =================================
    // 消息操作方法
    // =================================

    /**
     * 加入新聊天群組
     */
    fun addGroup(sessionID: Long, groupId: Long, isSender: Boolean) {
        // Resets the status to Idle, then runs doAddGroup on the injected IO dispatcher.
        try {
            _addGroupStatus.value = UiResult.Idle
            viewModelScope.launch(ioDispatcher) {
                doAddGroup(isSender, sessionID, groupId)
            }
        } catch (e: Exception) {
            _addGroupStatus.value = UiResult.Error("")
        }
    }

    /**
     * 更新群組成員的禁止狀態
     */
    fun banGroupUser(userId: Long, add: Boolean) {
        // The request status is inverted from the flag: add=true sends status 0 and add=false
        // sends 1. Failures are routed to banGroupUserError, and results go to
        // BanGroupUserCollector.
        _banStatus.value = UiResult.Idle
        viewModelScope.launch {
            networkRepository
                .banGroupUser(RequestBanGroupUser(groupId = roomGroupId, userId = userId, status = if (!add) 1 else 0))
                .catch { banGroupUserError(it) }
                .collect(BanGroupUserCollector(this@BaseChatViewModel))
        }
    }

    /**
     * 取消批量上傳
     */
    fun cancelUploadBatch(batchId: String) {
        // Delegates straight to the upload manager; cancelUploadByTimestamp and cancelUploadTask
        // below do the same.
        fileUploadManager.cancelBatch(batchId)
    }

    suspend fun cancelUploadByTimestamp(timestamp: Long, cleanupFile: Boolean = true) {
        Timber.d("BaseChatViewModel: 取消 timestamp=$timestamp 的上傳任務, cleanupFile=$cleanupFile")
        fileUploadManager.cancelByTimestamp(timestamp, cleanupFile)
    }

    /**
     * 取消上傳任務
     */
    fun cancelUploadTask(taskId: String) {
        fileUploadManager.cancelTask(taskId)
    }

    /**
     * The visible first and last item indices go to the manager, which decides whether another
     * page should load.
     */
    fun checkAndPerformPreload(visibleFirstItem: Int, visibleLastItem: Int) {
        // 委託給 ChatMessageManager 處理
        messageManager.checkPreload(visibleFirstItem, visibleLastItem)
    }


    /**
     * Called directly, not inside a coroutine; it syncs deleted messages for this room and user.
     */
    fun checkDeletedMessages() {
        chatRepository.syncDeletedMessages(roomSessionId,roomGroupId, ownerId)
    }

    /**
     * 收藏消息
     */
    fun collectMessage(message: ChatMessageEntity) {
        // Runs doCollectMessage on the main scope; results are expected on collectStatus.
        viewModelScope.launch {
            doCollectMessage(message)
        }
    }

    /**
     * Returns at once whether the delete was accepted. The deletion itself and leaving
     * multi-select both run later in a coroutine.
     */
    fun deleteSelectedMessages(deleteOnlyLocal: Boolean = false): Boolean {
        // Takes a snapshot of the selection so later toggles cannot change the set being deleted.
        val selectedIds = _selectedMessageIds.value.toList()
        if (selectedIds.isEmpty()) {
            // An empty selection counts as success and does nothing.
            return true
        }

        // Local-only deletion skips all permission checks. Multi-select is exited only after
        // deleteMessages returns.
        if (deleteOnlyLocal) {
            viewModelScope.launch {
                messageManager.deleteMessages(selectedIds, ChatMessageManager.DeleteType.LOCAL_ONLY)
                exitMultiSelectMode()
            }
            return true
        } else {
            // 檢查所有選中的消息是否可以刪除
            val selectedMessages = getSelectedMessages()
            // The window is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. A message created earlier
            // than now minus that can never be deleted remotely.
            val cutoffTime = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000L) // 7天前

            // If any selected id is missing from messagesFlow, it cannot be checked, so the remote
            // delete is refused.
            val canDeleteAll = if (!isGroupChat) {
                // 私聊：只能刪除自己在7天內的消息
                selectedMessages.all { message ->
                    message.userId == ownerId && message.createTime >= cutoffTime
                }
            } else {
                // 群組：檢查是否為群主或管理員
                val currentUserRole = getSelfRole()
                // Every selected message must pass. A single message outside the time window, or
                // above the caller's role, refuses the whole batch.
                selectedMessages.all { message ->
                    when {
                        // The age check comes before the role check, so even the owner cannot
                        // remotely delete a message older than seven days.
                        message.createTime >= cutoffTime -> {
                            when {
                                // 群主可以刪除任何訊息
                                currentUserRole == GroupUserRole.ROLE_OWNER -> true
                                // 一般成員不可刪除
                                currentUserRole == GroupUserRole.ROLE_MEMBER -> false
                                // 管理員可以刪除同級或下級的訊息
                                else -> message.userRole <= currentUserRole
                            }
                        }

                        else -> false
                    }
                }
            }

            // The size check catches selected ids that were not loaded, since getSelectedMessages
            // drops them. On refusal nothing is deleted and multi-select stays on.
            if (canDeleteAll && selectedMessages.size == selectedIds.size) {
                viewModelScope.launch {
                    messageManager.deleteMessages(selectedIds, ChatMessageManager.DeleteType.LOCAL_AND_REMOTE)
                    exitMultiSelectMode()
                }
                return true
            } else {
                return false
            }
        }
    }

    /**
     * 用於刪除發送狀態的訊息
     */
    fun deleteSendingMessage(timeStamp:Long) {
        Timber.d("[DELETE_MSG] 準備刪除 timeStamp=$timeStamp")
        viewModelScope.launch (Dispatchers.IO) {
            // Looks up the current user's message with this timestamp in this room. If none is
            // found, the coroutine stops without deleting.
            val targetMessage = chatRepository.getMessageByTimestampAndUserId(timeStamp,ownerId,ownerId, roomSessionId,roomGroupId)
            if (targetMessage == null) {
                Timber.w("[DELETE_MSG] ❌ 找不到訊息: timeStamp=$timeStamp")
                return@launch
            }

            Timber.d("[DELETE_MSG] 找到訊息，準備刪除: timeStamp=$timeStamp, msgType=${targetMessage.msgType}")
            chatRepository.deleteSendingMessage(targetMessage)
            Timber.d("[DELETE_MSG] ✅ 刪除成功: timeStamp=$timeStamp")
        }
    }

    /**
     * 選擇和管理消息
     */
    fun enterMultiSelectMode(mode: MultiSelectModeState, initialMessage: ChatMessageEntity? = null) {
        // Replaces any earlier selection. A non-selectable or absent initial message starts the
        // mode with nothing selected.
        _multiSelectModeState.value = mode
        _selectedMessageIds.value = initialMessage?.let {
            if (it.isSelectable()) listOf(it.msgId) else emptyList()
        } ?: emptyList()
    }

    fun exitMultiSelectMode() {
        _multiSelectModeState.value = MultiSelectModeState.OFF
        _selectedMessageIds.value = emptyList()
    }

    /**
     * 獲取全部管理員與群主
     */
    fun getAllAdminMembers(): List<GroupUser> {
        // Reads the current members map snapshot; the result is empty until updateGroupMembersMap
        // has run with a list.
        return _groupMembersMap.value.values.filter { it.role == GroupUserRole.ROLE_ADMIN || it.role == GroupUserRole.ROLE_OWNER }
    }

    /**
     * 獲取全部管理員
     */
    fun getAllAdmins(): List<GroupUser> {
        return _groupMembersMap.value.values.filter { it.role == GroupUserRole.ROLE_ADMIN }
    }

    /**
     * 取得好友資訊和管理權限
     */
    fun getFriendInfo(friendId: Long) {
        // Emits true only when the detail call succeeds and the friend type equals 2, and false
        // for any other type. Nothing is emitted when the call fails without throwing or the type
        // is null; a thrown exception emits false.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val detail = networkRepository.getFriendDetail(RequestApplyFriend(friendId)).firstOrNull()
                if (detail?.isSuccess == true) {
                    val friendType = detail.friendInfo?.type
                    // 發送管理權限狀態的 SharedFlow
                    if (friendType != null) {
                        _isHasAdmin.tryEmit(friendType == 2)
                    }
                }
            } catch (e: Exception) {
                Timber.d("getFriendInfo error:$e")
                _isHasAdmin.tryEmit(false)
            }
        }
    }

    /**
     * 獲取好友上線狀態
     */
    fun getFriendOnlineState(friendId: Long) {
        // Each call starts a new collection on the injected dispatcher. distinctUntilChanged keeps
        // repeated equal states from reaching the collector.
        viewModelScope.launch(ioDispatcher) {
            friendRepository.getFriendOnlineState(ownerId, friendId)
                .distinctUntilChanged()  // 過濾重複狀態
                .collect(FriendOnlineStateCollector(this@BaseChatViewModel))
        }
    }

    /**
     * 根據 ID 獲取群組成員
     */
    fun getGroupMember(userId: Long): GroupUser? {
        return _groupMembersMap.value[userId]
    }

    fun getGroupOwner(): GroupUser? {
        // Returns the first owner in the members map's insertion order, or null when no member has
        // the owner role.
        return _groupMembersMap.value.values.firstOrNull { it.role == GroupUserRole.ROLE_OWNER }
    }

    /**
     * 獲取成員角色（從群組成員狀態中獲取）
     */
    fun getMemberRole(userId: Long): Int {
        val member = _groupMembersMap.value[userId]
        // A user missing from the members map gets role 0.
        return member?.role ?: 0 // 9 10 分別為群組管理員和群主 0為成員
    }

    /**
     * 獲取特定消息的位置
     */
    fun getMessagePosition(msgId: Long): Int {
        return messageManager.getMessagePosition(msgId)
    }

    /**
     * Results follow selection order. Ids with no loaded MessageItem are dropped, so the result
     * can be shorter than the selection.
     */
    fun getSelectedMessages(): List<ChatMessageEntity> {
        val selectedIds = _selectedMessageIds.value
        val currentMessages = messagesFlow.value.filterIsInstance<ChatListItem.MessageItem>().associateBy { it.message.msgId }
        return selectedIds.mapNotNull { id ->
            currentMessages[id]?.message
        }
    }

    /**
     * 獲取當前用戶在群組中的角色
     */
    fun getSelfRole(): Int {
        // Looks up the id from CacheUtils at call time rather than using ownerId.
        return getMemberRole(CacheUtils.getUserId())
    }

    /**
     * 檢查指定用戶是否有管理權限
     * @param userId 要檢查的用戶 ID
     * @return true 如果用戶是群主或管理員，false 否則
     */
    fun hasAdminPermission(userId: Long): Boolean {
        // A user not in the members map has no admin permission.
        val member = getGroupMember(userId) ?: return false
        return member.role == GroupUserRole.ROLE_ADMIN || member.role == GroupUserRole.ROLE_OWNER
    }

    /**
     * 檢查當前用戶是否有管理權限
     * @return true 如果當前用戶是群主或管理員，false 否則
     */
    fun hasCurrentUserAdminPermission(): Boolean {
        return hasAdminPermission(CacheUtils.getUserId())
    }

    /**
     * 初始化消息載入
     */
    fun initMessagesData(targetMsgId: Long = 0L) {
        Timber.d("initMessagesData $targetMsgId")
        // Any non-positive id becomes null, which the manager receives as "no jump target". The
        // target flow is set only for positive ids and is never cleared here.
        messageManager.initialize(if (targetMsgId <= 0L) null else targetMsgId)
        if (targetMsgId > 0L){
            _targetMsgId.value = targetMsgId
        }
    }

    /**
     * 檢查當前用戶是否為管理員
     * @return true 如果當前用戶是管理員或群主，false 否則
     */
    fun isCurrentUserAdmin(): Boolean {
        val currentUserId = CacheUtils.getUserId()
        return isUserAdmin(currentUserId) || isUserOwner(currentUserId)
    }

    /**
     * 檢查當前用戶是否為群主
     * @return true 如果當前用戶是群主，false 否則
     */
    fun isCurrentUserOwner(): Boolean {
        return isUserOwner(CacheUtils.getUserId())
    }

    /**
     * 檢查是否為訪客頻道
     * @return true 如果是訪客頻道，false 否則
     */
    fun isGuestChannel(): Boolean {
        // Compares the loaded session's group type with 1; returns false while the session info is
        // still null.
        return messageSessionInfo.value?.groupType == 1
    }

    /**
     * 檢查指定用戶是否為管理員
     * @param userId 用戶 ID
     * @return true 如果用戶是管理員，false 否則
     */
    fun isUserAdmin(userId: Long): Boolean {
        val member = getGroupMember(userId)
        return member?.role == GroupUserRole.ROLE_ADMIN
    }

    /**
     * 檢查指定用戶是否為群主
     * @param userId 用戶 ID
     * @return true 如果用戶是群主，false 否則
     */
    fun isUserOwner(userId: Long): Boolean {
        val member = getGroupMember(userId)
        return member?.role == GroupUserRole.ROLE_OWNER
    }

    /**
     * 跳轉到指定消息
     */
    fun jumpToMessage(targetMessageId: Long) {
        Timber.d("jumpToMessage msgId:$targetMessageId")

        // 先檢查 targetMessageId 是否有效
        if (targetMessageId <= 0) {
            return
        }

        // 檢查消息是否已被刪除
        viewModelScope.launch {
            // Checks that the target still exists in the database first. A deleted target leaves
            // both the jump target and the loaded list unchanged.
            val isMessageExists = chatRepository.isMessageNotDeleted(targetMessageId, roomSessionId, roomGroupId, ownerId)
            if (isMessageExists) {
                // 消息存在，繼續跳轉
                Timber.d("準備跳轉到消息: $targetMessageId")

                // The jump target is published before the manager reloads around it, so observers
                // can read the id while the new page loads.
                _targetMsgId.value = targetMessageId
                // 委託給 ChatMessageManager 處理
                messageManager.initialize(targetMessageId)
            } else {
                // 消息已被刪除，不跳轉
                Timber.d("跳轉消息已刪除, 停止跳轉: $targetMessageId")
            }
        }
    }

    /**
     * 踢出群組成員
     */
    fun kickOutGroup(userId: Long, isBan: Boolean) {
        // isBan is sent as deleteAllChat. Failures go to kickOutGroupError, and results go to
        // KickOutGroupCollector.
        _kickOutGroupStatus.value = UiResult.Idle
        viewModelScope.launch {
            networkRepository
                .kickOutGroup(RequestKickOutGroup(groupId = roomGroupId, userId = userId, deleteAllChat = isBan))
                .catch { kickOutGroupError(it) }
                .collect(KickOutGroupCollector(this@BaseChatViewModel))
        }
    }

    /**
     * Each call starts another collection of the emote classes and returns its Job; earlier
     * collections are not cancelled here.
     */
    fun loadEmoteClasses() = viewModelScope.launch(ioDispatcher) {
        emojiRepository.getEmoteClasses()
            .collect(EmoteClassesCollector(this@BaseChatViewModel))
    }

    // The class shown last: getEmotes follows its class live, so an earlier class's collection
    // is cancelled rather than left to overwrite the emotes shown.
    private var emotesJob: Job? = null

    /**
     * The also block runs as soon as launch returns, so the previous class's job is cancelled and
     * replaced before the new one delivers anything.
     */
    fun loadEmotes(classId: Long) = viewModelScope.launch(ioDispatcher) {
        emojiRepository.getEmotes(classId)
            .collect(EmotesCollector(this@BaseChatViewModel))
    }.also { emotesJob?.cancel(); emotesJob = it }

    /**
     * 標記消息為已讀
     */
    fun markMessagesAsRead(message: ChatMessageEntity) {

        // Group reads go through the maxReadID filter below; private-chat reads have no such
        // filter and send a request on every call.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // 根據消息所屬的列表更新對應的未讀數量
                if (isGroupChat) {
                    // 群組消息
                    if (message.msgId <= maxReadID) {
                        // Example: with maxReadID 120, message 118 returns here, while message 130
                        // raises maxReadID to 130 and sends a read-all request up to 130.
                        return@launch
                    }

                    if (message.msgId > maxReadID) {
                        maxReadID = message.msgId.toInt()
                    }
                    val request = RequestReadAllGroupChat(roomGroupId, message.msgId)
                    networkRepository.readAllGroupChat(request)
                        .catch { markMessagesAsReadError(message, it) }
                        .collect(GroupReadCollector(this@BaseChatViewModel,message))
                } else {
                    // 單聊消息
                    val request = RequestReadChat()
                    request.chatSessionId = roomSessionId
                    request.chatId = message.msgId
                    networkRepository.readChat(request)
                        .catch { markMessagesAsReadError(message, it) }
                        .collect(MarkSingleReadCollector(this@BaseChatViewModel,message))
                }
            } catch (e: Exception) {
                Timber.d("已讀單聊訊息失敗 error:${e.message}")
            }
        }
    }

    /**
     * 清理 ChatMessageManager
     */
    override fun onCleared() {
        // The manager is cleared after the superclass has cleared, ending its paging work for this
        // room.
        super.onCleared()
        Timber.d("BaseChatViewModel onCleared")
        messageManager.clear()
    }

    /**
     * 讀取所有聊天訊息為已讀狀態
     */
    fun readAllMessages() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The latest local message id in this room decides the path. A non-negative id
                // sends a read-all request up to that id.
                val lastMessageId = chatRepository.getLatestMessageId(roomSessionId, roomGroupId, ownerId)

                if (lastMessageId >= 0) {
                    if (isGroupChat) {
                        // Group chat: mark all messages as read up to the last message ID
                        val request = RequestReadAllGroupChat(
                            groupId = roomGroupId,
                            groupChatId = lastMessageId
                        )
                        networkRepository.readAllGroupChat(request)
                            .catch { Timber.d(it, "已讀全部群聊訊息失敗") }
                            .collect(GroupReadAllCollector(this@BaseChatViewModel,lastMessageId))
                    } else {
                        // Private chat: mark all messages as read up to the last message ID
                        val request = RequestReadChat().apply {
                            chatSessionId = roomSessionId
                            chatId = lastMessageId
                        }
                        networkRepository.readAllChat(request)
                            .catch { Timber.d(it, "已讀全部單聊訊息失敗") }
                            .collect(SingleReadAllCollector(this@BaseChatViewModel,lastMessageId))
                    }
                } else {
                    // No messages to read, still update session to reset count
                    messageSessionRepository.updateUnreadCount(roomSessionId, roomGroupId, 0)
                }
            } catch (e: Exception) {
                Timber.d(e, "讀取所有聊天訊息時發生錯誤")
            }
        }
    }
    fun readAnnounce() {
        viewModelScope.launch(ioDispatcher) {
            // Marks the announcement of this room's group as read in the local session store.
            messageSessionRepository.updateGroupAnnouncementAsRead(roomGroupId)
        }
    }

    /**
     * 撤回消息
     */
    fun recallMessage(message: ChatMessageEntity) {
        // Runs doRecallMessage on the main scope.
        viewModelScope.launch {
            doRecallMessage(message)
        }
    }

    /**
     * 重新載入訊息：
     * - 如果沒有訊息且沒有跳轉目標，則初始化資料庫讀取
     * - 否則只刷新
     */
    fun refreshMessagesIfNeeded() {
        Timber.d("refreshMessagesIfNeeded, messagesFlow.value.isEmpty():${messagesFlow.value.isEmpty()} targetMsgId:${targetMsgId.value}")
        
        // 檢查是否需要完整初始化
        val needsFullInitialization = messagesFlow.value.isEmpty() && (targetMsgId.value ?: 0L) <= 0
        
        if (needsFullInitialization) {
            // 沒有訊息時需要完整初始化（讀取資料庫）
            initMessagesData()
        } else {
            messageManager.refreshOnForeground()
        }
    }

    /**
     * 重新發送訊息
     */
    suspend fun refreshSendingMessage(timestamp: Long, msgType: String): Long {
        Timber.d("refreshSendingMessage: $timestamp, $msgType")
        // Resends the pending message matching this timestamp and returns the Long value produced
        // by the manager.
        return messageManager.resendMessage(timestamp, msgType)
    }

    fun resetEmoteClassSelection() {
        // Clears the initialised flag and marks only the first class as selected; an empty class
        // list is left unchanged.
        emoteClassesInitialized = false
        val currentClasses = _emoteClasses.value
        if (currentClasses.isNotEmpty()) {
            val resetClasses = currentClasses.mapIndexed { index, emoteClass ->
                emoteClass.copy(isSelected = index == 0)
            }
            _emoteClasses.value = resetClasses
        }
    }

    fun resetJumpTarget() {
        _targetMsgId.value = null
    }

    /**
     * 重試失敗的上傳任務
     */
    fun retryUploadTask(taskId: String) {
        fileUploadManager.retryTask(taskId)
    }

    /**
     * 保存草稿到數據庫
     */
    fun saveDraft(content: String?, replyTo: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                messageSessionRepository.saveDraft(roomSessionId, roomGroupId, content, replyTo)
                Timber.d("Draft saved: ${if (!content.isNullOrEmpty()) "saved" else "cleared"}")
            } catch (e: Exception) {
                Timber.d(e, "Error saving draft")
            }
        }
    }

    /**
     * 保存發送中的消息
     */
    fun saveSendingMessage(msgType: String, message: String, atIds: String = "", quoteID: Long = 0L, quoteJson: String): Long {
        Timber.d("[SAVE_MSG] saveSendingMessage 開始: msgType=$msgType")
        val timestamp = messageManager.addPendingMessage(message, msgType, atIds = atIds, quoteToJson = quoteJson)
        Timber.d("[SAVE_MSG] saveSendingMessage 完成: timestamp=$timestamp, msgType=$msgType")
        return timestamp
    }

    internal var emoteClassesInitialized = false

    fun selectEmoteClass(position: Int) {
        // The repository decides the selection. When it returns null, neither the flags nor the
        // loaded emotes change.
        val selected = emojiRepository.selectEmoteClass(position)
        if (selected != null) {
            val currentClasses = _emoteClasses.value
            if (currentClasses.isNotEmpty()) {
                val updatedClasses = currentClasses.mapIndexed { index, emoteClass ->
                    emoteClass.copy(isSelected = index == position)
                }
                _emoteClasses.value = updatedClasses
            }
            // Position 0 and a class with id 999 update the selection flags but do not load
            // emotes.
            if (position == 0) return
            if (selected.id == 999L) return
            loadEmotes(selected.id)
        }
    }

    /**
     * Non-selectable messages are ignored. update applies the add-or-remove atomically on the
     * current list.
     */
    fun toggleMessageSelection(message: ChatMessageEntity) {
        if (message.isSelectable()) {
            _selectedMessageIds.update { list ->
                if (list.contains(message.msgId)) {
                    list - message.msgId
                } else {
                    list + message.msgId
                }
            }
        }
    }

    fun updateGroupInfo() {
        // Returns early unless this is a group chat with a positive group id. Each call starts a
        // new collection into GroupInfoCollector.
        if (!isGroupChat || roomGroupId <= 0) return

        viewModelScope.launch {
            try {
                networkRepository.getGroupInfo(roomGroupId)
                    .collect(GroupInfoCollector(this@BaseChatViewModel))
            } catch (e: Exception) {
                Timber.d(e, "更新群組資訊出錯")
            }
        }
    }

    /**
     * 更新最後已讀消息 ID
     */
    fun updateLastReadMsgId() {
        viewModelScope.launch(Dispatchers.IO) {
            // Stores the newest local message id as the session's last read id, whether or not any
            // read request was sent.
            val lastMsgId = chatRepository.getLatestMessageId(roomSessionId, roomGroupId, ownerId)
            Timber.d("updateLastReadMsgId lastMsgId:$lastMsgId")
            messageSessionRepository.updateLastReadMsgId(roomSessionId, roomGroupId, lastMsgId)
        }
    }

    /**
     * Wraps the single uri in a one-item batch with TUS upload and returns the string that
     * startBatchUpload gives back.
     */
    fun uploadFileWithFileUploadManager(uri: Uri, quoteId: Long = 0L): String {
        Timber.d("[FILE_UPLOAD] 開始單檔上傳")
        return fileUploadManager.startBatchUpload(
            uris = listOf(uri),
            sessionId = roomSessionId,
            groupId = roomGroupId,
            quoteId = quoteId,
            uploadType = UploadType.TUS
        )
    }

    /**
     * Timestamps are forwarded as given; the default empty list passes no timestamps to the
     * manager.
     */
    fun uploadFilesWithFileUploadManager(
        uris: List<Uri>,
        quoteId: Long = 0L,
        atIds: String = "",
        timestamps: List<Long> = emptyList()
    ): String {
        Timber.d("[FILE_UPLOAD] 開始上傳 ${uris.size} 個檔案, timestamps=${timestamps.size}")
        return fileUploadManager.startBatchUpload(
            uris = uris,
            sessionId = roomSessionId,
            groupId = roomGroupId,
            quoteId = quoteId,
            atIds = atIds,
            uploadType = UploadType.TUS,
            timestamps = timestamps // ✅ Pass timestamps from caller
        )
    }

    /**
     * 上傳已處理的檔案（由 FileProcessor 處理壓縮等）
     */
    fun uploadProcessedFiles(
        processedFiles: List<FileProcessor.ProcessedFile>,
        quoteId: Long = 0L,
        atIds: String = "",
        timestamps: List<Long>
    ): String {
        // Unlike the uri-based batch, timestamps are required here and are forwarded together with
        // the already processed files.
        Timber.d("[FILE_UPLOAD] 開始上傳已處理檔案 count=${processedFiles.size}, timestamps=${timestamps.size}")
        return fileUploadManager.uploadProcessedFiles(
            processedFiles = processedFiles,
            sessionId = roomSessionId,
            groupId = roomGroupId,
            quoteId = quoteId,
            atIds = atIds,
            uploadType = UploadType.TUS,
            timestamps = timestamps
        )
    }

    /**
     * The group id for group chats and the session id otherwise; it is computed on each read.
     */
    val currentChatId: Long get() = if (isGroupChat) roomGroupId else roomSessionId

    // 上傳任務狀態
    val uploadTaskStates: StateFlow<Map<String, UploadTask>> = fileUploadManager.getTasksFlow()

}
