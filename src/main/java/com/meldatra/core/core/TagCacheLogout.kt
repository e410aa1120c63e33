/*
 * Logout step that passes the logout event to the tag cache.
 */
package com.meldatra.core.core

internal class TagCacheLogout {
    suspend fun run() {
        VChatCore.getTagCacheRepository().onLogout()
    }
}
