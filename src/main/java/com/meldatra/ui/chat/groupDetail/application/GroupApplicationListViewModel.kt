/*
 * Loads a group's join applications from NetworkRepository and processes accept or reject
 * decisions, exposing both as UiResult streams. loadGroupApplications stores the group id and maps
 * each repository response to Success when code is 0, or to Error otherwise. It emits Idle first
 * and turns thrown exceptions into Error. processApplication reuses the stored group id, so a load
 * must happen before it, and a successful decision triggers a reload. The grouping and counting
 * helpers are pure functions over whatever list the caller passes, such as the data delivered by
 * applicationsState.
 */
package com.meldatra.ui.chat.groupDetail.application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.ApplicationStatus
import com.meldatra.core.entity.kotlin.GroupApplication
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * 群聊申請列表頁面的 ViewModel
 * 負責管理群聊申請相關的狀態和業務邏輯
 * @property networkRepository 網路請求倉庫
 * @property ioDispatcher IO執行緒調度器
 */
class GroupApplicationListViewModel(
    private val networkRepository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * 群聊申請列表的狀態 (使用 SharedFlow)
     * 使用 UiResult 包裝數據
     */
    private val _applicationsState = MutableSharedFlow<UiResult<List<GroupApplication>>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * With replay = 1, a collector that subscribes late still receives the latest list state.
     * DROP_OLDEST means emit never suspends and newer states replace older ones.
     */
    val applicationsState = _applicationsState.asSharedFlow()

    /**
     * 處理申請結果的狀態 (使用 SharedFlow)
     * 使用 UiResult 包裝數據
     */
    private val _processApplicationState = MutableSharedFlow<UiResult<*>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Without replay, processing results are one-shot events seen only by active collectors. The
     * single extra buffer slot with DROP_OLDEST keeps only the newest unread event when the
     * collector is slow.
     */
    val processApplicationState = _processApplicationState.asSharedFlow()

    // 當前群聊ID
    private var currentGroupId: Long = 0

    /**
     * 建立分組的申請列表
     * 將申請分為待處理和最近處理兩組
     * @param applications 原始申請列表
     * @return 包含標題和申請項目的列表
     */
    fun getGroupedApplications(applications: List<GroupApplication>): List<ApplicationListItem> {
        // Order within each group follows the input. For statuses [PENDING, other, PENDING] the
        // result is Header(PENDING), item 1, item 3, Header(RECENT), item 2.
        val pendingApplications = applications.filter { it.status == ApplicationStatus.PENDING.value }
        val recentApplications = applications.filter { it.status != ApplicationStatus.PENDING.value }

        val resultList = mutableListOf<ApplicationListItem>()

        // A header is added only when its group has items, so empty input yields an empty list.
        if (pendingApplications.isNotEmpty()) {
            resultList.add(ApplicationListItem.Header(GroupApplicationHeaderType.PENDING))
            resultList.addAll(pendingApplications.map {
                ApplicationListItem.Application(it)
            })
        }

        if (recentApplications.isNotEmpty()) {
            resultList.add(ApplicationListItem.Header(GroupApplicationHeaderType.RECENT))
            resultList.addAll(recentApplications.map {
                ApplicationListItem.Application(it)
            })
        }
        return resultList
    }

    /**
     * 計算待處理的申請數量
     */
    fun getPendingApplicationsCount(applications: List<GroupApplication>): Int  {
        return applications.count { it.status == ApplicationStatus.PENDING.value }
    }

    /**
     * 檢查是否有待處理的申請
     * @param applications 申請列表
     * @return true 如果有待處理的申請，false 否則
     */
    fun hasPendingApplications(applications: List<GroupApplication>): Boolean {
        // Stops at the first pending match and gives the same answer as
        // getPendingApplicationsCount(...) > 0.
        return applications.any { it.status == ApplicationStatus.PENDING.value }
    }

    /**
     * 加載群聊申請列表
     * @param groupId 群聊ID
     */
    fun loadGroupApplications(groupId: Long) {
        // Stored before launching so processApplication can reuse it. It stays 0 until the first
        // call.
        currentGroupId = groupId
        viewModelScope.launch(ioDispatcher) {
            // Every call starts a new collection without cancelling earlier ones. A successful
            // response with null data is published as an empty list.
            networkRepository.getGroupJoinApplications(groupId)
                .map { result ->
                    when {
                        // 如果 code == 0，視為成功
                        result.code == 0 -> UiResult.Success(result)
                        else -> UiResult.Error(result.msg ?: "載入失敗", result)
                    }
                }
                .onStart { emit(UiResult.Idle) }
                .catch { e -> emit(UiResult.Error(e.message ?: "")) }
                .collect { uiResult ->
                    when(uiResult) {
                        is UiResult.Success -> _applicationsState.emit(UiResult.Success(uiResult.data.data ?: emptyList()))
                        is UiResult.Error -> _applicationsState.emit(UiResult.Error(uiResult.message))
                        // Idle comes from onStart, so the replayed value is replaced before the
                        // network response arrives.
                        UiResult.Idle -> _applicationsState.emit(UiResult.Idle)
                        UiResult.Loading -> _applicationsState.emit(UiResult.Loading)
                    }
                }
        }
    }

    /**
     * 處理申請（同意或拒絕）
     * @param applicationId 申請ID
     * @param status 申請狀態
     */
    fun processApplication(applicationId: Long, status: ApplicationStatus) {
        viewModelScope.launch(ioDispatcher) {
            // Sends the group id from the most recent load, which is 0 if no load has happened
            // yet.
            networkRepository.processGroupJoinApplication(currentGroupId, applicationId, status.value)
                .map { response ->
                    if (response.code == 0) {
                        UiResult.Success(response)
                    } else {
                        UiResult.Error(response.msg ?: "處理失敗", response)
                    }
                }
                .onStart { emit(UiResult.Idle) }
                .catch { e -> emit(UiResult.Error(e.message ?: "")) }
                .collect { uiResult ->
                    when(uiResult) {
                        is UiResult.Success -> {
                            // Success carries Unit instead of the response body. The reload that
                            // follows publishes Idle and then the refreshed list on
                            // applicationsState.
                            _processApplicationState.emit(UiResult.Success(Unit))
                            // 成功處理後，重新加載申請列表
                            loadGroupApplications(currentGroupId)
                        }
                        is UiResult.Error -> {
                            // Only the message is forwarded, and the response object attached to
                            // the Error is dropped.
                            _processApplicationState.emit(UiResult.Error(uiResult.message))
                        }
                        UiResult.Idle -> {
                            _processApplicationState.emit(UiResult.Idle)
                        }
                        UiResult.Loading -> {
                            _processApplicationState.emit(UiResult.Loading)
                        }
                    }
                }
        }
    }


}
