/*
 * Backs a report screen by uploading an image, submitting a report and loading report reasons,
 * each result published through its own read-only StateFlow. Every public method launches a
 * coroutine in viewModelScope on the injected dispatcher, collects a flow and writes each emitted
 * value into the matching private MutableStateFlow. Both reason-list loaders share one flow, so
 * the UI sees whichever list was emitted last.
 */
package com.meldatra.ui.chat.report

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.RequestAddReport
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.base.UiResult
import com.meldatra.core.entity.kotlin.ResponseSpotterReasonList
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * GroupSpotterViewModel - 檢舉功能
 */
class GroupSpotterViewModel(
    private val networkRepository: NetworkRepository,
    private val fileUploadManager: FileUploadManager,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val _onReport = MutableStateFlow<UiResult<BaseResponseData>>(UiResult.Idle)
    val onReport: StateFlow<UiResult<BaseResponseData>> = _onReport.asStateFlow()

    private val _onReasonList = MutableStateFlow<UiResult<ResponseSpotterReasonList>>(UiResult.Idle)
    val onReasonList: StateFlow<UiResult<ResponseSpotterReasonList>> = _onReasonList.asStateFlow()

    /**
     * Starts as Loading, unlike the other states that start as Idle, and is set to Idle when an
     * upload begins.
     */
    private val _onUploadImage = MutableStateFlow<UiResult<String>>(UiResult.Loading)
    val onUploadImage: StateFlow<UiResult<String>> = _onUploadImage.asStateFlow()

    /**
     * 上傳圖片
     */
    fun uploadUriForShare(uri: Uri) {
        // Earlier uploads are not cancelled, so overlapping calls all write into the same state.
        viewModelScope.launch(ioDispatcher) {
            // 開始上傳前重設狀態
            _onUploadImage.value = UiResult.Idle
            try {
                // Each emitted item replaces the state with a Success holding its fileUrl, so
                // observers end on the last item's URL.
                fileUploadManager.uploadOnlyAsFlow(uri).collect {
                    _onUploadImage.value = UiResult.Success(it.fileUrl)
                }
            } catch (e: Exception) {
                // A blank or null exception message falls back to fixed text, so Error always
                // carries a string.
                _onUploadImage.value = UiResult.Error(e.message ?: "上傳異常")
            }
        }
    }

    /**
     * 檢舉
     */
    fun addReport(requestAddReport: RequestAddReport) {
        viewModelScope.launch(ioDispatcher) {
            networkRepository.addReport(requestAddReport)
                .asUiStateWithCodeCheck()
                .collect { _onReport.value = it }
        }
    }

    fun getGroupReasonList() {
        viewModelScope.launch(ioDispatcher) {
            networkRepository.getGroupReasonList()
                .asUiStateWithCodeCheck()
                .collect { _onReasonList.value = it }
        }
    }

    /**
     * Writes to the same flow as getGroupReasonList.
     */
    fun getUserReasonList() {
        viewModelScope.launch(ioDispatcher) {
            networkRepository.getUserReasonList()
                .asUiStateWithCodeCheck()
                .collect { _onReasonList.value = it }
        }
    }

}
