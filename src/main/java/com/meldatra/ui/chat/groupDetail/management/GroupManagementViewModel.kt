/*
 * Holds the state of one group's management screen: the group data, a loading flag and a stream of
 * (success, message) results. initGroupInfo shows any copy cached in GroupDetailDataManager, then
 * always calls fetchGroupInfo, which passes each successful response through setGroupInfo into
 * both groupData and the manager's cache. The manager's mismatch callback, registered at
 * construction, refetches the expected group. Both update methods read the group id from
 * groupData, so group info should be loaded first, and on success they patch groupData locally
 * instead of refetching.
 */
package com.meldatra.ui.chat.groupDetail.management

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.Group
import com.meldatra.core.entity.kotlin.RequestUpdateGroupCanAddFriend
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.chat.groupDetail.GroupDetailDataManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

class GroupManagementViewModel(
    private val networkRepository: NetworkRepository,
    private val groupDetailDataManager: GroupDetailDataManager,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    
    /**
     * Stays null until cached or fetched data arrives, and becomes null again if a response
     * carries no groupData.
     */
    private val _groupData = MutableStateFlow<Group?>(null)
    val groupData: StateFlow<Group?> = _groupData.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * With no replay or buffer, a message emitted while nothing collects is dropped, and emit
     * suspends until current collectors receive it.
     */
    private val _apiMessage = MutableSharedFlow<Pair<Boolean, String>>()
    val apiMessage: SharedFlow<Pair<Boolean, String>> = _apiMessage.asSharedFlow()

    init {
        // 監聽數據不同步事件，自動refetch
        groupDetailDataManager.setOnDataMismatchListener { expectedGroupId, actualGroupId ->
            Timber.d("Data mismatch detected: expected=$expectedGroupId, current=$actualGroupId. Fetching correct data...")
            // Replaces groupData and the manager's cache with the expected group's data once the
            // refetch succeeds.
            fetchGroupInfo(expectedGroupId)
        }
    }

    // 從網路獲取群組資訊
    fun fetchGroupInfo(groupId: Long) {
        // Set before launching so the flag is already true when this returns. Overlapping fetches
        // and updates share this one flag, so whichever finishes first clears it.
        _isLoading.value = true
        viewModelScope.launch(ioDispatcher) {
            try {
                // The empty catch swallows errors from the flow, so the outer catch only sees
                // errors thrown by the call itself or by the collect block. A response with
                // isSuccess false leaves groupData as it was and sends no message.
                networkRepository.getGroupInfo(groupId)
                    .catch { }
                    .collect { groupInfo ->
                        if (groupInfo.isSuccess) {
                            // 使用setGroupInfo來更新緩存
                            setGroupInfo(groupInfo, groupId)
                        }
                    }
            } catch (exception : Exception) {
                Timber.d(exception, "Failed to get group info")
            } finally {
                // Runs on success, failure and cancellation alike.
                _isLoading.value = false
            }
        }
    }
    
    // 初始化群組資訊，但先檢查 groupDetailDataManager 是否有緩存
    fun initGroupInfo(groupId: Long) {
        // 如果 groupDetailDataManager 有正確的資料，直接使用
        if (groupDetailDataManager.hasGroupInfo(groupId)) {
            // Even after hasGroupInfo returns true, a null result here sets groupData to null.
            val cachedData = groupDetailDataManager.getGroupInfo(groupId)
            _groupData.value = cachedData?.groupData
        } 
        
        // 然後獲取最新資料
        fetchGroupInfo(groupId)
    }
    
    // 直接設置群組資訊
    fun setGroupInfo(groupInfo: ResponseGroupInfo, groupId:Long) {
        // Only groupData is replaced here, while the manager keeps the whole response keyed by
        // groupId.
        _groupData.value = groupInfo.groupData
        
        // 同時更新到 groupDetailDataManager
        groupDetailDataManager.updateGroupInfo(groupInfo, groupId)
        
        Timber.d("Set group info: ${groupInfo.groupData?.groupName}")
    }

    fun updateForbidAddFriend(newForbidAddFriend: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            try {
                _isLoading.value = true
                // If no group data is loaded, the request goes out with groupID 0. The value is
                // inverted: forbidding (true) sends addFriend 0, and allowing (false) sends 1.
                val request = RequestUpdateGroupCanAddFriend(
                    groupID = groupData.value?.id ?: 0L,
                    addFriend = if (newForbidAddFriend) 0 else 1
                )
                
                // The catch operator emits a failure message and lets the flow finish normally, so
                // the outer catch does not report the same error again.
                networkRepository.updateGroupCanAddFriend(request)
                    .catch { exception ->
                        _apiMessage.emit(Pair(false, "更新設定失敗: ${exception.message}"))
                        Timber.e(exception, "Failed to update forbid add friend setting")
                    }
                    .collect { response ->
                        _apiMessage.emit(Pair(response.isSuccess, response.msg ?: ""))
                        if (response.isSuccess) {
                            // Mirrors the value just sent onto the local copy only. If groupData
                            // is null, it stays null, and the manager's cache is not updated.
                            _groupData.value = _groupData.value?.copy(
                                addFriend = if (newForbidAddFriend) 0 else 1
                            )

                        }
                    }
            } catch (exception: Exception) {
                _apiMessage.emit(Pair(false, "更新設定失敗: ${exception.message}"))
                Timber.e(exception, "Failed to update forbid add friend setting")
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun updateMuteAll(newMuteAll: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            try {
                _isLoading.value = true
                val groupId = _groupData.value?.id ?: 0L
                // Unlike addFriend, this flag is not inverted: muting (true) sends 1.
                val allBan = if (newMuteAll) 1 else 0
                
                Timber.d("Update mute all: $newMuteAll")
                
                // As in updateForbidAddFriend, upstream errors here are sent through apiMessage,
                // so a failed request still gives the UI a message.
                networkRepository.updateGroupAllBan(groupId, allBan)
                    .catch { exception ->
                        _apiMessage.emit(Pair(false, "更新設定失敗: ${exception.message}"))
                        Timber.e(exception, "Failed to update mute all setting")
                    }
                    .collect { response ->
                        _apiMessage.emit(Pair(response.isSuccess, response.msg ?: ""))
                        if (response.isSuccess) {
                            Timber.d("Successfully updated mute all setting: $newMuteAll")
                            // Reuses the allBan value that was sent, so the local state matches
                            // the server's accepted setting.
                            _groupData.value = _groupData.value?.copy(allBan = allBan)
                            
                        } else {
                            Timber.e("Failed to update mute all setting: ${response.msg}")
                        }
                    }
                    
            } catch (exception: Exception) {
                _apiMessage.emit(Pair(false, "更新設定失敗: ${exception.message}"))
                Timber.e(exception, "Failed to update mute all setting")
            } finally {
                _isLoading.value = false
            }
        }
    }

}
