/*
 * Holds the state for the groups screen. loadGroups fetches the user's groups from
 * NetworkRepository into an unfiltered source list, and a filter type splits that list by whether
 * the current user created each group. The filtered list, the refreshing flag and the error text
 * are exposed as read-only StateFlows. applyFilter is run by a collector on the filter type,
 * started in init, and by each successful load, so the visible list follows either change.
 */
package com.meldatra.ui.contacts.groups

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.meldatra.core.entity.kotlin.Group

class GroupsViewModel(
    private val networkRepository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {



    /**
     * The unfiltered groups from the last load; applyFilter only reads it, and loadGroups replaces
     * or clears it.
     */
    private val _originalGroupList = MutableStateFlow<List<Group>>(emptyList())
    private val _groupList = MutableStateFlow<List<Group>>(emptyList())
    val groupList: StateFlow<List<Group>> = _groupList.asStateFlow()
    
    private val _currentFilterType = MutableStateFlow(GroupFilterType.MY_CREATED)
    val currentFilterType: StateFlow<GroupFilterType> = _currentFilterType.asStateFlow()
    
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    private val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()

    /**
     * Read once in init, and stays 0L if the cache lookup throws; nothing shown updates it
     * afterwards.
     */
    private var currentUserId: Long = 0L

    init {
        // The ID is set first because the filter collector started next calls applyFilter, which
        // compares creator IDs against currentUserId.
        getCurrentUserId()
        setupFilterLogic()
        // Groups are not loaded here; callers trigger loadGroups()
    }

    private fun getCurrentUserId() {
        try {
            currentUserId = CacheUtils.getUserId()
            Timber.d("getCurrentUserId: $currentUserId")
        } catch (e: Exception) {
            Timber.e(e, "Error getting current user ID")
            currentUserId = 0L
        }
    }

    private fun setupFilterLogic() {
        viewModelScope.launch {
            // StateFlow emits its current value when collection starts, so applyFilter runs once
            // at startup on the still-empty source list. Setting the same filter type again is not
            // re-emitted, so it does not re-filter.
            _currentFilterType.collect { filterType ->
                applyFilter(filterType)
            }
        }
    }

    private fun applyFilter(filterType: GroupFilterType) {
        val originalGroups = _originalGroupList.value
        
        // With currentUserId 7, groups whose creatorId is 7 go to MY_CREATED and every other group
        // goes to MY_JOINED, so the two filters split the source list between them. If the ID
        // lookup failed, only groups with creatorId 0 count as created.
        val filteredGroups = when (filterType) {
            GroupFilterType.MY_CREATED -> {
                // 篩選出自己創建的群聊
                originalGroups.filter { group ->
                    group.creatorId == currentUserId
                }
            }
            GroupFilterType.MY_JOINED -> {
                // 篩選出自己參與的群聊（不是創建的）
                originalGroups.filter { group ->
                    group.creatorId != currentUserId
                }
            }
        }
        
        _groupList.value = filteredGroups
        Timber.d("applyFilter: $filterType, original size: ${originalGroups.size}, filtered size: ${filteredGroups.size}")
    }

    fun setFilterType(filterType: GroupFilterType) {
        Timber.d("setFilterType: $filterType")
        _currentFilterType.value = filterType
    }

    fun loadGroups() {
        // Returns early while a load is marked as running, so repeated refresh requests do not
        // start another fetch.
        if (_isRefreshing.value) return
        
        viewModelScope.launch(ioDispatcher) {
            try {
                _isRefreshing.value = true
                _errorMessage.value = ""

                // Every resource the flow emits is handled on its own, and each one either
                // replaces the lists or clears them.
                networkRepository.getMyGroupList()
                    .collect { resource ->
                        val groups = resource.data
                        if (groups != null && resource.isSuccess) {
                            _originalGroupList.value = groups
                            // The collector above only watches the filter type, so a new source
                            // list must be filtered here explicitly, on the main thread like the collector.
                            withContext(Dispatchers.Main) {
                                applyFilter(_currentFilterType.value)
                            }
                        } else {
                            // A failed or null result clears both lists and sets errorMessage.
                            _errorMessage.value = "獲取群聊列表失敗"
                            _originalGroupList.value = emptyList()
                            _groupList.value = emptyList()
                        }
                    }
            } catch (e: Exception) {
                // An exception from the fetch or its collection ends the load: both lists are
                // cleared, and the message carries the exception text.
                e.printStackTrace()
                _errorMessage.value = "數據解析錯誤: ${e.message}"
                _originalGroupList.value = emptyList()
                _groupList.value = emptyList()
            } finally {
                // Runs after success, failure and exception alike, which lets loadGroups start
                // again afterwards.
                _isRefreshing.value = false
            }
        }
    }
    
    /**
     * Behaves exactly like loadGroups, including the early return while a load is running.
     */
    fun refreshGroupList() {
        loadGroups()
    }
}
