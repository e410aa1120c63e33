/*
 * Turns two network calls into state the UI can observe: fetching a register code, and applying
 * one. Each method starts a coroutine in viewModelScope, collects the repository flow, and writes
 * Success or Error into its own StateFlow, which starts at Idle. The catch step turns a thrown
 * error into Error state, so it does not escape the coroutine. The two flows don't depend on each
 * other, so either method can be called in any order or more than once, and each new result
 * replaces the one before.
 */
package com.meldatra.ui.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.RequestApplyFriendByRegisterCode
import com.meldatra.core.entity.kotlin.RequestGetRegisterCodeData
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class RegisterCodeViewModel(
    private val networkRepository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    private val _getRegisterCodeState = MutableStateFlow<UiResult<String>>(UiResult.Idle)
    val getRegisterCodeState: StateFlow<UiResult<String>> = _getRegisterCodeState

    private val _applyRegisterCodeState = MutableStateFlow<UiResult<String>>(UiResult.Idle)
    val applyRegisterCodeState: StateFlow<UiResult<String>> = _applyRegisterCodeState

    fun getRegisterCode(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            networkRepository.getRegisterCodeData(RequestGetRegisterCodeData(key))
                .catch { e ->
                    _getRegisterCodeState.value = UiResult.Error(e.toString())
                }
                .collect { value ->
                    if (value.code == 0) {
                        // A code of 0 means success, and Success carries data, with null turned
                        // into an empty string, so Success never holds null.
                        _getRegisterCodeState.value = UiResult.Success(value.data ?: "")
                    } else {
                        _getRegisterCodeState.value = UiResult.Error(value.msg ?: "")
                    }
                }
        }
    }

    fun applyRegisterCode(key: String) {
        viewModelScope.launch(ioDispatcher) {
            networkRepository.applyFriendByRegisterCode(
                RequestApplyFriendByRegisterCode(key)
            )
                .catch { e ->
                    _applyRegisterCodeState.value = UiResult.Error(e.toString())
                }
                .collect { value ->
                    if (value.code == 0) {
                        // On success this reports the server's msg, not data as getRegisterCode
                        // does; a null msg becomes an empty string.
                        _applyRegisterCodeState.value = UiResult.Success(value.msg ?: "")
                    } else {
                        _applyRegisterCodeState.value = UiResult.Error(value.msg ?: "")
                    }
                }
        }
    }
}
