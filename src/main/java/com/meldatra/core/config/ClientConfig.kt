/*
 * Immutable top-level settings joining client identity with the nested configuration objects.
 */
package com.meldatra.core.config

data class ClientConfig(
    val clientId: String,
    val appName: String,
    val apiConfig: ApiConfig,
    val agoraConfig: AgoraConfig,
    val sentryConfig: SentryConfig
)
