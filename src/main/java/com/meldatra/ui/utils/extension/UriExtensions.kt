package com.meldatra.ui.utils.extension

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/**
 * 本機檔案 Uri 是否仍可讀：file:// 或無 scheme 檢查檔案存在，content:// 嘗試開啟
 */
fun Uri.isFileValid(context: Context): Boolean {
    return when (scheme) {
        ContentResolver.SCHEME_CONTENT -> try {
            context.contentResolver.openInputStream(this)?.use { true } ?: false
        } catch (e: Exception) {
            false
        }
        ContentResolver.SCHEME_FILE, null -> path?.let { File(it).exists() } ?: false
        else -> false
    }
}
