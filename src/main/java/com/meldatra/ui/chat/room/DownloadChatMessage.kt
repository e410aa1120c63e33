/*
 * Saves a chat message's attachment to the device. File messages need a parsed URL and file name,
 * while pic and video messages use the message text itself as the URL. Each branch passes the work
 * to DownloadUtils.downloadFile with the fragment's lifecycleScope and a callback that shows a
 * snackbar on success or error, but only if the fragment still has a context. Once the when block
 * finishes, a toast is posted on the main thread, and that toast does not depend on either
 * callback. Any exception thrown on the way is logged and turned into a save-failed toast.
 */
package com.meldatra.ui.chat.room

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.core.utils.getUrlWithCacheHost
import com.meldatra.sdk.StringResources
import com.meldatra.ui.chat.room.viewholder.parseFileInfo
import com.meldatra.ui.utils.DownloadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * [New] 下載聊天訊息到本地設備
 *
 * 支援三種訊息類型：
 * - pic: 圖片
 * - video: 影片
 * - file: 檔案
 *
 * @param entity 聊天訊息實體
 * @param context 用於下載的 Context
 */
internal suspend fun downloadChatMessage(fragment: BaseChatFragment,
    entity: ChatMessageEntity,
    context: Context
) {
    // Only exceptions thrown while parsing or starting the download reach the catch below;
    // failures reported through onError are handled by the callbacks.
    try {
        when (entity.msgType) {
            "file" -> {
                // Both fileUrl and fileName can come back null, so the check below decides between
                // downloading and reporting an error.
                val fileInfo = entity.parseFileInfo()

                // 確保檔案資訊完整
                if (fileInfo.fileUrl != null && fileInfo.fileName != null) {
                    // The file branch keeps the parsed file name, while the pic and video branch
                    // passes an empty name.
                    DownloadUtils.downloadFile(
                        context = context,
                        url = fileInfo.fileUrl.getUrlWithCacheHost(),
                        fileName = fileInfo.fileName,
                        fileType = "file",
                        lifecycleScope = fragment.lifecycleScope,
                        callback = object : DownloadUtils.DownloadCallback {
                            override fun onSuccess(pathOrUri: String) {
                                // getSafeContext is checked again inside each callback because the
                                // callback can fire after the fragment has lost its context.
                                fragment.getSafeContext()?.let {SnackbarHelper.show(it, it.getString(StringResources.save_success), SnackType.SUCCESS)}
                            }

                            override fun onError(errorMsg: String) {
                                // The file branch reports errors with download_failed, whereas the
                                // pic and video branch below uses save_failed.
                                fragment.getSafeContext()?.let {SnackbarHelper.show(it, it.getString(StringResources.download_failed), SnackType.ERROR)}
                            }
                        }
                    )
                } else {
                    // 檔案資訊不完整，顯示錯誤
                    fragment.getSafeContext()?.let {SnackbarHelper.show(it, it.getString(StringResources.download_failed), SnackType.ERROR)}
                    // Returning here skips the toast below, so an incomplete file message shows
                    // only the error snackbar.
                    return
                }
            }

            "pic", "video" -> DownloadUtils.downloadFile(
                context = context,
                url = entity.message.getUrlWithCacheHost(),
                fileName = "",
                fileType = if (entity.msgType == "pic") "image" else "video",
                lifecycleScope = fragment.lifecycleScope,
                callback = object : DownloadUtils.DownloadCallback {
                    override fun onSuccess(pathOrUri: String) {
                        fragment.getSafeContext()?.let {SnackbarHelper.show(it, it.getString(StringResources.save_success), SnackType.SUCCESS)}

                    }

                    override fun onError(errorMsg: String) {
                        fragment.getSafeContext()?.let {SnackbarHelper.show(it, it.getString(StringResources.save_failed), SnackType.ERROR)}
                    }
                }
            )
        }

        // The toast is shown for every msgType, including types matched by no branch above,
        // because the when block has no else.
        withContext(Dispatchers.Main) {
            // 處理不同檔案類型的成功訊息
            fragment.getSafeContext()?.let {
                // Only "pic" gets the folder hint; "video", "file" and any other type get the
                // generic open-file tip.
                val message = if (entity.msgType.toString() == "pic") {
                    // 圖片
                    it.getString(StringResources.to_the_66Chat_folder_to_view, "66Chat")
                } else {
                    // 其他檔案
                    it.getString(StringResources.download_successful_open_file_tip)
                }
                AppUtils.showToastMessage(message)
            }
        }

    } catch (e: Exception) {
        Timber.e("Download failed: ${e.message}")
        // The catch runs on the caller's dispatcher, so the toast is switched to Main just as it
        // is on the success path.
        withContext(Dispatchers.Main) {
            fragment.getSafeContext()?.let {AppUtils.showToastMessage(it.getString(StringResources.save_failed))}
        }
    }
}
