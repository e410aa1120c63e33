/*
 * Keeps one group's info and derives from it the members with role 0, which a name search can
 * narrow down. Group info arrives through setGroupInfo, either from the data manager's cache in
 * initGroupInfo or from networkRepository.getGroupInfo in fetchGroupInfo and refreshAdminList.
 * setGroupInfo stores the info and launches loadRegularMembers on ioDispatcher. A collector
 * started in init combines the member list with the search query and publishes the result as
 * filteredMembers. isLoading and errorMessage are shared by every loading path, and a mismatch
 * callback from the data manager starts a fresh fetch.
 */
package com.meldatra.ui.chat.groupDetail.management.addAdmin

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
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import timber.log.Timber

class AddGroupAdminViewModel(
    private val networkRepository: NetworkRepository,
    internal val groupDetailDataManager: GroupDetailDataManager,
    private val friendCacheService: FriendCacheService,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    // 私有 MutableStateFlow 用於內部更新
    private val _groupInfo = MutableStateFlow<ResponseGroupInfo?>(null)
    // 公開只讀的 StateFlow 供外部訂閱
    val groupInfo: StateFlow<ResponseGroupInfo?> = _groupInfo.asStateFlow()

    private val _regularMembers = MutableStateFlow<List<GroupUser>>(emptyList())
    val regularMembers: StateFlow<List<GroupUser>> = _regularMembers.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    private val _filteredMembers = MutableStateFlow<List<GroupUser>>(emptyList())
    /**
     * Written only by the collector started in init, which runs for as long as viewModelScope
     * lives.
     */
    val filteredMembers: StateFlow<List<GroupUser>> = _filteredMembers

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()


    init {
        viewModelScope.launch {
            // combine emits once at the start, because both StateFlows hold a value, and again
            // whenever either one changes. A blank query such as "  " passes the whole list
            // through unfiltered.
            combine(_regularMembers, _searchQuery) { members, query ->
                if (query.isNotBlank()) {
                    members.filter { it.nameContains(query) }
                } else {
                    members
                }
            }.collect { filtered ->
                _filteredMembers.value = if (filtered.isEmpty()) {
                    emptyList<GroupUser>()
                } else {
                    filtered
                }
            }
        }

        // 註冊資料不一致監聽器
        groupDetailDataManager.setMismatchListener { expectedGroupId, actualGroupId ->
            Timber.d("Data mismatch detected: expected=$expectedGroupId, current=$actualGroupId. Fetching correct data...")
            // Fetches by the expected id and replaces whatever group is held now, including its
            // member list.
            fetchGroupInfo(expectedGroupId)
        }

        viewModelScope.launch(ioDispatcher) {
            // Runs off the main thread with the current user id. loadRegularMembers later reads
            // display names from this cache.
            friendCacheService.initialize(CacheUtils.getUserId())
        }
    }

    fun setGroupInfo(groupInfo: ResponseGroupInfo) {
        _groupInfo.value = groupInfo
        loadRegularMembers(groupInfo)
        Timber.d("Set group info: ${groupInfo.groupData?.groupName}, total members: ${groupInfo.members?.size}")
    }

    private fun loadRegularMembers(groupInfo: ResponseGroupInfo) {
        viewModelScope.launch(ioDispatcher) {
            try {
                _isLoading.value = true
                // Each member's remarkName is overwritten on the object itself before filtering,
                // with "" as the fallback. So the GroupUser objects inside groupInfo change as
                // well, not only the ones kept in this list.
                val regularMembers = (groupInfo.members
                    ?.map { member ->
                        // 從快取中獲取最新的 remarkName
                        member.remarkName = friendCacheService.getDisplayName(member.userId, "")
                        member
                    }
                    ?.filter { member -> member.role == 0 })
                    ?: emptyList<GroupUser>()

                // A null members list gives an empty list here rather than keeping the previous
                // members.
                _regularMembers.value = regularMembers

                Timber.d("Loaded ${regularMembers.size} regular members")
            } catch (e: Exception) {
                _errorMessage.value = "載入成員列表失敗: ${e.message}"
                Timber.e(e, "Failed to load regular members")
            } finally {
                // Cleared in finally, so a thrown error still ends the loading state.
                _isLoading.value = false
            }
        }
    }

    fun searchMembers(query: String) {
        _searchQuery.value = query
        Timber.d("Search query: $query")
    }

    fun refreshMembers() {
        // Does nothing until some group info has been set.
        _groupInfo.value?.let { loadRegularMembers(it) }
    }
    fun clearErrorMessage() {
        _errorMessage.value = ""
    }

    fun fetchGroupInfo(groupId: Long) {
        // Set on the caller's thread before the launch, so observers see loading right away.
        _isLoading.value = true
            viewModelScope.launch(ioDispatcher) {
                try {
                    // The empty catch absorbs errors raised inside the flow, and unsuccessful
                    // responses are dropped, so this path never sets errorMessage.
                    networkRepository.getGroupInfo(groupId)
                        .catch { }
                        .collect { response ->
                            if (response.isSuccess) {
                                // The screen's state is updated first, and the data manager's
                                // cache is written afterwards for the same groupId.
                                setGroupInfo(response)
                                groupDetailDataManager.cacheGroupInfo(response, groupId)
                            }
                        }
                } catch (e: Exception) {
                    Timber.d(e, "Failed to get group info")
                } finally {
                    _isLoading.value = false
                }
            }
    }

    /**
     * When cached data exists, setGroupInfo runs twice, once from the cache and once from the
     * network, and the members load each time.
     */
    fun initGroupInfo(groupId: Long) {
        // 先從快取取得 groupInfo，有就馬上套用
        if (groupDetailDataManager.hasGroupInfo(groupId)) {
            groupDetailDataManager.getGroupInfo(groupId)?.let {
                setGroupInfo(it)
            }
        }
        // 再去 API 取最新資料，並更新快取
        fetchGroupInfo(groupId)
    }

    fun getCurrentUserRole(): Int {
        // Returns 0 when no group info or self entry is held yet, so callers treat the user as a
        // regular member until data arrives.
        return _groupInfo.value?.self?.role ?: 0 // 0: 一般成員
    }

    // 重新整理管理員列表
    fun refreshAdminList() {
        viewModelScope.launch(ioDispatcher) {
            try {
                _isLoading.value = true
                // Without groupData the coroutine only toggles isLoading. Unlike fetchGroupInfo,
                // this path reports flow errors and unsuccessful responses through errorMessage
                // and does not write the cache.
                _groupInfo.value?.groupData?.let { groupData ->
                    networkRepository.getGroupInfo(groupData.id)
                        .catch { error ->
                            _errorMessage.value = "載入失敗: ${error.message}"
                            Timber.e(error, "Failed to refresh admin list")
                        }
                        .collect { groupInfo ->
                            if (groupInfo.isSuccess) {
                                setGroupInfo(groupInfo)
                            } else {
                                _errorMessage.value = "載入失敗: ${groupInfo.msg}"
                            }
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
}
