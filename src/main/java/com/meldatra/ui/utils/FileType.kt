package com.meldatra.ui.utils

/**
 * 分享檔案的類別，由副檔名判斷（ShareManager.getFileTypeFromName），決定分享用的 MIME 類型
 */
enum class FileType {
    IMAGE,
    VIDEO,
    AUDIO,
    DOCUMENT,
    OTHER
}
