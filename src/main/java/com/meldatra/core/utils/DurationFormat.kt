package com.meldatra.core.utils

/**
 * Common duration formatting helpers.
 */
object DurationFormat {

    /**
     * Format seconds as m:ss with zero padded seconds.
     */
    @JvmStatic
    fun formatMinutesSeconds(totalSeconds: Int): String {
        // Minutes are not capped at 59: 125 becomes "2:05" and 3725 becomes "62:05".
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%d:%02d", minutes, seconds)
    }
}
