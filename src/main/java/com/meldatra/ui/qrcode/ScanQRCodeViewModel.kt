/*
 * Turns one scanned QR text into at most one result. checkMsg trims the text and picks a branch by
 * substring: a friend lookup, a group lookup, a registration-code page, or showing the text
 * itself. One-off navigation results go out through shared flows, while the text card and the
 * signed-in user's info are state flows, each wrapped in UiResult. checkMsg stores the raw text in
 * mMsg first, and getUserInfoByQRCode later copies it onto its response.
 */
package com.meldatra.ui.qrcode

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.RequestGroupQRCode
import com.meldatra.core.entity.kotlin.RequestUserInfoByQRCode
import com.meldatra.core.entity.kotlin.UserInfo
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

class ScanQRCodeViewModel(
    private val networkRepository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * These shared flows have no replay or buffer, so an event emitted while nothing collects is
     * dropped, and emit suspends until current collectors take it.
     */
    private val _goFriendInfoPageState = MutableSharedFlow<UiResult<*>>()
    val goFriendInfoPageState: SharedFlow<UiResult<*>> = _goFriendInfoPageState.asSharedFlow()

    private val _goGroupInfoPageState = MutableSharedFlow<UiResult<*>>()
    val goGroupInfoPageState: SharedFlow<UiResult<*>> = _goGroupInfoPageState.asSharedFlow()

    private val _goRegisterCodePageState = MutableSharedFlow<UiResult<String>>()
    val goRegisterCodePageState: SharedFlow<UiResult<String>> = _goRegisterCodePageState.asSharedFlow()

    private val _showTextState = MutableStateFlow<UiResult<*>>(UiResult.Idle)
    val showTextState: StateFlow<UiResult<*>> = _showTextState

    private val _invalidQrEvent = MutableSharedFlow<Unit>()
    val invalidQrEvent: SharedFlow<Unit> = _invalidQrEvent.asSharedFlow()

    private val _userInfoState = MutableStateFlow<UiResult<UserInfo>>(UiResult.Idle)
    val userInfoState: StateFlow<UiResult<UserInfo>> = _userInfoState

    /**
     * Holds the raw, untrimmed text of the latest checkMsg call, set even when that text is null.
     */
    private var mMsg: String? = ""

    suspend fun checkMsg(msg: String?): Unit = withContext(ioDispatcher) {
        Timber.d("checkMsg: $msg")
        mMsg = msg
        // A null message returns without touching any state, and mMsg has already become null.
        val safeMsg = msg?.trim() ?: return@withContext
        if (safeMsg.isEmpty()) {
            // The empty check closes the result card: the same text scanned again shows again.
            _showTextState.value = UiResult.Idle
            return@withContext
        }

        when {
            // The first matching branch wins, so text that carries both a user marker and a group
            // marker goes to the user lookup.
            safeMsg.contains("VChat:") ||
                safeMsg.contains("qrcodetype=66&") ||
                safeMsg.contains("qrcodetype=u&") -> {
                getUserInfoByQRCode(safeMsg)
            }

            safeMsg.contains("VChatGroup:") ||
                safeMsg.contains("qrcodetype=66ChatGroup") ||
                safeMsg.contains("qrcodetype=g") -> {
                getGroupInfo(safeMsg)
            }

            // Falls through silently, so such text neither shows in the card nor emits an event.
            safeMsg.contains("VChatPCLogin_") -> {
                // PC login codes are not handled here
            }

            msg.contains("download-app/registration") -> {
                val code = if (msg.contains("app/registration/")) {
                    msg.split("app/registration/".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                        .getOrNull(1)
                        .orEmpty()
                } else {
                    ""
                }
                // A missing or empty code, as with text ending in "registration" and no slash,
                // emits nothing.
                if (!TextUtils.isEmpty(code)) {
                    _goRegisterCodePageState.emit(UiResult.Success(code))
                }
            }

            // Text that is not one of the app's codes shows in the scan screen's result card, with Copy.
            else -> {
                _showTextState.value = UiResult.Success(safeMsg)
            }
        }
    }

    /**
     * Runs in the caller's coroutine, which is checkMsg's IO context. It fetches the user's own
     * group list before the scanned group so it can report membership.
     */
    suspend fun getGroupInfo(msg: String) {
        try {
            val myGroupResponse = networkRepository.getMyGroupList().firstOrNull()
            val groupList = myGroupResponse?.data

            val responseGroup = networkRepository.getGroupInfoByQRCode(
                RequestGroupQRCode(msg)
            ).firstOrNull()

            // A null response is not handled here. It reaches the groupData check below and is
            // reported as "error".
            if (responseGroup != null && !responseGroup.isSuccess) {
                _goGroupInfoPageState.emit(
                    UiResult.Error(responseGroup.msg ?: "error")
                )
                return
            }

            val group = responseGroup?.groupData
            if (group == null) {
                _goGroupInfoPageState.emit(UiResult.Error("error"))
                return
            }

            // A missing group list counts as not a member. With groups of ids 3 and 7 and a
            // scanned id of 7, the pair is (true, group).
            val isMyGroup = groupList?.any { it.id == group.id } == true

            _goGroupInfoPageState.emit(
                UiResult.Success(isMyGroup to group)
            )
        } catch (e: Exception) {
            // Catches failures from either repository call, sending the exception message or a
            // fixed fallback text.
            Timber.e(e, "getGroupInfo error")
            _goGroupInfoPageState.emit(
                UiResult.Error(e.message ?: "網路錯誤")
            )
        }
    }

    fun getUserInfo() {
        // Launched in viewModelScope, so the request is cancelled when this ViewModel is cleared.
        viewModelScope.launch(ioDispatcher) {
            networkRepository.getUserInfo(BaseRequest())
                .catch {
                    _userInfoState.value = UiResult.Error(it.toString())
                }.collect {
                    if (it.code == 0) {
                        // A successful code with no userInfo leaves the state unchanged.
                        it.userInfo?.let { info ->
                            _userInfoState.value = UiResult.Success(info)
                        }
                    } else {
                        _userInfoState.value = UiResult.Error(it.msg.orEmpty())
                    }
                }
        }
    }

    suspend fun getUserInfoByQRCode(msg: String) {
        networkRepository.getUserInfoByQRCode(RequestUserInfoByQRCode(msg))
            .catch {
                _goFriendInfoPageState.emit(UiResult.Error(it.toString()))
            }.collect {
                if (it.code == 0) {
                    // A successful code with null data emits nothing, so the screen gets no
                    // navigation event.
                    if (it.data != null) {
                        it.qrcodeMsg = mMsg
                        _goFriendInfoPageState.emit(UiResult.Success(it))
                    }
                } else {
                    _goFriendInfoPageState.emit(UiResult.Error(it.msg.orEmpty()))
                }
            }
    }

}
