package com.meldatra.core.entity.kotlin

import android.content.Context

import com.meldatra.core.utils.DateUtils

// ==================== 时间格式化工具函数 ====================

/**
 * 格式化广播时间戳
 * @param timeMillis 毫秒时间戳
 * @return 格式化后的时间字符串
 */
fun formatBroadcastTime(timeMillis: Long): String {
    return DateUtils.formatChatTime(timeMillis)
}

/**
 * 格式化广播时间戳（需要Context）
 * @param context 上下文
 * @param timeMillis 毫秒时间戳
 * @return 格式化后的时间字符串
 */
fun formatBroadcastTime(context: Context, timeMillis: Long): String {
    // Uses formatTimeOrDate, not formatChatTime, so output can differ from the Context-free
    // overload.
    return DateUtils.formatTimeOrDate(context, timeMillis)
}
