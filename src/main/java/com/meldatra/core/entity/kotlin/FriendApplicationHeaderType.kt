package com.meldatra.core.entity.kotlin

/**
 * Section headers of the friend application list.
 */
enum class FriendApplicationHeaderType {
    PENDING,
    RECENT
}
