/*
 * Turns repository and upload calls for the signed-in user's data into observable UI states. Each
 * public action launches a coroutine, runs the call's flow through asUiStateWithCodeCheck (or the
 * upload manager), and writes every resulting state into a flow kept for that action. Results from
 * updates, logout and user info go to StateFlows. Results from uploads and account cancelling go
 * to SharedFlows that have no replay. The QR code is a flow that starts when something first
 * collects it.
 */
package com.meldatra.ui.my

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.ResponseUserQRCode
import com.meldatra.core.entity.kotlin.ResponseUserInfo
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestUpdateNickName
import com.meldatra.core.entity.kotlin.RequestUpdateUserSign
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Every action and the QR-code flow run on ioDispatcher, which defaults to Dispatchers.IO.
 */
class MyViewModel(
    private val networkRepository: NetworkRepository,
    private val fileUploadManager: FileUploadManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * A StateFlow lets a late collector still read the latest state, and a result equal to the
     * current value is not delivered again.
     */
    private val _updateNickName = MutableStateFlow<UiResult<*>>(UiResult.Idle)
    val updateNickName: StateFlow<UiResult<*>> = _updateNickName

    private val _updateUserSign = MutableStateFlow<UiResult<*>>(UiResult.Idle)
    val updateUserSign: StateFlow<UiResult<*>> = _updateUserSign

    /**
     * This flow starts at Loading rather than Idle, and logout() resets it to Idle when its
     * request flow starts.
     */
    private val _logout = MutableStateFlow<UiResult<*>>(UiResult.Loading)
    val logout: StateFlow<UiResult<*>> = _logout

    /**
     * These SharedFlows have no replay and no buffer. While nothing is collecting, an emitted
     * result is lost, and a late subscriber never sees earlier results.
     */
    private val _responseUploadBitmap = MutableSharedFlow<UiResult<FileUploadManager.UploadResult>>()
    val responseUploadBimap: SharedFlow<UiResult<FileUploadManager.UploadResult>> = _responseUploadBitmap.asSharedFlow()

    private val _responseUploadUri = MutableSharedFlow<UiResult<*>>()
    val responseUploadUri: SharedFlow<UiResult<*>> = _responseUploadUri.asSharedFlow()

    private val _responseUploadHeadImg = MutableSharedFlow<UiResult<BaseResponseData>>()
    val responseUploadHeadImg: SharedFlow<UiResult<BaseResponseData>> = _responseUploadHeadImg.asSharedFlow()

    private val _observeCancelAccount = MutableSharedFlow<UiResult<BaseResponseData>>()
    val observeCancelAccount: SharedFlow<UiResult<BaseResponseData>> = _observeCancelAccount.asSharedFlow()

    private val _userInfo = MutableStateFlow<UiResult<ResponseUserInfo>>(UiResult.Idle)
    val userInfo: StateFlow<UiResult<ResponseUserInfo>> = _userInfo.asStateFlow()

    fun cancelAccount() {
        viewModelScope.launch(ioDispatcher) {
            networkRepository.cancelAccount(BaseRequest())
                .asUiStateWithCodeCheck()
                .collect { result ->
                    _observeCancelAccount.emit(result)
                }
        }
    }

    fun fetchUserInfo() {
        viewModelScope.launch(ioDispatcher) {
            // tryEmit on a MutableStateFlow never fails, so each result simply replaces the
            // current value.
            networkRepository.getUserInfo(BaseRequest())
                .asUiStateWithCodeCheck()
                .collect { result ->
                    _userInfo.tryEmit(result)
                }
        }
    }

    /**
     * The request is built once, when the view model is constructed. Collection starts with the
     * first subscriber and stops as soon as the last one leaves. The last state stays as the
     * value, and Idle shows before any result arrives.
     */
    val myQRCode: StateFlow<UiResult<ResponseUserQRCode>> = networkRepository.getMyQRCode(BaseRequest())
        .asUiStateWithCodeCheck()
        .flowOn(ioDispatcher)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = UiResult.Idle,
        )

    fun logout() {
        viewModelScope.launch(ioDispatcher) {
            // Resetting to Idle before collecting means a repeated logout does not leave the
            // previous result showing while the new request runs.
            networkRepository.logout()
                .onStart { _logout.value = UiResult.Idle }
                .asUiStateWithCodeCheck()
                .collect { result -> _logout.value = result }
        }
    }

    fun updateNickName(name: String) {
        viewModelScope.launch(ioDispatcher) {
            networkRepository.updateNickName(RequestUpdateNickName(name))
                .asUiStateWithCodeCheck()
                .collect { result -> _updateNickName.value = result }
        }
    }

    fun updateSignature(sign: String) {
        viewModelScope.launch(ioDispatcher) {
            networkRepository.updateUserSign(RequestUpdateUserSign(sign))
                .asUiStateWithCodeCheck()
                .collect { result -> _updateUserSign.value = result }
        }
    }

    fun uploadBitmap(bitmap: Bitmap) {
        // Idle is emitted first, then one Success for each value the upload flow yields, or an
        // Error, all in order within one coroutine.
        viewModelScope.launch(ioDispatcher) {
            // 每次上傳前先發射 Idle 狀態
            _responseUploadBitmap.emit(UiResult.Idle)
            try {
                // The catch operator handles failures from the upload flow itself. The surrounding
                // try covers anything thrown downstream, such as from the emit inside collect,
                // which the operator does not intercept.
                fileUploadManager.uploadBitmapAsFlow(bitmap)
                    .catch { e ->
                        _responseUploadBitmap.emit(UiResult.Error(e.message ?: "上傳失敗"))
                    }.collect { imageUrl ->
                        // The screens read the whole upload result (its fileUrl among others).
                        _responseUploadBitmap.emit(UiResult.Success(imageUrl))
                    }
            } catch (e: Exception) {
                // A null exception message falls back to the fixed failure text.
                _responseUploadBitmap.emit(UiResult.Error(e.message ?: "上傳失敗"))
            }
        }
    }

    fun uploadHeadImg(uri: Uri) {
        viewModelScope.launch(ioDispatcher) {
            // Unlike the two direct uploads, this goes through the repository with the code check
            // and emits no Idle first.
            networkRepository.uploadHeadImg(uri)
                .asUiStateWithCodeCheck()
                .collect { result ->
                    _responseUploadHeadImg.emit(result)
                }
        }
    }

    fun uploadUri(uri: Uri) {
        viewModelScope.launch(ioDispatcher) {
            // 每次上傳前先發射 Idle 狀態
            _responseUploadUri.emit(UiResult.Idle)
            try {
                // This follows the same sequence as uploadBitmap, but calls uploadOnlyAsFlow with
                // a Uri. Whatever the upload flow yields is wrapped as is in Success.
                fileUploadManager.uploadOnlyAsFlow(uri)
                    .catch { e ->
                        _responseUploadUri.emit(UiResult.Error(e.message ?: "上傳失敗"))
                    }.collect { imageUrl ->
                        _responseUploadUri.emit(UiResult.Success(imageUrl))
                    }
            } catch (e: Exception) {
                _responseUploadUri.emit(UiResult.Error(e.message ?: "上傳失敗"))
            }
        }
    }
}
