/*
 * Runs a group QR code request and a bitmap upload on the injected ioDispatcher inside
 * viewModelScope, and reports each as UiResult values for the UI. The QR code result lives in a
 * StateFlow that starts at Idle and keeps the latest value, so a late collector still sees it.
 * Upload results go through a SharedFlow with no replay, so only collectors already subscribed
 * receive them. The two operations share no state and need no call order.
 */
package com.meldatra.ui.chat.groupDetail.qrcode

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.RequestGroupInfo
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.base.UiResult
import com.meldatra.core.entity.kotlin.ResponseGroupQRCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class GroupCodeViewModel(
    private val networkRepository: NetworkRepository,
    private val fileUploadManager: FileUploadManager,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    private val _groupQRCodeState = MutableStateFlow<UiResult<ResponseGroupQRCode>>(UiResult.Idle)
    val groupQRCodeState: StateFlow<UiResult<ResponseGroupQRCode>> = _groupQRCodeState

    private val _responseUploadBitmap = MutableSharedFlow<UiResult<FileUploadManager.UploadResult>>()
    val responseUploadBitmap: SharedFlow<UiResult<FileUploadManager.UploadResult>> = _responseUploadBitmap.asSharedFlow()

    /**
     * Each call starts its own coroutine, so overlapping calls all write into the same state and
     * the last write wins.
     */
    fun getGroupQRCode(groupId: Long) {
        viewModelScope.launch(ioDispatcher) {
            networkRepository.getGroupQRCode(RequestGroupInfo(groupId))
                .map { response ->
                    // A response code of 0 means success
                    when (response.code) {
                        0 -> UiResult.Success(response)
                        else ->{
                            // A null message falls back to a fixed text, and the whole response is
                            // attached so the UI can still read its code.
                            val errorMsg = response.msg ?: "取得群組 QR Code 失敗"
                            UiResult.Error(
                                errorMsg,
                                response,
                            )
                        }
                    }
                }.onStart {
                    // Resets the state to Idle before the request, replacing any earlier Success
                    // or Error while the new request runs.
                    emit(UiResult.Idle)
                }.catch {
                    // Catches exceptions from the repository flow or the map step, and a null
                    // message becomes an empty string.
                    emit(UiResult.Error(it.message.orEmpty()))
                }.collect {
                    _groupQRCodeState.value = it
                }
        }
    }

    fun uploadBitmap(
        bitmap: Bitmap,
    ) {
        viewModelScope.launch(ioDispatcher) {
            // UI Loading State
            _responseUploadBitmap.emit(UiResult.Idle)
            // The flow's catch only handles upstream failures, so this try also covers exceptions
            // thrown while collecting or emitting.
            try {
                fileUploadManager.uploadBitmapAsFlow(bitmap)
                    .catch {
                        _responseUploadBitmap.emit(
                            UiResult.Error(
                                it.message ?: "上傳失敗",
                            )
                        )
                    }
                    .collect {
                        // Each value the upload flow produces is sent as its own Success event.
                        _responseUploadBitmap.emit(UiResult.Success(it))
                    }
            } catch (e: Exception) {
                _responseUploadBitmap.emit(
                    UiResult.Error(
                        e.message ?: "上傳失敗"
                    )
                )
            }
        }
    }
}
