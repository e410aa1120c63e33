/*
 * Holds the group-info state for an admin-management screen and changes member roles through the
 * network repository. Group info comes either from GroupDetailDataManager's cache or from the
 * server, and each accepted copy passes through setGroupInfo, which publishes it and derives the
 * sorted admin list. addAdmin and removeAdmin both go through changeRole, which needs a group
 * already loaded because it reads the group id from groupData. Loading and error state are shared
 * StateFlows set by the network paths, and the work runs on ioDispatcher inside viewModelScope.
 */
package com.meldatra.ui.chat.groupDetail.management

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.chat.groupDetail.GroupDetailDataManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 群管理員管理 ViewModel
 *
 * 功能：
 * 1. 載入群組管理員列表
 * 2. 新增/移除管理員
 */
class GroupAdminManagementViewModel(
    private val networkRepository: NetworkRepository,
    private val groupDetailDataManager: GroupDetailDataManager,
    private val friendCacheService: FriendCacheService,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    
    // ========== 狀態 ==========
    
    private val _groupData = MutableStateFlow<ResponseGroupInfo?>(null)
    /**
     * Null until initGroupInfo or a fetch supplies a group; while it is null, refreshAdminList and
     * changeRole do nothing.
     */
    val groupData: StateFlow<ResponseGroupInfo?> = _groupData.asStateFlow()
    
    private val _adminList = MutableStateFlow<List<GroupUser>>(emptyList())
    /**
     * Only members with a role above zero, highest role first; replaced whole on each
     * setGroupInfo, or filtered locally after a removal.
     */
    val adminList: StateFlow<List<GroupUser>> = _adminList.asStateFlow()
    
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    /**
     * Holds the latest failure text, prefixed by the action that failed; within this class only
     * clearErrorMessage puts it back to its initial value.
     */
    private val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()
    
    // ========== 初始化 ==========
    
    init {
        // 設置資料不匹配監聽器
        groupDetailDataManager.setMismatchListener { expected, current ->
            Timber.d("Data mismatch detected: expected=$expected, current=$current. Fetching correct data...")
            // Re-trigger data fetch with the correct ID
            fetchGroupInfo(expected)
        }
        
        // 初始化好友快取
        viewModelScope.launch(ioDispatcher) {
            // Loads the friend cache for the signed-in user; setGroupInfo reads members' display
            // names from this cache.
            friendCacheService.initialize(CacheUtils.getUserId())
        }
    }
    
    /**
     * 初始化群組資訊
     */
    fun initGroupInfo(groupId: Long) {
        // 先檢查是否有正確的資料
        if (groupDetailDataManager.hasGroupInfo(groupId)) {
            val cachedInfo = groupDetailDataManager.getGroupInfo(groupId)
            if (cachedInfo != null) {
                // The cached copy is shown first so the screen has data before the server replies.
                setGroupInfo(cachedInfo)
            }
        }
        
        // 無論如何都去 Server 要最新資料
        fetchGroupInfo(groupId)
    }
    
    /**
     * 更新群組資料到 UI
     */
    fun setGroupInfo(groupInfo: ResponseGroupInfo) {
        _groupData.value = groupInfo
        
        // 更新所有成員的好友備註，並篩選管理員 (role > 0)
        val admins = groupInfo.members?.filter { member ->
            member.remarkName = friendCacheService.getDisplayName(member.userId, "")
            // Besides choosing admins, the filter writes remarkName on every member, admin or not,
            // so the stored group info carries the names as well. Example: members with roles 0, 9
            // and 2 keep the 9 and 2 members, later sorted as 9 then 2.
            member.role > 0
        } ?: emptyList()
        
        // 按角色排序：群主 -> 副群主
        _adminList.value = admins.sortedWith(RoleComparator())
        
        Timber.d("Set group info: ${groupInfo.groupData?.groupName}, admins count: ${admins.size}")
    }
    
    /**
     * 從 Server 取得群組資訊
     */
    fun fetchGroupInfo(groupId: Long) {
        // Set on the calling thread before launching, so isLoading is already true when this call
        // returns.
        _isLoading.value = true
        viewModelScope.launch(ioDispatcher) {
            try {
                // The empty catch swallows flow errors and unsuccessful responses are skipped, so
                // a failed fetch keeps whatever is shown and sets no error message. Only
                // successful responses are written back to the cache.
                networkRepository.getGroupInfo(groupId)
                    .catch { }
                    .collect { groupInfo ->
                        if (groupInfo.isSuccess) {
                            // 更新顯示
                            setGroupInfo(groupInfo)
                            
                            // 更新快取
                            groupDetailDataManager.cacheGroupInfo(groupInfo, groupId)
                        }
                    }
            } catch (e: Exception) {
                Timber.d(e, "Failed to get group info")
            } finally {
                // Runs on every exit from the try, including cancellation of the coroutine.
                _isLoading.value = false
            }
        }
    }
    
    /**
     * 刷新管理員列表
     */
    fun refreshAdminList() {
        viewModelScope.launch(ioDispatcher) {
            _isLoading.value = true
            try {
                // With no group loaded the coroutine returns here; the finally block still clears
                // isLoading.
                val groupId = _groupData.value?.groupData?.id ?: return@launch
                
                // From the server: a cached group (kept 7 days) would still show a role just changed.
                networkRepository.getGroupInfo(groupId, forceRefresh = true)
                    .catch { e ->
                        _errorMessage.value = "載入失敗: ${e.message}"
                        Timber.e(e, "Failed to refresh admin list")
                    }
                    .collect { groupInfo ->
                        if (groupInfo.isSuccess) {
                            // 使用共用方法更新 UI
                            setGroupInfo(groupInfo)
                        } else {
                            // A response that arrives but is not successful keeps the current list
                            // and only reports its message.
                            _errorMessage.value = "載入失敗: ${groupInfo.msg}"
                        }
                    }
            } catch (e: Exception) {
                _errorMessage.value = "載入失敗: ${e.message}"
                Timber.e(e, "Failed to refresh admin list")
            } finally {
                _isLoading.value = false
            }
        }
    }
    
    /**
     * 新增管理員：設為管理員 (role 9)，成功後刷新列表
     */
    fun addAdmin(userId: Long) {
        viewModelScope.launch(ioDispatcher) {
            _isLoading.value = true
            try {
                Timber.d("Add admin: $userId")
                // On success changeRole starts refreshAdminList, so the new admin appears once
                // that separate coroutine has reloaded the group.
                changeRole(userId, 9, "添加管理員失敗")
            } catch (e: Exception) {
                _errorMessage.value = "添加管理員失敗: ${e.message}"
                Timber.e(e, "Failed to add admin")
            } finally {
                _isLoading.value = false
            }
        }
    }
    
    /**
     * 移除管理員：設回普通成員 (role 0)，成功後更新本地列表
     */
    fun removeAdmin(userId: Long) {
        viewModelScope.launch(ioDispatcher) {
            _isLoading.value = true
            try {
                Timber.d("Remove admin: $userId")
                
                // 本地移除
                if (changeRole(userId, 0, "移除管理員失敗"))
                // Demotion does not reload from the server; the user is only dropped from the
                // current list, and groupData keeps the old role.
                _adminList.value = _adminList.value.filter { it.userId != userId }
            } catch (e: Exception) {
                _errorMessage.value = "移除管理員失敗: ${e.message}"
                Timber.e(e, "Failed to remove admin")
            } finally {
                _isLoading.value = false
            }
        }
    }
    
    /**
     * Sends the role change for [userId] in the loaded group; true when the server accepted it.
     * A successful promotion reloads the admin list.
     */
    private suspend fun changeRole(userId: Long, role: Int, failText: String): Boolean {
        // Returns false without setting any error message when no group is loaded.
        val groupId = _groupData.value?.groupData?.id ?: return false
        var success = false
        networkRepository.changeGroupUserRole(groupId, userId, role)
            .catch { e -> _errorMessage.value = "$failText: ${e.message}" }
            .collect { response ->
                success = response.isSuccess
                // success follows the last emitted response; if the flow throws before emitting
                // anything, it stays false.
                if (!success) _errorMessage.value = "$failText: ${response.msg}"
            }
        // Only promotions reload the list; a role of 0 relies on the caller's local removal.
        if (success && role > 0) refreshAdminList()
        return success
    }

    /**
     * 取得當前用戶的角色
     */
    fun getCurrentUserRole(): Int {
        // Falls back to 0 when no group or no self entry is loaded.
        return _groupData.value?.self?.role ?: 0
    }
    
    /**
     * 清除錯誤訊息
     */
    fun clearErrorMessage() {
        _errorMessage.value = ""
    }
    
    /**
     * 角色比較器 (role 大的排在前面)
     */
    private class RoleComparator : Comparator<GroupUser> {
        override fun compare(a: GroupUser, b: GroupUser): Int {
            // Swapping the operands gives descending order; equal roles compare as 0 and
            // sortedWith is stable, so they keep their member order.
            return b.role.compareTo(a.role) // 降序
        }
    }
}
