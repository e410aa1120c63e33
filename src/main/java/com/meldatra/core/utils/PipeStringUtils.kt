package com.meldatra.core.utils

/**
 * Shared helpers for pipe-delimited strings.
 */
object PipeStringUtils {

    /**
     * Returns the substring before the first '|' for a pipe-delimited value.
     */
    fun getBeforePipe(value: String?): String {
        // Null or blank input gives ""; a value without '|' is returned whole, and "a|b|c" gives
        // "a".
        if (value.isNullOrBlank()) return ""
        val index = value.indexOf('|')
        return if (index >= 0) value.substring(0, index) else value
    }

    /**
     * Returns values listed after the first segment of a pipe-delimited string.
     */
    fun getPipeValues(value: String?): List<String> {
        if (value.isNullOrBlank()) return emptyList()
        // The "|" is matched literally, not as a regex. "a|b|c" gives ["b", "c"], and empty
        // segments are kept, so "a||" gives ["", ""].
        val parts = value.split("|")
        return if (parts.size > 1) parts.drop(1) else emptyList()
    }
}
