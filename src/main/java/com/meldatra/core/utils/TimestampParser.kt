/*
 * Converts server timestamp strings into epoch milliseconds. parseTimestamp picks the format: it
 * reads the digits of a "/Date(n)/" string, sends strings containing "T" to the ISO 8601 parser,
 * and returns the caller's fallback for null, empty, unrecognised or throwing input. The ISO path
 * strips a trailing offset and truncates fractional seconds to milliseconds. It then tries several
 * SimpleDateFormat patterns in UTC and subtracts the offset itself.
 */
package com.meldatra.core.utils

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import timber.log.Timber

object TimestampParser {
    
    /**
     * 解析時間戳，支援多種格式：
     * 1. /Date(xxxx)/ 格式
     * 2. ISO 8601 格式 (例如: "2026-01-19T16:54:51.7180962+08:00")
     */
    fun parseTimestamp(timeStr: String?, fallbackTimestamp: Long = 0): Long {
        if (timeStr.isNullOrEmpty()) return fallbackTimestamp
        
        return try {
            when {
                // /Date(xxxx)/ 格式
                timeStr.startsWith("/Date(") && timeStr.endsWith(")/") -> {
                    // Takes the first run of digits, so "/Date(1700000000000)/" yields
                    // 1700000000000; any digits after a non-digit are ignored.
                    val pattern = Pattern.compile("\\d+")
                    val matcher = pattern.matcher(timeStr)
                    if (matcher.find()) {
                        matcher.group().toLong()
                    } else if (timeStr.contains("T")) {
                        parseISO8601WithTimezone(timeStr, fallbackTimestamp)
                    } else {
                        fallbackTimestamp
                    }
                }
                // ISO 8601 格式
                timeStr.contains("T") -> {
                    parseISO8601WithTimezone(timeStr, fallbackTimestamp)
                }
                else -> fallbackTimestamp
            }
        } catch (e: Exception) {
            // A failed conversion, such as a digit run too long for toLong, is logged and answered
            // with the fallback.
            Timber.w("TimestampParser: 解析失敗 '$timeStr'")
            fallbackTimestamp
        }
    }
    
    /**
     * Example: "2026-01-19T16:54:51.7180962+08:00" gives an offset of 28800 and is cut to
     * "2026-01-19T16:54:51.7180962", then normalised to "...51.718". It is read as UTC and has
     * 28,800,000 ms subtracted, which gives 08:54:51.718 UTC.
     */
    fun parseISO8601WithTimezone(timeStr: String, fallbackTimestamp: Long): Long {
        // 使用正則表達式提取時區部分
        val timezonePattern = Pattern.compile("([+-]\\d{2}:\\d{2}|Z)$")
        val matcher = timezonePattern.matcher(timeStr)
        
        var cleanTimeStr = timeStr
        // Without a trailing ±HH:MM or Z the offset defaults to 28800 s (+08:00).
        val offsetSeconds = if (matcher.find()) {
            val offsetStr = matcher.group(1) ?: ""
            if (offsetStr.isNotEmpty()) {
                val seconds = if (offsetStr == "Z") 0 else parseOffsetSeconds(offsetStr)
                // 移除時區部分後解析
                cleanTimeStr = timeStr.substring(0, timeStr.length - offsetStr.length)
                seconds
            } else {
                28800 // 預設 +8 時區
            }
        } else {
            28800 // 預設 +8 時區
        }
        
        // SimpleDateFormat 的 S 代表毫秒，超過 3 位的小數需截斷
        val normalizedTimeStr = cleanTimeStr.replace(Regex("(\\.\\d{3})\\d+"), "\$1")
        
        // 嘗試解析微秒格式
        val microsPatterns = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", // 7 位小數
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSS",  // 6 位小數
            "yyyy-MM-dd'T'HH:mm:ss.SSS",     // 3 位小數
            "yyyy-MM-dd'T'HH:mm:ss"          // 無小數
        )
        
        for (pattern in microsPatterns) {
            try {
                // A new formatter is made for each attempt because SimpleDateFormat is not
                // thread-safe. Its UTC zone makes the manual offset subtraction the only zone
                // shift.
                val dateFormat = SimpleDateFormat(pattern, Locale.US)
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                val date = dateFormat.parse(normalizedTimeStr)
                date?.let {
                    // Local time minus its offset is UTC, so +08:00 subtracts 8 hours and -05:00
                    // adds 5.
                    return it.time - (offsetSeconds * 1000)
                }
            } catch (_: Exception) {
                // 繼續嘗試下一個模式
            }
        }
        
        // Returned when no pattern could parse the normalised string.
        return fallbackTimestamp
    }
    
    /**
     * Example: "-05:30" gives sign -1 and parts ["05", "30"], so it returns -(5*3600 + 30*60) =
     * -19800.
     */
    fun parseOffsetSeconds(offsetStr: String): Int {
        val sign = if (offsetStr.startsWith("-")) -1 else 1
        val parts = offsetStr.substring(1).split(":")
        val hours = parts[0].toInt()
        val minutes = parts[1].toInt()
        return sign * (hours * 3600 + minutes * 60)
    }
}
