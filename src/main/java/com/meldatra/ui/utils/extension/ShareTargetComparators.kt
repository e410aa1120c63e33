package com.meldatra.ui.utils.extension

import com.meldatra.core.entity.kotlin.ShareTarget
import java.util.Locale

/**
 * 顯示名稱：有備註用備註，否則用名稱
 */
private val ShareTarget.displayName: String
    get() = remarkName.ifEmpty { name }

/**
 * 首字類型：英文字母 1、中文 2、數字 3、其他 4、空白 5（與通訊錄好友排序相同的分組）
 */
private fun charType(text: String): Int {
    if (text.isEmpty()) return 5
    val c = text.first()
    return when {
        c in 'a'..'z' || c in 'A'..'Z' -> 1
        c in '\u4E00'..'\u9FA5' -> 2
        c.isDigit() -> 3
        else -> 4
    }
}

/**
 * 依名稱排序：先按首字類型，再按顯示名稱（不分大小寫）
 */
fun shareTargetComparator(): Comparator<ShareTarget> =
    compareBy<ShareTarget> { charType(it.displayName) }
        .thenBy { it.displayName.lowercase(Locale.ROOT) }

/**
 * 其他排序條件相同時的預設次序（依名稱）
 */
fun defaultShareTargetComparator(): Comparator<ShareTarget> = shareTargetComparator()

/**
 * 依名稱排序的比較器
 */
fun nameComparator(): Comparator<ShareTarget> = shareTargetComparator()

fun List<ShareTarget>.sortedByName(): List<ShareTarget> = sortedWith(shareTargetComparator())

fun List<ShareTarget>.sortByName(): List<ShareTarget> = sortedByName()
