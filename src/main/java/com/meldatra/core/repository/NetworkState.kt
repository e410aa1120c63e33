package com.meldatra.core.repository

/**
 * type can be NETWORK_NONE while isConnected is true, when the active network uses another
 * transport with internet capability.
 */
data class NetworkState(
    val isConnected: Boolean,
    val type: Int // Use NETWORK_WIFI, NETWORK_MOBILE, NETWORK_NONE
)
