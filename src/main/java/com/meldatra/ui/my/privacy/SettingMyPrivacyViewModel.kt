/*
 * Loads a verified-friend privacy setting from the network repository as a state flow and sends
 * changes to it, publishing each change's outcome on a separate shared flow. Both calls pass
 * through asUiStateWithCodeCheck into UiResult values and run on the injected dispatcher.
 */
package com.meldatra.ui.my.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestUpdateVerifiedFriendSetting
import com.meldatra.core.entity.kotlin.VerifiedType
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 个人隐私设置 ViewModel
 */
class SettingMyPrivacyViewModel(
    private val networkRepository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    /**
     * Replay of one with DROP_OLDEST keeps emit from suspending; a late collector sees only the
     * latest result.
     */
    private val _updateVerifiedFriendSetting = MutableSharedFlow<UiResult<BaseResponseData>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val updateVerifiedFriendSetting = _updateVerifiedFriendSetting.asSharedFlow()

    /**
     * Holds UiResult.Loading until the first value arrives; with no stop timeout, upstream
     * collection stops when the last subscriber leaves and restarts on the next.
     */
    val myPrivacySetting = networkRepository.getVerifiedFriendSetting(BaseRequest())
        .asUiStateWithCodeCheck()
        .flowOn(ioDispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiResult.Loading)

    fun updateVerifiedFriendSetting(isReal: Boolean, type: VerifiedType) {
        // Each call launches its own coroutine, so results from overlapping calls may arrive in
        // any order.
        viewModelScope.launch(ioDispatcher) {
            networkRepository.updateVerifiedFriendSetting(
                RequestUpdateVerifiedFriendSetting(isReal, type.value)
            ).asUiStateWithCodeCheck().collect {
                _updateVerifiedFriendSetting.emit(it)
            }
        }
    }
}
