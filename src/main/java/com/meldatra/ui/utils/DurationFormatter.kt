package com.meldatra.ui.utils

/**
 * 通話時長格式化：秒數轉 "mm:ss"（分鐘不進位成小時，3725 → "62:05"）
 */
object DurationFormatter {
    fun format(seconds: Long): String {
        val minutes = seconds / 60
        val secs = seconds % 60
        return String.format("%02d:%02d", minutes, secs)
    }
}
