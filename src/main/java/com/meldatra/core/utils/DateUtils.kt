/*
 * Turns millisecond or second timestamps into display strings for chat rows, day headers and
 * relative ages, using the device's default time zone. Most formatters build a fresh
 * SimpleDateFormat on each call and return an empty string if formatting throws. The relative
 * variants first test isToday and isYesterday, or compare against getStartOfToday, and otherwise
 * fall back to an absolute date or time format. Localized labels come from StringResources through
 * a caller-supplied Context, except in formatChatTime, which fetches its own Context from
 * VChatCore.
 */
package com.meldatra.core.utils

import android.content.Context
import com.meldatra.core.core.VChatCore
import com.meldatra.sdk.StringResources
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 统一管理日期/时间显示逻辑
 */
object DateUtils {

    /**
     * 格式化时间戳为 HH:mm
     * 
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    fun formatTimeOfDay(timestamp: Long): String {
        return try {
            // Building the formatter inside the call means no SimpleDateFormat instance is shared
            // between threads. A local time of 14:05 renders as "14:05".
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            sdf.format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }
    
    /**
     * 格式化时间为 HH:mm:ss
     */
    fun formatTimeWithSeconds(timestamp: Long): String {
        return try {
            val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            sdf.format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 格式化聊天时间：每天零点为分界线
     * 当天时间显示：12:00AM
     * 昨天显示：昨日 12:00AM
     * 其他显示：5/1/2023 12:00AM
     * 
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    fun formatChatTime(timestamp: Long): String {
        // Delegates to formatTimeOrDate with the core Context. If fetching the Context or the
        // resource lookup throws, the catch block repeats the same logic with a fixed Chinese
        // label in place of the localized "yesterday" string.
        return try {
            val context = VChatCore.getContext()
            formatTimeOrDate(context, timestamp)
        } catch (e: Exception) {
            // A zero timestamp means no time is present, so an empty string comes back instead of
            // a time near the epoch.
            if (timestamp == 0L) return ""
            val timeLabel = formatTime12h(timestamp)
                if (isToday(timestamp)) {
                    return timeLabel
                }
                if (isYesterday(timestamp)) {
                    return "昨日 $timeLabel"
                }
                val sdf = SimpleDateFormat("M/d/yyyy h:mma", Locale.US)
                sdf.timeZone = TimeZone.getDefault()
                return sdf.format(Date(timestamp))
        }
    }
    
    /**
     * 格式化为 hh:mma 或 Yesterday/日期
     * 
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    fun formatTimeOrDate(context: Context, timestamp: Long): String {
        // The order of checks matters. A timestamp on today's calendar day gives only the 12-hour
        // time, such as "03:07PM". Yesterday gives the localized label followed by that time.
        // Anything else gets an unpadded month, day and hour with the year.
        if (timestamp == 0L) return ""
        val timeLabel = formatTime12h(timestamp)
        if (isToday(timestamp)) {
            return timeLabel
        }
        if (isYesterday(timestamp)) {
            return "${context.getString(StringResources.yesterday)} $timeLabel"
        }
        val sdf = SimpleDateFormat("M/d/yyyy h:mma", Locale.US)
        sdf.timeZone = TimeZone.getDefault()
        return sdf.format(Date(timestamp))
    }

    /**
     * Format timestamp (seconds) as day label with localized Today/Yesterday.
     * 
     * @param timestampSeconds 时间戳（秒）
     * @return 格式化后的日期标签
     */
    fun formatDayLabel(context: Context, timestampSeconds: Long): String {
        // Works in seconds, while getStartOfToday returns milliseconds, hence the division by
        // 1000. Yesterday starts exactly 86400 seconds before today's midnight.
        val startOfTodayMillis = getStartOfToday()
        val startOfTodaySeconds = startOfTodayMillis / 1000
        val startOfYesterdaySeconds = startOfTodaySeconds - TimeUnit.DAYS.toSeconds(1)
        return when {
            // The comparisons are lower bounds only, so a timestamp later than today, including
            // one in the future, is also labeled as today.
            timestampSeconds >= startOfTodaySeconds -> context.getString(StringResources.today)
            timestampSeconds >= startOfYesterdaySeconds -> context.getString(StringResources.yesterday)
            else -> {
                val cal = Calendar.getInstance().apply { timeInMillis = timestampSeconds * 1000 }
                // Calendar.MONTH is zero-based, so January reads 0 and needs the +1 before it is
                // passed to the month/day format string.
                val month = cal.get(Calendar.MONTH) + 1
                val day = cal.get(Calendar.DAY_OF_MONTH)
                context.getString(StringResources.date_month_day, month, day)
            }
        }
    }
    
    /**
     * 格式化日期为 yyyy/MM/dd
     */
    fun formatDate(timestamp: Long): String {
        return try {
            val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            sdf.format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 格式化日期为 Wed, 3/14 这种形式
     */
    fun formatDayAndMonth(timestamp: Long): String {
        return try {
            // The day-of-week name and the month/day part come from two formatters that use the
            // default locale and are joined with a comma.
            val sdfDay = SimpleDateFormat("E", Locale.getDefault())
            val sdfDate = SimpleDateFormat("M/d", Locale.getDefault())
            "${sdfDay.format(Date(timestamp))}, ${sdfDate.format(Date(timestamp))}"
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 格式化为 Today/Yesterday/Wed, 3/14 这种形式
     */
    fun formatRelativeDay(context: Context, timestamp: Long): String {
        // Dates older than yesterday, or later than today, fall through to the weekday plus
        // month/day form.
        return when {
            isToday(timestamp) -> context.getString(StringResources.today)
            isYesterday(timestamp) -> context.getString(StringResources.yesterday)
            else -> formatDayAndMonth(timestamp)
        }
    }

    /**
     * 格式化为 Today 12:00/Yesterday 12:00/07/03 12:00 这种形式
     */
    fun formatRelativeDateTime(context: Context, timestamp: Long): String {
        // The time is formatted as 24-hour HH:mm. Older timestamps switch to formatMonthDayTime,
        // which shows no year.
        val timeLabel = formatTimeOfDay(timestamp)
        return when {
            isToday(timestamp) -> "${context.getString(StringResources.today)} $timeLabel"
            isYesterday(timestamp) -> "${context.getString(StringResources.yesterday)} $timeLabel"
            else -> formatMonthDayTime(timestamp)
        }
    }
    
    /**
     * 格式化为 yyyy-MM-dd HH:mm:ss 这种形式
     */
    fun formatFullDateTime(timestamp: Long): String {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            sdf.format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 格式化为 MM/dd/yyyy hh:mma 这种形式
     */
    fun formatDateTimeUs(timestamp: Long): String {
        return try {
            // Locale.US keeps the AM/PM marker in English whatever the device language is. Hour,
            // month and day are zero-padded here, unlike the chat date format.
            val sdf = SimpleDateFormat("MM/dd/yyyy hh:mma", Locale.US)
            sdf.timeZone = TimeZone.getDefault()
            sdf.format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 格式化为 MM/dd HH:mm 这种形式
     */
    fun formatMonthDayTime(timestamp: Long): String {
        return try {
            val sdf = SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
            sdf.format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 格式化为 Today/yesterday/07/03/2025 12:00PM 这种形式（US）
     */
    fun formatRelativeDateTimeWithTime(context: Context, timestamp: Long): String {
        val timeLabel = formatTime12h(timestamp)
        return when {
            // The time is passed as a format argument, so each translation decides where it sits
            // relative to the today or yesterday wording.
            isToday(timestamp) -> context.getString(StringResources.today_with_time, timeLabel)
            isYesterday(timestamp) -> context.getString(StringResources.yesterday_with_time, timeLabel)
            else -> formatDateTimeUs(timestamp)
        }
    }

    /**
     * 使用秒级时间戳格式化相对日期时间
     */
    fun formatRelativeDateTimeSeconds(context: Context, timestampSeconds: Long): String {
        // Converts seconds to milliseconds; 1,700,000,000 seconds becomes 1,700,000,000,000 ms.
        return formatRelativeDateTimeWithTime(context, timestampSeconds * 1000)
    }
    
    /**
     * 格式化时间为 hh:mma
     */
    fun formatTime12h(timestamp: Long): String {
        return try {
            // "hh" gives a zero-padded 12-hour clock, so 15:07 renders as "03:07PM".
            val sdf = SimpleDateFormat("hh:mma", Locale.US)
            sdf.timeZone = TimeZone.getDefault()
            sdf.format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }
    
    /**
     * 判断是否是今天
     */
    fun isToday(timestamp: Long): Boolean {
        // Matching on year and day of year in the default time zone means any time from midnight
        // to 23:59:59 today counts.
        val cal = Calendar.getInstance().apply { timeInMillis = timestamp }
        val today = Calendar.getInstance()
        return cal.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }
    
    /**
     * 判断是否是昨天
     */
    fun isYesterday(timestamp: Long): Boolean {
        val cal = Calendar.getInstance().apply { timeInMillis = timestamp }
        // Calendar.add rolls the year back as needed. On the first day of a year, yesterday is the
        // last day of the previous year and still matches.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        return cal.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
                cal.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)
    }
    
    /**
     * 获取今天的日期数字 (yyyyMMdd)，失败时返回 0
     */
    fun getTodayDateInt(): Int {
        return try {
            val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            // A yyyyMMdd value of at most eight digits always fits in an Int. The catch block
            // reports any parse or format failure as 0.
            sdf.format(Date(System.currentTimeMillis())).toInt()
        } catch (e: Exception) {
            0
        }
    }
    

    /**
     * 格式化为简洁的时间间隔显示，如 "1分钟前", "2小时前", "5天前"
     * 
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间间隔字符串
     */
    fun formatTimeAgo(context: Context, timestamp: Long): String {
        val now = System.currentTimeMillis()
        // The difference is in seconds. A timestamp in the future gives a negative value, which
        // lands in the "just" branch.
        val diff = (now - timestamp) / 1000 // 秒
        
        val minute = 60L
        val hour = 60L * minute
        val day = 24L * hour
        
        // Worked examples: 90 s gives 90/60 = 1 followed by the minute label with no space. 25 h
        // (90000 s) is at least one day but under 172800 s, so it shows the yesterday label. 40
        // days exceeds 31 days and falls back to yyyy/MM/dd.
        return when {
            diff < minute -> context.getString(StringResources.just)
            diff < hour -> {
                val minutes = diff / minute
                "$minutes${context.getString(StringResources.minute_ago)}"
            }
            diff < day -> {
                val hours = diff / hour
                "$hours${context.getString(StringResources.hour_ago)}"
            }
            diff < 2 * day -> context.getString(StringResources.yesterday)
            diff < 31 * day -> {
                val days = diff / day
                "$days ${context.getString(StringResources.day_ago)}"
            }
            else -> {
                formatDate(timestamp)
            }
        }
    }

    /**
     * 函数返回“今天零点”的时间戳（毫秒）
     */
    fun getStartOfToday(): Long {
        // 获取当前时间
        val calendar = Calendar.getInstance()
        // 小时、分钟、秒、毫秒都设置为0
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        // Only the time-of-day fields are cleared, so the date stays as today in the default time
        // zone.
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // 返回时间戳（毫秒）
        return calendar.timeInMillis
    }
}
