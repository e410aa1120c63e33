/*
 * Loads the blocked-user list from the network as soon as the ViewModel is created and publishes
 * it to observers. It also lets the UI remove an entry. Each removal reports its outcome on
 * onSuccessUI as a (success, message) pair, then reloads the list so blackList follows the server.
 * All network work runs on ioDispatcher inside viewModelScope.
 */
package com.meldatra.ui.my.privacy.black

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BlackList
import com.meldatra.core.entity.kotlin.RequestDeleteBlackList
import com.meldatra.core.entity.kotlin.ResponseBlackList
import com.meldatra.core.entity.kotlin.ResponseFriendList
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 描述：我的黑名单
 */

class MyBlackListViewModel(
    private val networkRepository: NetworkRepository,
    private val messageSessionRepository: MessageSessionRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * With replay of 1, a subscriber that arrives later still gets the latest list. DROP_OLDEST
     * means emit never suspends; a newer list simply replaces an undelivered older one.
     */
    private val _blackList = MutableSharedFlow<List<BlackList>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val blackList: SharedFlow<List<BlackList>> = _blackList.asSharedFlow()

    /**
     * This has no replay and no buffer, so emit suspends until current collectors take the event,
     * and an event emitted while nobody collects is lost.
     */
    private val _onSuccessUI = MutableSharedFlow<Pair<Boolean, String>>()
    val onSuccessUI: SharedFlow<Pair<Boolean, String>> = _onSuccessUI.asSharedFlow()

    init {
        fetchBlackList()
    }

    private fun fetchBlackList() {
        viewModelScope.launch(ioDispatcher) {
            try {
                networkRepository.getBlackList(BaseRequest())
                    .catch { ex ->
                        Timber.d(ex, "取得黑名單列表失敗：${ex.localizedMessage}")
                    }
                    .collect {
                        handleBlackListResponse(it)
                    }
            } catch (ex: Exception) {
                Timber.d(ex, "取得黑名單列表時發生異常")
            }
        }
    }

    private suspend fun handleBlackListResponse(list: ResponseBlackList) {
        when {
            // Code 0 publishes the data, with null turned into an empty list. Code 1 also
            // publishes an empty list. Any other code is only logged, so the previously replayed
            // list stays.
            list.code == 0 -> {
                _blackList.emit(list.data ?: emptyList())
            }
            list.code == 1 -> {
                _blackList.emit(emptyList())
            }
            else -> {
                Timber.d("取得黑名單列表失敗：${list.msg}")
            }
        }
    }

    fun deleteBlackList(item: BlackList) {
        viewModelScope.launch(ioDispatcher) {
            try {
                networkRepository.deleteBlackList(RequestDeleteBlackList(item.blackUserId))
                    .catch { ex ->
                        Timber.d(ex, "刪除黑名單失敗：${ex.localizedMessage}")
                        // catch only sees failures from the upstream request, while exceptions
                        // thrown inside collect reach the outer try instead.
                        _onSuccessUI.emit(Pair(false, ex.message ?: ""))
                    }
                    .collect {
                        handleDeleteResponse(it, item)
                    }
            } catch (ex: Exception) {
                _onSuccessUI.emit(Pair(false, ex.message ?: ""))
                Timber.d(ex, "刪除黑名單時發生異常")
            }
        }
    }

    private suspend fun handleDeleteResponse(list: ResponseFriendList, item: BlackList) {
        when (list.code) {
            0 -> {
                _onSuccessUI.emit(Pair(true ,list.msg ?: ""))
                // This runs after the success event is emitted, so the UI can react before the
                // session call finishes.
                messageSessionRepository.unDeleteSessionByUserId(item.blackUserId)
            }
            else -> {
                _onSuccessUI.emit(Pair(false ,list.msg ?: ""))
            }
        }
        // The reload runs whatever the response code was, and it starts a separate coroutine
        // rather than waiting for the reload.
        fetchBlackList()
    }
}
