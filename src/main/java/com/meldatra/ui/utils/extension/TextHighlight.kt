package com.meldatra.ui.utils.extension

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.meldatra.sdk.Color2

/**
 * 訊息內容整段淡化，第一個（不分大小寫）符合 keyword 的區段以主色標示；keyword 為空時只淡化
 */
fun highlightKeyword(content: String, keyword: String, context: Context): CharSequence {
    val spannable = SpannableString(content)
    val secondaryColor = ContextCompat.getColor(context, Color2.foreground_secondary)
    spannable.setSpan(ForegroundColorSpan(secondaryColor), 0, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (keyword.isNotBlank()) {
        val startIndex = content.indexOf(keyword, ignoreCase = true)
        if (startIndex >= 0) {
            val highlightColor = ContextCompat.getColor(context, Color2.foreground_primary)
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                startIndex,
                startIndex + keyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return spannable
}

/**
 * 將字串中所有（不分大小寫）符合 query 的區段以主按鈕色標示
 */
fun String.highlightText(query: String, context: Context): SpannableString {
    val spannable = SpannableString(this)
    if (query.isEmpty()) return spannable
    val color = ContextCompat.getColor(context, Color2.button_primary)
    var start = indexOf(query, ignoreCase = true)
    while (start >= 0) {
        val end = start + query.length
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = indexOf(query, end, ignoreCase = true)
    }
    return spannable
}
