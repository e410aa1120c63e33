/*
 * Holds the settings of one friend conversation and sends changes to them to the server.
 * fetchChatInfo loads a ChatSessionById and copies its flags into the StateFlows. Each update
 * method calls the repository and emits a (success, message) pair on its SharedFlow as one-shot
 * feedback. It changes the matching local state only when the server reports success. A successful
 * burn-after-reading update also emits a (userId, enabled, autoDeleteTime) triple for a collector
 * to forward. The friend cache is initialized on IO at construction and read synchronously by the
 * name and friendship lookups.
 */
package com.meldatra.ui.chat.friendDetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.entity.kotlin.ChatSessionById
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import timber.log.Timber

class FriendDetailViewModel(
    private val networkRepository: NetworkRepository,
    private val friendCacheService: FriendCacheService
) : ViewModel() {




    // Chat session info
    private val _chatSessionInfo = MutableStateFlow<ChatSessionById?>(null)
    /**
     * Stays null until the first successful fetchChatInfo; update methods change the flag flows
     * but never replace this object, so its fields can lag behind them.
     */
    val chatSessionInfo: StateFlow<ChatSessionById?> = _chatSessionInfo.asStateFlow()

    // Settings states
    private val _isTop = MutableStateFlow(false)
    val isTop: StateFlow<Boolean> = _isTop.asStateFlow()

    private val _isNotDisturb = MutableStateFlow(false)
    val isNotDisturb: StateFlow<Boolean> = _isNotDisturb.asStateFlow()

    private val _isBurnAfterReading = MutableStateFlow(false)
    val isBurnAfterReading: StateFlow<Boolean> = _isBurnAfterReading.asStateFlow()

    private val _showBurnAfterReadingSetting = MutableStateFlow(false)
    /**
     * Every write in this class sets this to the same value as _isBurnAfterReading, so the two
     * flows never diverge.
     */
    val showBurnAfterReadingSetting: StateFlow<Boolean> = _showBurnAfterReadingSetting.asStateFlow()

    // Current auto delete time (synced with chatSession updates)
    private val _currentAutoDeleteTime = MutableStateFlow(30)
    /**
     * The 30 here matches the time updateBurnAfterReading sends when enabling, so the UI shows
     * that value before any fetch or update arrives.
     */
    val currentAutoDeleteTime: StateFlow<Int> = _currentAutoDeleteTime.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // Update responses
    private val _updateDisturbResponse = MutableSharedFlow<Pair<Boolean, String>>()
    /**
     * Created with no replay and no buffer, so emit suspends until current collectors take the
     * value, and a result emitted while nothing is collecting is lost.
     */
    val updateDisturbResponse: SharedFlow<Pair<Boolean, String>> = _updateDisturbResponse.asSharedFlow()

    private val _updateTopResponse = MutableSharedFlow<Pair<Boolean, String>>()
    val updateTopResponse: SharedFlow<Pair<Boolean, String>> = _updateTopResponse.asSharedFlow()

    private val _updateBurnResponse = MutableSharedFlow<Pair<Boolean, String>>()
    val updateBurnResponse: SharedFlow<Pair<Boolean, String>> = _updateBurnResponse.asSharedFlow()

    // WebSocket message sending
    private val _sendWebSocketMessage = MutableSharedFlow<Triple<Long, Boolean, Int>>()
    /**
     * Order is (userId, burn enabled, autoDeleteTime); it is emitted only after a successful burn
     * update, never after a fetch.
     */
    val sendWebSocketMessage: SharedFlow<Triple<Long, Boolean, Int>> = _sendWebSocketMessage.asSharedFlow()

    init {
        // Runs on IO so the cache load stays off the main thread; nothing here waits for it, so
        // getFriendDisplayName and isFriend can run before it finishes.
        viewModelScope.launch(Dispatchers.IO) {
            friendCacheService.initialize(CacheUtils.getUserId())
        }
    }


    /**
     * Handle chat info response
     */
    private fun handleChatInfoResponse(id: ChatSessionById) {
        _chatSessionInfo.value = id
        // Server values are ints where only 1 means on; for example, isTop 2 or 0 both give false.
        _isTop.value = id.isTop ==1
        _isNotDisturb.value = id.isNotDisturb ==1
        _isBurnAfterReading.value = id.readDelete ==1
        _currentAutoDeleteTime.value = id.autoDeleteTime
        _showBurnAfterReadingSetting.value = id.readDelete == 1
    }

    /**
     * Send WebSocket message for burn after reading update
     */
    private fun sendBurnAfterReadingWebSocketMessage(userId: Long, burnEnabled: Boolean, autoDeleteTime: Int) {
        // Emits in its own coroutine so the calling collect block is not held while subscribers
        // receive the triple.
        viewModelScope.launch {
            _sendWebSocketMessage.emit(Triple(userId, burnEnabled, autoDeleteTime))
        }
    }

    /**
     * Fetch chat info from API
     */
    fun fetchChatInfo(userId: Long) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // The .catch operator handles errors from the upstream flow; the outer try covers
                // exceptions thrown while the flow is built or inside the collect body.
                networkRepository.getChatInfo(userId)
                    .catch { e ->
                        Timber.d(e, "Failed to get chat info")
                        _isLoading.value = false
                    }
                    .collect { chatInfo ->
                        _isLoading.value = false

                        // A success code with null data is handled like a failure: it is logged
                        // and no state changes.
                        if (chatInfo.isSuccess() && chatInfo.data != null) {
                            handleChatInfoResponse(chatInfo.data!!)
                        } else {
                            Timber.d("Failed to get chat info: ${chatInfo.msg}")
                        }
                    }
            } catch (e: Exception) {
                _isLoading.value = false
                Timber.d(e, "Failed to get chat info")
            }
        }
    }


    /**
     * Initialize user info
     */
    fun initUserInfo() {
    }

    /**
     * Update burn after reading status (30 when enabled, 0 when disabled)
     */
    fun updateBurnAfterReading(userId: Long, readDelete: Int) {
        // Only readDelete 1 maps to 30 seconds-or-units of auto delete; any other value, such as 0
        // or 2, sends 0.
        updateBurnAfterReadingWithTime(userId, readDelete, if (readDelete == 1) 30 else 0)
    }

    /**
     * Update burn after reading status with custom time
     */
    fun updateBurnAfterReadingWithTime(userId: Long, readDelete: Int, autoDeleteTime: Int) {
        viewModelScope.launch {
            try {
                networkRepository.updateChatSession(userId, readDelete, autoDeleteTime)
                    .catch { e ->
                        Timber.d(e, "Failed to update burn after reading")
                        // On error only this pair is emitted; local state keeps its previous
                        // values.
                        _updateBurnResponse.emit(Pair(false, "更新閱後即焚狀態失敗"))
                    }
                    .collect { response ->
                        val message = response.msg

                        // The result is emitted before local state changes and whether or not the
                        // call succeeded; a null msg becomes an empty string.
                        _updateBurnResponse.emit(Pair(response.isSuccess(), message ?: ""))

                        if (response.isSuccess()) {
                            // Update local state
                            _isBurnAfterReading.value = readDelete == 1
                            _currentAutoDeleteTime.value = autoDeleteTime
                            _showBurnAfterReadingSetting.value = readDelete == 1

                            // Send WebSocket message
                            sendBurnAfterReadingWebSocketMessage(userId, readDelete == 1, autoDeleteTime)
                        }
                    }
            } catch (e: Exception) {
                Timber.d(e, "Failed to update burn after reading")
                _updateBurnResponse.emit(Pair(false, "更新關後即焚狀態失敗"))
            }
        }
    }

    /**
     * Update session do not disturb status
     */
    fun updateSessionDoNotDisturb(userId: Long, status: Int) {
        viewModelScope.launch {
            try {
                // Same pattern as the burn update: feedback pair first, then local state only on
                // success.
                networkRepository.updateSessionDoNotDisturb(userId, 0L, status)
                    .catch { e ->
                        Timber.d(e, "Failed to update do not disturb")
                        _updateDisturbResponse.emit(Pair(false, "更新免打擾狀態失敗"))
                    }
                    .collect { response ->
                        val message = response.msg

                        _updateDisturbResponse.emit(Pair(response.isSuccess(), message ?: ""))

                        if (response.isSuccess()) {
                            // Update local state
                            _isNotDisturb.value = status == 1
                        }
                    }
            } catch (e: Exception) {
                Timber.d(e, "Failed to update do not disturb")
                _updateDisturbResponse.emit(Pair(false, "更新免打擾狀態失敗"))
            }
        }
    }

    /**
     * Update session top status
     */
    fun updateSessionTop(userId: Long, status: Int) {
        viewModelScope.launch {
            try {
                networkRepository.updateSessionTop(userId, 0L, status)
                    .catch { e ->
                        Timber.d(e, "Failed to update top")
                        _updateTopResponse.emit(Pair(false, "更新置頂狀態失敗"))
                    }
                    .collect { response ->
                        val message = response.msg

                        _updateTopResponse.emit(Pair(response.isSuccess(), message ?: ""))

                        if (response.isSuccess()) {
                            // Update local state
                            _isTop.value = status == 1
                        }
                    }
            } catch (e: Exception) {
                Timber.d(e, "Failed to update top")
                _updateTopResponse.emit(Pair(false, "更新置頂狀態失敗"))
            }
        }
    }

    /**
     * Get friend display name from cache
     */
    fun getFriendDisplayName(userId: Long, defaultName: String): String {
        // Delegates to the cache; the result depends on what initialize has loaded by the time of
        // the call.
        return friendCacheService.getDisplayName(userId, defaultName)
    }

    /**
     * Check if user is in friend cache
     */
    fun isFriend(userId: Long): Boolean {
        // Answers from the cache only, without a network call.
        return friendCacheService.containsFriend(userId)
    }


}
