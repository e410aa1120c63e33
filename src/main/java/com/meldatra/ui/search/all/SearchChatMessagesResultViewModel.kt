/*
 * Holds the search-results list for one screen as a single immutable UiState, published through a
 * read-only StateFlow. loadMessages takes a list that has already been fetched, sets loading on
 * and then off inside one coroutine, and stores the list. Any exception becomes an error message,
 * which stays in the state until clearError is called. onMessageClick only logs the clicked
 * message's id.
 */
package com.meldatra.ui.search.all

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.SearchResultDetail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class SearchChatMessagesResultViewModel : ViewModel() {

    data class UiState(
        val isLoading: Boolean = false,
        val messages: List<SearchResultDetail> = emptyList(),
        val errorMessage: String? = null
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    fun loadMessages(messages: List<SearchResultDetail>) {
        viewModelScope.launch {
            try {
                // Both assignments run back to back with no suspension between them. Because
                // StateFlow conflates values, collectors may never see isLoading as true. This
                // step also clears any earlier error.
                _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    messages = messages
                )
                Timber.d("載入 ${messages.size} 條搜尋訊息")
            } catch (e: Exception) {
                Timber.e(e, "載入搜尋訊息失敗")
                // copy keeps the previous messages list, so after a failure the earlier results
                // remain in the state alongside the error text.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = "載入搜尋結果失敗：${e.message}"
                )
            }
        }
    }

    /**
     * 記錄訊息點擊事件
     */
    fun onMessageClick(message: SearchResultDetail) {
        Timber.d("點擊訊息：${message.id}")
    }
}
