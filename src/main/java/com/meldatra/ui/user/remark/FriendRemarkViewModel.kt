/*
 * Sends a friend's trimmed remark name through the network repository and publishes the outcome on
 * a state flow the UI observes. The flow starts null, turns Idle when a request begins, then
 * becomes Success after the cached friend list is refreshed, or Error carrying the server message,
 * the exception message or a fixed fallback text.
 */
package com.meldatra.ui.user.remark

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.core.VChatCore
import com.meldatra.core.entity.kotlin.RequestRemarkFriend
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class FriendRemarkViewModel(
    private val networkRepository: NetworkRepository
) : ViewModel() {

    private val _remarkState = MutableStateFlow<UiResult<Unit>?>(null)
    val remarkState: StateFlow<UiResult<Unit>?> = _remarkState.asStateFlow()

    fun updateRemark(friendId: Long, remarkName: String) {
        viewModelScope.launch {
            // Replaces any earlier Success or Error so observers see each new attempt.
            _remarkState.value = UiResult.Idle

            try {
                // Trimmed so leading or trailing spaces are not saved in the remark.
                val request = RequestRemarkFriend(friendId, remarkName.trim())
                networkRepository.remarkFriend(request)
                    .catch { e ->
                        _remarkState.value = UiResult.Error(e.message ?: "更新備註名失敗")
                    }
                    .collect { apiResult ->
                        if (apiResult.isSuccess) {
                            // Refresh the cached friend list so the new remark shows up
                            VChatCore.getFriendManager().getFriendList(CacheUtils.getUserId(), true)
                            _remarkState.value = UiResult.Success(Unit)
                        } else {
                            _remarkState.value =
                                UiResult.Error(apiResult.msg ?: "更新備註名失敗")
                        }
                    }
            } catch (e: Exception) {
                // Handles failures the upstream catch cannot reach, such as an exception thrown
                // inside the collect block.
                _remarkState.value = UiResult.Error(e.message ?: "更新備註名失敗")
            }
        }
    }
}
