/*
 * Runs user searches for the add-friend screen, reporting loading and errors through a StateFlow
 * of AddFriendUiState and results as one-off events on a SharedFlow. searchUser rejects blank
 * input, marks loading, collects the repository flow, then checks the first match against
 * FriendCacheService to flag an existing friend. clearError resets only the error message.
 */
package com.meldatra.ui.contacts.addFriend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.NetworkRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch

/**
 * 添加好友 ViewModel
 */
class AddFriendViewModel(
    private val networkRepository: NetworkRepository,
    private val friendCacheService: FriendCacheService
) : ViewModel() {

    private val _uiState = MutableStateFlow(AddFriendUiState())
    val uiState: StateFlow<AddFriendUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no extra buffer, emit suspends until active collectors take the event,
     * and an event emitted while nothing collects is lost.
     */
    private val _searchResultEvent = MutableSharedFlow<AddFriendSearchEvent>()
    val searchResultEvent: SharedFlow<AddFriendSearchEvent> = _searchResultEvent.asSharedFlow()

    /**
     * 搜尋用戶（透過 NetworkRepository）
     */
    fun searchUser(keyword: String) {
        // A blank keyword such as "  " sets the prompt message and returns before any request is
        // launched.
        if (keyword.isBlank()) {
            _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = "請輸入搜尋關鍵字")
            return
        }

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)

            // The catch step handles exceptions thrown by the repository flow, ending loading and
            // showing the exception message.
            networkRepository.searchUser(keyword)
                .catch { e ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = "搜尋失敗：${e.message}"
                    )
                }
                .collect { result ->
                    _uiState.value = _uiState.value.copy(isLoading = false)

                    val data = result.data
                    // Only the first user of a successful result is reported; a failed result
                    // shows its msg or a fallback text, and a success with null or empty data
                    // emits Empty.
                    if (result.isSuccess && !data.isNullOrEmpty()) {
                        val user = data.first()
                        // 透過 FriendCacheService 確認是否已是好友
                        val isFriend = friendCacheService.containsFriend(user.uid)
                        _searchResultEvent.emit(
                            AddFriendSearchEvent.Success(user, isFriend)
                        )
                    } else if (!result.isSuccess) {
                        _uiState.value = _uiState.value.copy(
                            errorMessage = result.msg ?: "搜尋失敗"
                        )
                    } else {
                        _searchResultEvent.emit(AddFriendSearchEvent.Empty)
                    }
                }
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }
}
