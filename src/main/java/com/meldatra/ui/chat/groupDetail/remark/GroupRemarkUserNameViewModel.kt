/*
 * Loads and saves the current user's remark name in one group through NetworkRepository, and
 * exposes the name, the load result and the save result as StateFlows. Call setGroupId with a
 * positive id first; otherwise both operations log an error and return. Each repository flow goes
 * through a private Flow wrapper that maps raw responses to UiResult. onStart then adds Loading
 * and catch turns exceptions into Error. A final collector writes each result into loadState or
 * updateState. A successful load overwrites groupRemarkName, so text entered before the load
 * finishes is replaced.
 */
package com.meldatra.ui.chat.groupDetail.remark

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestGroupUserSetName
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

class GroupRemarkUserNameViewModel(
    private val networkRepository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    
    /**
     * Zero means unset, and both guards treat any value of zero or below as missing.
     */
    private var currentGroupId: Long = 0L
    
    private val _groupRemarkName = MutableStateFlow("")
    val groupRemarkName: StateFlow<String> = _groupRemarkName.asStateFlow()

    /**
     * Starts as Loading, so an observer that subscribes before any call sees Loading rather than
     * an idle state.
     */
    private val _loadState = MutableStateFlow<UiResult<ResponseGroupInfo>>(UiResult.Loading)
    val loadState: StateFlow<UiResult<ResponseGroupInfo>> = _loadState.asStateFlow()

    /**
     * Also starts as Loading, so updateState cannot tell "never saved" from "saving".
     */
    private val _updateState = MutableStateFlow<UiResult<BaseResponseData>>(UiResult.Loading)
    val updateState: StateFlow<UiResult<BaseResponseData>> = _updateState.asStateFlow()

    
    fun loadGroupInfo() {
        if (currentGroupId <= 0L) {
            Timber.e("Group ID is not set")
            return
        }
        
        // Collection runs on ioDispatcher, and the handlers assign StateFlow values directly,
        // which MutableStateFlow permits from any thread.
        viewModelScope.launch(ioDispatcher) {
            networkRepository.getGroupInfo(currentGroupId)
                .let { GroupInfoResultFlow(it) }
                .onStart { emit(UiResult.Loading) }
                .catch { e -> emit(UiResult.Error(e.message ?: "", null)) }
                .collect(GroupInfoCollector(this@GroupRemarkUserNameViewModel))
        }
    }

    
    fun setGroupRemarkName(content: String) {
        _groupRemarkName.value = content
    }

    
    /**
     * The name is read from _groupRemarkName once, when the request is built inside the coroutine,
     * so later edits do not affect a request already in flight.
     */
    fun updateGroupRemarkName() {
        if (currentGroupId <= 0L) {
            Timber.e("Group ID is not set")
            return
        }
        
        viewModelScope.launch(ioDispatcher) {
            networkRepository.updateGroupUserSetName(
                RequestGroupUserSetName(
                    currentGroupId,
                    _groupRemarkName.value
                )
            )
                .let { UpdateResultFlow(it) }
                .onStart { emit(UiResult.Loading) }
                .catch { e -> emit(UiResult.Error(e.message ?: "", null)) }
                .collect(UpdateStateCollector(this@GroupRemarkUserNameViewModel))
        }
    }
    
    
    /**
     * Not validated here, and setting it does not trigger a load.
     */
    fun setGroupId(groupId: Long) {
        currentGroupId = groupId
    }

    // Custom Flow implementation for groupInfo checking
    private class GroupInfoResultFlow(
        private val flow: Flow<ResponseGroupInfo>
    ) : Flow<UiResult<ResponseGroupInfo>> {
        override suspend fun collect(collector: FlowCollector<UiResult<ResponseGroupInfo>>) {
            flow.collect(GroupInfoResultCollector(collector))
        }
    }

    private class GroupInfoResultCollector(
        private val collector: FlowCollector<UiResult<ResponseGroupInfo>>
    ) : FlowCollector<ResponseGroupInfo> {
        override suspend fun emit(value: ResponseGroupInfo) {
            // On failure the response is kept as the error's data, and a fixed fallback text is
            // used when msg is null.
            val result = if (value.isSuccess()) {
                UiResult.Success(value)
            } else {
                UiResult.Error(value.msg ?: "\u8f09\u5165\u5931\u6557", value)
            }
            collector.emit(result)
        }
    }

    // Collector for processing the UI state based on the group info
    private class GroupInfoCollector(
        private val model: GroupRemarkUserNameViewModel
    ) : FlowCollector<UiResult<ResponseGroupInfo>> {
        override suspend fun emit(value: UiResult<ResponseGroupInfo>) {
            model.handleLoadState(value)
        }
    }

    private suspend fun handleLoadState(result: UiResult<ResponseGroupInfo>) {
        _loadState.value = result
        
        // If loaded successfully, set the remark name from self.groupMemberName
        if (result is UiResult.Success) {
            // A missing self and a null groupMemberName both give an empty string, which clears
            // the field.
            val remarkName = result.data.self?.groupMemberName ?: ""
            _groupRemarkName.value = remarkName
            Timber.d("Group remark name loaded: '$remarkName'")
        }
    }

    // Custom Flow implementation for baseResponse updates
    private class UpdateResultFlow(
        private val flow: Flow<BaseResponseData>
    ) : Flow<UiResult<BaseResponseData>> {
        override suspend fun collect(collector: FlowCollector<UiResult<BaseResponseData>>) {
            flow.collect(UpdateResultCollector(collector))
        }
    }

    private class UpdateResultCollector(
        private val collector: FlowCollector<UiResult<BaseResponseData>>
    ) : FlowCollector<BaseResponseData> {
        override suspend fun emit(value: BaseResponseData) {
            // Only code 0 counts as success. For example, code 1 with a null msg gives Error with
            // the fallback text and the response attached.
            val result = if (value.code == 0) {
                UiResult.Success(value)
            } else {
                UiResult.Error(value.msg ?: "\u66f4\u65b0\u5931\u6557", value)
            }
            collector.emit(result)
        }
    }

    private class UpdateStateCollector(
        private val model: GroupRemarkUserNameViewModel
    ) : FlowCollector<UiResult<BaseResponseData>> {
        override suspend fun emit(value: UiResult<BaseResponseData>) {
            model.handleUpdateState(value)
        }
    }

    private suspend fun handleUpdateState(result: UiResult<BaseResponseData>) {
        // Because onStart emits Loading first, every update call moves this state back to Loading
        // before its final result.
        _updateState.value = result
    }
}
