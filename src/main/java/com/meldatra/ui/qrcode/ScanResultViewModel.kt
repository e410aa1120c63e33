/*
 * Turns the result of a scanned code into one-shot UI events. Each public call starts a coroutine
 * on the view model's scope, takes the first response from a repository flow and emits a UiResult
 * on one of three shared flows. Friend requests and group joins both report on addFriendState.
 * getFriendInfo runs a chain of checks (friend detail, the other user's info, friendship and block
 * flags, then the user's own blacklist) and stops at the first that fails. The flows are created
 * without replay, so a screen only sees events emitted while it is collecting. getChatSessionId
 * instead suspends in the caller's coroutine and returns its value directly.
 */
package com.meldatra.ui.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.core.entity.kotlin.RequestApplyFriendByQRCode
import com.meldatra.core.entity.kotlin.RequestCreateChatSession
import com.meldatra.core.entity.kotlin.RequestGroupInfo
import com.meldatra.core.entity.kotlin.RequestOtherUserInfo
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import timber.log.Timber

class ScanResultViewModel(
    private val networkRepository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {


    /** 去聊天页 **/
    private val _goFriendChatPageState = MutableSharedFlow<UiResult<Any>>()
    /**
     * Read-only view for the screen; values are emitted only through the private mutable flow.
     */
    val goFriendChatPageState: SharedFlow<UiResult<Any>> = _goFriendChatPageState.asSharedFlow()

    /** 添加好友结果 **/
    private val _addFriendState = MutableSharedFlow<UiResult<Any>>()
    /**
     * Shared by addFriend and addGroup, so a collector cannot tell from the event alone which call
     * produced it.
     */
    val addFriendState: SharedFlow<UiResult<Any>> = _addFriendState.asSharedFlow()

    /** 好友拉黑及黑名单事件 **/
    private val _friendBlackEvent = MutableSharedFlow<UiResult<Any>>()
    val friendBlackEvent: SharedFlow<UiResult<Any>> = _friendBlackEvent.asSharedFlow()


    /**
     * An exception is logged and reported as Error. A missing response is reported as
     * Error("error").
     */
    fun addFriend(qrcode: String, remark: String) {
        // The injected dispatcher defaults to Dispatchers.IO and can be replaced in the
        // constructor.
        viewModelScope.launch(ioDispatcher) {
            try {
                val response =
                    networkRepository.applyFriendByQRCode(RequestApplyFriendByQRCode(qrcode, remark))
                        .firstOrNull()
                if (response != null && response.isSuccess()) {
                    _addFriendState.emit(
                        UiResult.Success(response.msg ?: "success")
                    )
                } else {
                    _addFriendState.emit(
                        UiResult.Error(
                            response?.msg ?: "error",
                        )
                    )
                }

            } catch (e: Exception) {
                // 记录异常并通知页面
                Timber.d("Exception: ${e.message}")
                // Also catches failures thrown by the emits above; a null exception message
                // becomes "error".
                _addFriendState.emit(UiResult.Error(e.message ?: "error"))
            }
        }
    }


    /**
     * @param groupId 群ID
     * @param isApply 是否申请入群
     */
    fun addGroup(groupId: Long, isApply: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            // isApply false joins through joinGroup; true sends a join application through
            // applyJoinGroup, with the same groupID in both cases.
            val response = if (!isApply) {
                networkRepository.joinGroup(RequestGroupInfo(groupID = groupId))
                    .firstOrNull()
            } else {
                networkRepository.applyJoinGroup(
                    RequestGroupInfo(groupID = groupId)
                ).firstOrNull()
            }

            if (response != null && response.isSuccess()) {
                _addFriendState.emit(
                    UiResult.Success(response.msg ?: "success")
                )
            } else {
                _addFriendState.emit(
                    UiResult.Error(
                        response?.msg ?: "error"
                    )
                )
            }
        }
    }


    fun getFriendInfo(friendId: Long) {
        // Uses Dispatchers.IO directly, so a dispatcher passed to the constructor has no effect on
        // this call.
        viewModelScope.launch(Dispatchers.IO) {
            // 请求后端检查好友相关状态
            val apiApplyFriend = networkRepository.getFriendDetail(
                RequestApplyFriend(userID = friendId)
            ).firstOrNull()
            // A missing detail response does not count as an error here. It only means no Success
            // is emitted at the end, so the screen stays as it is.
            if (apiApplyFriend != null && !apiApplyFriend.isSuccess()) {
                // 处理失败的情况
                _goFriendChatPageState.emit(UiResult.Error(
                    apiApplyFriend.msg ?: "error"
                ))
                return@launch
            }

            // 用户信息
            val apiOtherUserInfo =
                networkRepository.getOtherUserInfo(
                    RequestOtherUserInfo(userID = friendId)
                ).firstOrNull()

            // A null detail response was allowed to pass, but a null user-info response is
            // reported as an error just below.
            if (apiOtherUserInfo != null && !apiOtherUserInfo.isSuccess()) {
                // 处理失败的情况
                _goFriendChatPageState.emit(UiResult.Error(
                    apiOtherUserInfo.msg ?: "error"
                ))
                return@launch
            }
            // 空数据
            if (apiOtherUserInfo == null) {
                // 处理失败的情况
                _goFriendChatPageState.emit(UiResult.Error("error"))
                return@launch
            }

            // 好友状态、好友拉黑及黑名单功能拦截
            if (apiOtherUserInfo.isFriend != 1 || apiOtherUserInfo.isBlackByFriend != 0) {
                _friendBlackEvent.emit(UiResult.Success(BlackStatus.HAS_BEEN_BLOCKED_BY_THE_OTHER_PARTY))
                return@launch
            }

            // 获取黑名单列表
            val apiGetBlackList = networkRepository.getBlackList(
                BaseRequest()
            ).firstOrNull()
            // A failed or missing blacklist response is not reported; the check is skipped and the
            // flow goes on to open the chat.
            if (apiGetBlackList != null && apiGetBlackList.isSuccess()) {
                // 对方是否在自己的黑名单中
                apiGetBlackList.data?.find {
                    it.blackUserId == friendId
                }?.let {
                    _friendBlackEvent.emit(UiResult.Success(BlackStatus.ALREADY_IN_THE_BLACKLIST))
                    // Leaves the whole coroutine, so the chat page is not opened.
                    return@launch
                }
            }

            // 可以进入聊天页面
            apiApplyFriend?.friendInfo?.let {
                // Nothing is emitted when either the detail response or its friendInfo is null,
                // even after every check has passed.
                _goFriendChatPageState.emit(UiResult.Success(it))
            }
        }
    }

    /** The chat session with a friend, opened on the server when there is none yet; 0 when it fails. */
    suspend fun getChatSessionId(friendId: Long): Long {
        val response = networkRepository.createChatSession(RequestCreateChatSession(friendId)).firstOrNull()
        // For example, a successful response whose data has id 42 gives 42, while a successful
        // response with null data gives 0, the same as a failure.
        return if (response != null && response.isSuccess()) response.data?.id ?: 0L else 0L
    }
}
