/*
 * Immutable value holding one application identifier string, compared by content.
 */
package com.meldatra.core.config

data class AgoraConfig(
    val appId: String
)
