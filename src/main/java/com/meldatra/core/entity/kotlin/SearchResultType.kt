package com.meldatra.core.entity.kotlin

/**
 * Kind of a row in the unified search result list.
 */
enum class SearchResultType {
    HEADER,
    CONTACT,
    GROUP,
    CHAT_MESSAGE
}
