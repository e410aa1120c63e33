/*
 * Seven levels, ordered from UNKNOWN, then best to worst, ending at DOWN.
 */
package com.meldatra.core.call.domain.model

/**
 * 參與者網路品質（由 RTC 引擎回報的品質等級換算）
 */
enum class NetworkQuality {
    UNKNOWN,
    EXCELLENT,
    GOOD,
    POOR,
    BAD,
    VERY_BAD,
    DOWN
}
