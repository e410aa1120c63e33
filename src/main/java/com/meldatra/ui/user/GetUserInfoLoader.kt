/*
 * Resets the user info state to Idle, then copies into it each state that the repository flow
 * emits after the code check. Errors raised inside the flow become Error states through catch.
 * Exceptions thrown outside it, such as by the request call, reach the outer catch.
 */
package com.meldatra.ui.user

import com.meldatra.core.entity.kotlin.RequestOtherUserInfo
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.flow.catch
import timber.log.Timber

/**
 * 獲取用戶基本信息（Loading/Success/Error 狀態管理）
 */
private suspend fun OtherUserInfoViewModel.loadUserInfo(userId: Long) {
    Timber.d("getUserInfo started for userId: $userId")
    _userInfoState.value = UiResult.Idle
    try {
        networkRepository.getOtherUserInfo(
            RequestOtherUserInfo(userId)
        )
            .asUiStateWithCodeCheck()
            .catch { e ->
                _userInfoState.value = UiResult.Error(e.message ?: "Unknown error")
            }
            .collect { state ->
                _userInfoState.value = state
            }
    } catch (e: Exception) {
        // Only this path also logs the exception.
        _userInfoState.value = UiResult.Error(e.message ?: "Unknown error")
        Timber.e(e, "Error loading basic user info")
    }
}
