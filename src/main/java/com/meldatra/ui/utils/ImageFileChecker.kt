package com.meldatra.ui.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import timber.log.Timber

/**
 * 檢查選取的檔案是否為可解碼的圖片
 */
object ImageFileChecker {

    /**
     * MIME 類型為圖片（image 開頭）且能解出圖片尺寸才算有效
     */
    fun isValidImage(uri: Uri, context: Context): Boolean {
        val mimeType = context.contentResolver.getType(uri)
        if (mimeType != null && !mimeType.startsWith("image/")) return false
        return try {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            options.outWidth > 0 && options.outHeight > 0
        } catch (e: Exception) {
            Timber.d(e, "isValidImage: 無法讀取 $uri")
            false
        }
    }
}
