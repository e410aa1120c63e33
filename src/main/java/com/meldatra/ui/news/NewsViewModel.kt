package com.meldatra.ui.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.core.VChatCore
import com.meldatra.core.database.entity.MessageSessionEntity
import com.meldatra.core.database.entity.MessageSessionUiItem
import com.meldatra.core.preferences.PreferencesManager
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.SentryUtils
import com.meldatra.ui.common.popupWindow.MessageSessionFilter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class NewsViewModel @Inject constructor(
    private val messageSessionRepository: MessageSessionRepository,
    private val networkRepository: NetworkRepository,
    private val preferencesManager: PreferencesManager,
) : ViewModel() {

    data class NewsViewState(
        val chatSessions: List<MessageSessionUiItem> = emptyList(),
        val filteredChatSessions: List<MessageSessionUiItem> = emptyList(),
        val currentFilter: MessageSessionFilter = MessageSessionFilter.ALL,
        val unreadCount: Int = 0,
        val isLoading: Boolean = false,
        val error: String? = null,
    )

    private val _viewState = MutableStateFlow(NewsViewState())
    val viewState: StateFlow<NewsViewState> = _viewState.asStateFlow()

    // Network sync state
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    // Throttle state
    private val syncInterval = 5_000L // 5 seconds
    private var lastSyncTimeMillis: Long = 0L

    private val _markAllRead = MutableSharedFlow<Boolean>()
    val markAllRead: SharedFlow<Boolean> = _markAllRead.asSharedFlow()

    init {
        messageSessionRepository.initializeFlow()
        // 每次資料流發出新資料時：
        // 1. 在背景執行過濾與未讀計數
        // 2. 原子性更新 _viewState
        messageSessionRepository.messageSessionsState
            .onEach { sessionEntities ->
                val (processed, unread) = withContext(Dispatchers.IO) {
                    processMessageSessions(sessionEntities)
                }
                val all = processed.map { MessageSessionUiItem.fromEntity(it) }
                _viewState.update { state ->
                    state.copy(
                        chatSessions = all,
                        filteredChatSessions = applyFilter(all, state.currentFilter),
                        unreadCount = unread,
                        isLoading = false,
                        error = null,
                    )
                }
            }
            .catch { e ->
                Timber.e(e, "Error observing message sessions")
                _viewState.update { it.copy(isLoading = false, error = e.message) }
            }
            .launchIn(viewModelScope)
    }

    // ── 過濾邏輯 ─────────────────────────────────────────

    private fun applyFilter(
        sessions: List<MessageSessionUiItem>,
        filter: MessageSessionFilter,
    ): List<MessageSessionUiItem> = when (filter) {
        MessageSessionFilter.ALL -> sessions
        MessageSessionFilter.UNREAD -> sessions.filter { it.unreadCount > 0 }
        MessageSessionFilter.GROUP -> sessions.filter { it.groupId > 0 }
    }


    private fun processGroupChat(session: MessageSessionEntity) {
        var unreadCount = session.unreadCount
        if (!session.groupJoinApplyCount.isNullOrEmpty()) {
            try {
                unreadCount += session.groupJoinApplyCount?.toLong() ?: 0L
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        session.unreadCount = unreadCount
    }



    // ── Session processing ──────────────────
    private suspend fun processMessageSessions(
        sessions: List<MessageSessionEntity>
    ): Pair<List<MessageSessionEntity>, Int> {
        var unreadCount = 0

        val filteredSessions = withContext(Dispatchers.IO) {
            sessions.asSequence().filter { it.isDelete == 0 }.map { session ->
                    if (session.chatSessionId <= 0) {
                        processGroupChat(session)
                    }
                    // 未讀數跳過免打擾的私聊與群聊。
                    if (session.isNotDisturb != 1) {
                        unreadCount += session.unreadCount.toInt()
                    }
                    session
                }.toList()
        }

        return filteredSessions to unreadCount
    }

    // ── 同步節流 ───────────────────────────────────────────

    private fun shouldSyncFromNetwork(): Boolean =
        System.currentTimeMillis() - lastSyncTimeMillis >= syncInterval

    // ── 對外 API ──────────────────────────────────────

    /**
     * Fetches latest sessions.
     * @param force When true bypasses the 5-second throttle.
     *              When false (default) respects the throttle.
     */
    fun getAllChatSessionList(force: Boolean = false) {
        if (_isRefreshing.value) return
        if (!force && !shouldSyncFromNetwork()) return
        viewModelScope.launch(Dispatchers.IO) {
            _isRefreshing.value = true
            try {
                messageSessionRepository.fetchChatSessionList()
                lastSyncTimeMillis = System.currentTimeMillis()
            } catch (e: Exception) {
                Timber.e(e)
                _viewState.update { it.copy(error = e.message) }
            } finally {
                _isRefreshing.value = false
            }
        }
    }

    /**
     * 取得系統設定並快取。
     */
    fun getSystemSetting() {
        viewModelScope.launch(Dispatchers.IO) {
            networkRepository.getSystemSettings()
                .catch {
                    // On error, still push the sample rates to the Sentry SDK.
                    SentryUtils.updateSentrySampleRate()
                }
                .collect { result ->
                    if (result.code == 0 && result.data != null) {
                        // 每次都寫入 Cache。
                        CacheUtils.putObject(VChatCore.context, "SP_FILE_LIMITS", result.data?.fileLimits)
                        CacheUtils.putInt("SP_CHUNK_SIZE", result.data?.chunkSize ?: 0)
                        val tracesSampleRate: Float = result.data?.tracesSampleRate ?: 0f
                        val profilesSampleRate: Float = result.data?.profilesSampleRate ?: 0f
                        SentryUtils.saveSampleRates(tracesSampleRate, profilesSampleRate)
                        CacheUtils.setInternalUserControl(result.data?.enableInternalUserControl ?: true)

                        preferencesManager.setUpgradeUrl(result.data?.upgradeUrl ?: "")
                    }
                    // Push updated sample rates to the Sentry SDK.
                    // Covers both "have data" and "non-zero code" branches.
                    SentryUtils.updateSentrySampleRate()
                }
        }
    }

    fun markAllAsRead() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val sessions = _viewState.value.chatSessions
                val unreadSessions = sessions.filter { it.unreadCount > 0 }
                if (unreadSessions.isNotEmpty()) {
                    val chatSessionIds = unreadSessions
                        .filter { it.groupId <= 0 && it.chatSessionId > 0 }
                        .map { it.chatSessionId }
                    val groupIds = unreadSessions
                        .filter { it.groupId > 0 }
                        .map { it.groupId }
                    networkRepository.markAllRead(chatSessionIds, groupIds)
                        .catch { e ->
                            Timber.e(e, "Failed to mark all as read")
                            _markAllRead.emit(false)
                        }
                        .collect { result ->
                            if (result.isSuccess()) {
                                unreadSessions.forEach { session ->
                                    messageSessionRepository.updateUnreadCount(
                                        session.chatSessionId,
                                        session.groupId,
                                        0
                                    )
                                }
                                _markAllRead.emit(true)
                            } else {
                                _markAllRead.emit(false)
                            }
                        }
                } else {
                    withContext(Dispatchers.Main) {
                        AppUtils.showToastMessage("沒有未讀訊息")
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Error in markAllAsRead")
                withContext(Dispatchers.Main) {
                    _markAllRead.emit(false)
                }
            }
        }
    }

    fun setFilter(filter: MessageSessionFilter) {
        _viewState.update { state ->
            state.copy(
                currentFilter = filter,
                filteredChatSessions = applyFilter(state.chatSessions, filter)
            )
        }
    }

    fun updateSessionDelete(chatSessionId: Long, groupId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            messageSessionRepository.deleteSession(chatSessionId, groupId)
            messageSessionRepository.clearMessageSession(chatSessionId, groupId)
            updateSessionTop(chatSessionId, groupId, 0)
        }
    }

    fun updateSessionDoNotDisturb(chatSessionId: Long, groupId: Long, currentNotDisturb: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            networkRepository.updateSessionDoNotDisturb(
                chatSessionId, groupId, if (currentNotDisturb == 1) 0 else 1
            )
                .catch { }
                .collect { response ->
                    if (response.isSuccess()) {
                        messageSessionRepository.updateIsNotDisturb(
                            chatSessionId, groupId,
                            if (currentNotDisturb == 1) 0 else 1
                        )
                    }
                    withContext(Dispatchers.Main) { response.msg?.let { AppUtils.showToastMessage(it) } }
                }
        }
    }

    fun updateSessionTop(chatSessionId: Long, groupId: Long, top: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            networkRepository.updateSessionTop(chatSessionId, groupId, top)
                .catch { }
                .collect { response ->
                    if (response.isSuccess()) {
                        messageSessionRepository.updateIsTop(chatSessionId, groupId, top)
                    }
                    withContext(Dispatchers.Main) { response.msg?.let { AppUtils.showToastMessage(it) } }
                }
        }
    }

    fun updateSessionUnread(chatSessionId: Long, groupId: Long, unreadCount: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Marked read: the server is told for the session or group, as markAllAsRead does
            if (unreadCount == 0L) {
                networkRepository.markAllRead(
                    if (groupId > 0) emptyList() else listOf(chatSessionId),
                    if (groupId > 0) listOf(groupId) else emptyList()
                )
                    .catch { e -> Timber.e(e, "Failed to mark read") }
                    .collect { }
            }
            messageSessionRepository.updateUnreadCount(chatSessionId, groupId, unreadCount)
        }
    }

}
