/*
 * Tracks the result of renaming a group as one state flow. updateGroupName sets Loading, sends the
 * request on ioDispatcher, and maps each result to Success with the server message or to Error.
 * resetState returns the state to Idle. Observers read uiState, which is read-only.
 */
package com.meldatra.ui.chat.groupDetail.modifyName

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestUpdateGroupName
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 修改群組名稱 ViewModel
 */
class ModifyNameViewModel(
    private val networkRepository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * 安全的狀態流，防止外部直接修改 MutableStateFlow
     */
    private val _uiState = MutableStateFlow<UiResult<Any>>(UiResult.Idle)
    val uiState = _uiState.asStateFlow()

    /**
     * Call this after the view has handled a Success or Error; a StateFlow hands its current value
     * to every new collector, so an unreset result would be shown again.
     */
    fun resetState() {
        _uiState.value = UiResult.Idle
    }

    fun updateGroupName(groupId: Long, newName: String) {
        // This is set on the caller's thread before the coroutine starts, so observers see Loading
        // at once.
        _uiState.value = UiResult.Loading
        viewModelScope.launch(ioDispatcher) {
            try {
                val request = RequestUpdateGroupName(groupId, newName)
                networkRepository.updateGroupName(request)
                    // 轉換為標準的 UiState（code 非 0 視為失敗）
                    .asUiStateWithCodeCheck()
                    .collect { result ->
                        // Success 類型
                        if (result is UiResult.Success) {
                            // The cast expects Success data to be BaseResponseData; any other type
                            // throws ClassCastException, which the catch below turns into Error.
                            val responseData = (result.data as BaseResponseData)
                            _uiState.value = UiResult.Success(responseData.msg ?: "更新成功")
                        } else if (result is UiResult.Error) {
                            // Results that are neither Success nor Error leave the state
                            // unchanged.
                            _uiState.value = UiResult.Error(result.message)
                        }
                    }

            } catch (e: Exception) {
                // Failures thrown while building the request, calling the repository or collecting
                // the flow all end here; an exception with no message falls back to a fixed
                // failure text.
                Timber.e(e, "更新群組名稱失敗")
                _uiState.value = UiResult.Error(e.message ?: "更新失敗")
            }
        }
    }
}
