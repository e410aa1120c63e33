/*
 * Logout step that passes the logout event to the friend application cache.
 */
package com.meldatra.core.core

internal class FriendApplicationCacheLogout {
    suspend fun run() {
        VChatCore.getFriendApplicationCacheRepository().onLogout()
    }
}
