package com.meldatra.core.config

/**
 * Sentry配置
 */
data class SentryConfig(
    val dsn: String,
    val environment: String,
    val release: String? = null,
    val enableAutoSessionTracking: Boolean = true,
    val sessionTrackingIntervalMillis: Long = 30000,
    val tracesSampleRate: Double = 1.0, // 性能监控采样率，1.0表示100%
    val profilesSampleRate: Double = 0.0, // 性能分析采样率
    val enableUserInteractionTracing: Boolean = true,
    val attachStacktrace: Boolean = true,
    val attachScreenshot: Boolean = false,
    val attachViewHierarchy: Boolean = false
)
