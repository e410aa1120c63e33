/*
 * Logout step that passes the logout event to the user info cache.
 */
package com.meldatra.core.core

internal class UserInfoCacheLogout {
    suspend fun run() {
        VChatCore.getUserInfoCacheRepository().onLogout()
    }
}
