/*
 * Holds the sticker screen's state as four StateFlows and starts each network call in
 * viewModelScope on the injected dispatcher. A dedicated collector class handles each call's flow
 * and writes into the internal mutable flows. Adding from the gallery takes two steps: upload the
 * image, then call addSticker with the returned URL. Adds and deletes end by reloading the list,
 * which also refreshes the limit.
 */
package com.meldatra.ui.my.chatsetting.sticker

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 貼圖管理 ViewModel
 * 負責處理貼圖相關的商業邏輯
 */
class StickerViewModel(
    private val networkRepository: NetworkRepository,
    private val fileUploadManager: FileUploadManager,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    internal val _stickersState = MutableStateFlow<UiResult<*>>(UiResult.Idle)
    val stickersState: StateFlow<UiResult<*>> = _stickersState.asStateFlow()
    internal val _addStickerState = MutableStateFlow<UiResult<*>>(UiResult.Idle)
    val addStickerState: StateFlow<UiResult<*>> = _addStickerState.asStateFlow()
    internal val _deleteStickerState = MutableStateFlow<UiResult<*>>(UiResult.Idle)
    val deleteStickerState: StateFlow<UiResult<*>> = _deleteStickerState.asStateFlow()
    /**
     * Starting limit, used until a successful load replaces it with the server's value.
     */
    internal val _stickerLimit = MutableStateFlow(30)
    val stickerLimit: StateFlow<Int> = _stickerLimit.asStateFlow()

    /**
     * 载入使用者的貼圖清單
     */
    fun loadUserStickers() {
        viewModelScope.launch(ioDispatcher) {
            networkRepository.getUserStickers()
                .asUiStateWithCodeCheck()
                .collect(LoadUserStickersCollector(this@StickerViewModel))
        }
    }

    /**
     * 新增貼圖
     */
    fun addSticker(imageUrl: String) {
        viewModelScope.launch(ioDispatcher) {
            networkRepository.addSticker(imageUrl)
                .asUiStateWithCodeCheck("新增貼圖失敗")
                .collect(AddStickerCollector(this@StickerViewModel))
        }
    }

    /**
     * 從相簿新增貼圖（包含上傳圖片）
     */
    fun addStickerFromGallery(imageUri: Uri) {
        viewModelScope.launch(ioDispatcher) {
            // 檢查貼圖限制
            if (!checkStickerLimit()) {
                return@launch
            }

            // Clears any earlier Success or Error so observers see only this attempt's outcome.
            _addStickerState.value = UiResult.Idle

            try {
                // 1. 上傳圖片到伺服器
                uploadImageToServer(imageUri).collect(
                    AddStickerFromGalleryCollector(this@StickerViewModel)
                )
            } catch (e: Exception) {
                // Upload failures already arrive as Error from uploadImageToServer. This catches
                // exceptions thrown downstream of that catch, including from the collector itself.
                _addStickerState.value = UiResult.Error(e.message ?: "新增貼圖失敗")
            }
        }
    }

    /**
     * 刪除選中的貼圖
     */
    fun deleteSelectedStickers(selectedIds: List<Int>) {
        // An empty selection returns before any request and leaves the delete state unchanged.
        if (selectedIds.isEmpty()) return

        viewModelScope.launch(ioDispatcher) {
            networkRepository.deleteSticker(selectedIds)
                .asUiStateWithCodeCheck()
                .collect(DeleteStickersCollector(this@StickerViewModel))
        }
    }

    /**
     * 獲取目前貼圖數量
     */
    fun getCurrentStickerCount(): Int {
        // Yields 0 when the list state is not Success or its data is null.
        return (_stickersState.value as? UiResult.Success<*>)?.let {
            (it.data as List<*>?)?.size ?: 0
        } ?: 0
    }

    /**
     * 檢查貼圖數量限制
     */
    private fun checkStickerLimit(): Boolean {
        val currentCount = getCurrentStickerCount()
        // Example: with the limit at 30 and 30 loaded stickers, this sets an error and no upload
        // starts. The count comes from the last loaded list, so before any load it is 0 and the
        // check passes.
        if (currentCount >= _stickerLimit.value) {
            _addStickerState.value = UiResult.Error("已達貼圖數量上限 (${_stickerLimit.value})")
            return false
        }
        return true
    }

    /**
     * 上传图片到服务器
     */
    private fun uploadImageToServer(imageUri: Uri): Flow<UiResult<*>> {
        // The catch turns an upload error into a single Error emission instead of an exception.
        return fileUploadManager.uploadOnlyAsFlow(imageUri)
            .map<FileUploadManager.UploadResult, UiResult<*>> { result -> UiResult.Success(result) }
            .catch { error ->
                emit(UiResult.Error(error.message ?: "上傳失敗"))
            }
    }
}
