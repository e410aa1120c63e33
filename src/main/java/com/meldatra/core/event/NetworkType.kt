package com.meldatra.core.event

/**
 * Network the device is on, as reported to onNetworkStateChanged.
 */
enum class NetworkType {
    NONE,
    WIFI,
    MOBILE
}
