/*
 * Event holding a network state, where connected means anything but NETWORK_NONE.
 */
package com.meldatra.core.api.model

data class NetWorkChangeEvent(
    var networkState: Int = NETWORK_NONE
) {
    /**
     * Wifi (0) and mobile (1) both count as connected.
     */
    fun isConnected(): Boolean = networkState != NETWORK_NONE

    companion object {
        const val NETWORK_WIFI = 0
        const val NETWORK_MOBILE = 1
        const val NETWORK_NONE = -1
    }
}
