/*
 * Logout step that passes the logout event to the profile cache.
 */
package com.meldatra.core.core

internal class MyProfileCacheLogout {
    suspend fun run() {
        VChatCore.getMyProfileCacheRepository().onLogout()
    }
}
