package com.meldatra.ui.utils

import android.content.res.Resources
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import timber.log.Timber

/**
 * 全局UI助手函数
 */

// 辅助函数：将 dp 转换为 px
fun dpToPx(dp: Int): Int {
    // Uses system density, not a Context's, and truncates: 3 dp at density 2.625 gives 7.875,
    // returned as 7.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * navigate throws IllegalArgumentException when the action is unknown from the current
 * destination, e.g. on a repeated tap after the first has already navigated. Such calls are logged
 * and dropped.
 */
fun NavController.navigateSafely(directions: NavDirections) {
    try {
        // Only navigate if the action exists from the current destination
        currentDestination?.getAction(directions.actionId)?.let {
            navigate(directions)
        } ?: run {
            // Action not found from current destination
            Timber.tag("SafeNavigation").d("Navigation action ${directions.actionId} not found from current destination ${currentDestination?.id}")
        }
    } catch (e: Exception) {
        Timber.tag("SafeNavigation").d("Navigation failed: ${e.message}")
    }
}

/**
 * dp 轉 px（系統密度）
 */
val Int.dp: Int
    get() = dpToPx(this)
