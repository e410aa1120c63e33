/*
 * Fetches version data from the network repository on the IO dispatcher and republishes it as
 * UiResult values on a shared flow. Each checkVersion call starts a new collection; both a failing
 * flow and a response whose isSuccess is false become UiResult.Error.
 */
package com.meldatra.ui.my.common.aboutme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class VersionViewModel(
    private val networkRepository: NetworkRepository
) : ViewModel() {
    /**
     * With no replay buffer, results emitted while nothing is collecting are dropped, so the UI
     * should collect before calling checkVersion.
     */
    private val _versionState = MutableSharedFlow<UiResult<*>>()

    val versionState: SharedFlow<UiResult<*>> = _versionState.asSharedFlow()

    fun checkVersion() {
        viewModelScope.launch(Dispatchers.IO) {
            networkRepository.getVersion()
                .catch { e ->
                    _versionState.emit(
                        UiResult.Error(
                            message = e.message ?: ""
                        )
                    )
                }.collect { version ->
                    if (version.isSuccess()) {
                        // The whole response object is wrapped, not one field of it.
                        _versionState.emit(UiResult.Success(version))
                    } else {
                        // A missing msg becomes an empty message rather than null.
                        _versionState.emit(
                            UiResult.Error(
                                message = version.msg ?: ""
                            )
                        )
                    }
                }
        }
    }
}
