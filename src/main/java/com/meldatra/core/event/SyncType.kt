package com.meldatra.core.event

/**
 * What a sync pass fetches from the server, as reported to onSyncStarted/onSyncCompleted.
 */
enum class SyncType {
    SESSIONS,
    MESSAGES,
    CONTACTS,
    GROUPS
}
