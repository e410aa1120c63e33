package com.meldatra.core.entity.kotlin

/**
 * What the user chose on a friend application.
 */
enum class ActionType {
    AGREE,
    REJECT
}
